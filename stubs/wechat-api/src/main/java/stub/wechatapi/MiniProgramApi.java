/* A stand-in for WeChat's servers (api/mp/open.weixin.qq.com), used for development and tests; not part of the component. */
package stub.wechatapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.codec.digest.DigestUtils;

import stub.wechatapi.Platform.Account;
import stub.wechatapi.Platform.Audit;
import stub.wechatapi.Platform.Err;
import stub.wechatapi.Platform.Req;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static stub.wechatapi.Platform.AUTHORIZER;
import static stub.wechatapi.Platform.failIf;
import static stub.wechatapi.Platform.missing;
import static stub.wechatapi.Platform.now;
import static stub.wechatapi.Platform.number;
import static stub.wechatapi.Platform.obj;

/** The mini program endpoints of api.weixin.qq.com, called with an authorizer's access_token. */
final class MiniProgramApi {

    private static final int QUOTA = 5;
    private static final List<String> DOMAIN_KINDS = List.of("requestdomain", "wsrequestdomain", "uploaddomain", "downloaddomain");
    /** The category catalogue: id, name, father (0: first level). */
    private static final String[][] CATEGORIES = {{"1", "教育", "0"}, {"2", "在线教育", "1"}, {"3", "教育信息服务", "1"},
            {"4", "工具", "0"}, {"5", "办公", "4"}, {"6", "信息查询", "4"}, {"7", "生活服务", "0"}, {"8", "家政", "7"}, {"9", "丽人", "7"}};
    /** The service notice title library: id, title, keywords as name:example. */
    private static final String[][] TITLES = {
            {"AT0002", "购买成功通知", "购买地点:TIT造舰厂", "购买时间:2016年6月6日", "物品名称:咖啡"},
            {"AT0003", "订单发货提醒", "快递公司:顺丰速运", "快递单号:SF1234567890", "发货时间:2020年1月1日"},
            {"AT0004", "审核结果通知", "审核结果:通过", "审核时间:2020年1月1日", "备注:无"}};
    /** Users' share (percent) per base library version. */
    private static final String[][] BASE_LIBRARY = {{"2.8.0", "5"}, {"2.9.0", "10"}, {"2.10.0", "25"}, {"2.11.0", "60"}};

    private final Platform p;
    private final String forbiddenWord;
    private final String forbiddenImage;

    private MiniProgramApi(Platform platform) {
        p = platform;
        forbiddenWord = platform.standIn.setting("wechat.stand-in.forbidden-word", null);
        forbiddenImage = platform.standIn.setting("wechat.stand-in.forbidden-image", null);
    }

    static void register(Platform platform) {
        MiniProgramApi api = new MiniProgramApi(platform);
        api.baseInfo();
        api.categories();
        api.code();
        api.members();
        api.qrcodeRules();
        api.others();
    }

    private void on(String path, Platform.Handler handler) {
        p.on(path, AUTHORIZER, handler);
    }

    private boolean forbidden(String text) {
        return forbiddenWord != null && text.contains(forbiddenWord);
    }

    private boolean nicknameTaken(String nickname, Account account) {
        return p.accounts.values().stream().anyMatch(a -> a != account && nickname.equals(a.nickname));
    }

    private static String categoryName(JsonElement id) {
        return Arrays.stream(CATEGORIES).filter(c -> c[0].equals(id.getAsString())).map(c -> c[1]).findFirst().orElse(null);
    }

    private static String father(String id) {
        return Arrays.stream(CATEGORIES).filter(c -> c[0].equals(id)).map(c -> c[2]).findFirst().orElse(null);
    }

    private static JsonObject page(List<JsonObject> list, long offset, long count, String name) {
        failIf(offset < 0 || count < 1 || count > 20, 47001, "data format error: offset >= 0 and count 1..20");
        return obj(name, list.stream().skip(offset).limit(count).collect(Collectors.toList()));
    }

    // ---- basic info ----

    private void baseInfo() {
        on("/cgi-bin/account/getaccountbasicinfo", r -> obj("appid", r.account.appid, "account_type", r.account.officialAccount ? 2 : 3,
                "principal_type", 1, "principal_name", r.account.principal(), "realname_status", 1,
                "wx_verify_info", obj("qualification_verify", false, "naming_verify", false),
                "signature_info", obj("signature", r.account.signature, "modify_used_count", r.account.signatureChanges, "modify_quota", QUOTA),
                "head_image_info", obj("head_image_url", r.account.headImage, "modify_used_count", r.account.headImageChanges,
                        "modify_quota", QUOTA)));
        on("/wxa/modify_domain", r -> {
            String action = r.str("action");
            JsonObject answer = obj();
            for (String kind : DOMAIN_KINDS) {
                answer.add(kind, Platform.GSON.toJsonTree(edit(r, action, kind)));
            }
            return answer;
        });
        on("/wxa/setwebviewdomain", r -> obj("webviewdomain", edit(r, r.str("action"), "webviewdomain")));
        // In this stub the nickname is applied at once and recorded with audit_stat 3 and equal
        // create and audit times, so no nickname audit is ever pending, unlike WeChat, where a
        // change can wait for review.
        on("/wxa/setnickname", r -> {
            String nickname = r.str("nick_name");
            failIf(forbidden(nickname), 91004, "nickname invalid");
            failIf(nicknameTaken(nickname, r.account), 91007, "nickname already used");
            long auditId = p.nextId();
            r.account.nickname = nickname;
            r.account.nicknameAudits.put(auditId, obj("nickname", nickname, "audit_stat", 3, "fail_reason", "",
                    "create_time", now() / 1000, "audit_time", now() / 1000));
            return obj("wording", "nickname " + nickname + " passed the audit", "audit_id", auditId);
        });
        on("/wxa/api_wxa_querynickname", r -> {
            JsonObject audit = r.account.nicknameAudits.get(r.num("audit_id"));
            failIf(audit == null, 91011, "nickname audit not found");
            return audit;
        });
        on("/cgi-bin/wxverify/checkwxverifynickname", r -> {
            String nickname = r.str("nick_name");
            boolean hit = forbidden(nickname) || nicknameTaken(nickname, r.account);
            return obj("hit_condition", hit, "wording", hit ? "nickname " + nickname + " is protected: add materials" : "");
        });
        on("/wxa/getwxasearchstatus", r -> obj("status", r.account.searchStatus));
        on("/wxa/changewxasearchstatus", r -> {
            long status = r.num("status");
            failIf(status != 0 && status != 1, 85084, "invalid status: 0 or 1");
            r.account.searchStatus = (int) status;
            return obj();
        });
        on("/cgi-bin/account/modifyheadimage", r -> {
            String crop = String.join(",", r.str("head_img_media_id"), r.str("x1"), r.str("y1"), r.str("x2"), r.str("y2"));
            failIf(r.account.headImageChanges >= QUOTA, 53202, "head image modify quota of this month used up");
            r.account.headImageChanges++;
            r.account.headImage = "http://wx.qlogo.cn/mmhead/" + DigestUtils.sha1Hex(crop).substring(0, 24) + "/0";
            return obj();
        });
        on("/cgi-bin/account/modifysignature", r -> {
            String signature = r.str("signature");
            failIf(forbidden(signature), 53201, "signature hits a forbidden word");
            failIf(r.account.signatureChanges >= QUOTA, 53200, "signature modify quota of this month used up");
            r.account.signatureChanges++;
            r.account.signature = signature;
            return obj();
        });
    }

    /** The account's domains of that kind after the action add, delete, set or get. */
    private static List<String> edit(Req r, String action, String kind) {
        List<String> list = r.account.domains.computeIfAbsent(kind, k -> new ArrayList<>());
        switch (action) {
            case "add" -> r.strings(kind).stream().filter(d -> !list.contains(d)).forEach(list::add);
            case "delete" -> list.removeAll(r.strings(kind));
            case "set" -> {
                List<String> given = r.strings(kind);
                list.clear();
                list.addAll(given);
            }
            case "get" -> {
            }
            default -> throw new Err(47001, "data format error: action add, delete, set or get");
        }
        return list;
    }

    // ---- categories ----

    /** The account's category first/second, or null if not set; fails for a pair not in the catalogue. */
    private static JsonObject setCategory(Account account, String first, String second) {
        // Categories are checked only against the nine-entry catalogue above, which is far smaller
        // than WeChat's own list, so most category ids WeChat accepts fail here with 53303.
        failIf(!first.equals(father(second)) || !"0".equals(father(first)), 53303, "invalid category: first " + first + ", second " + second);
        return account.categories.stream().filter(c -> c.get("second").getAsString().equals(second)).findFirst().orElse(null);
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        failIf(value == null || !value.isJsonPrimitive(), missing(name));
        return value.getAsString();
    }

    private void categories() {
        on("/cgi-bin/wxopen/getallcategories", r -> obj("categories_list", obj("categories", Arrays.stream(CATEGORIES)
                .map(c -> obj("id", Integer.valueOf(c[0]), "name", c[1], "level", c[2].equals("0") ? 1 : 2, "father", Integer.valueOf(c[2]),
                        "children", Arrays.stream(CATEGORIES).filter(x -> x[2].equals(c[0])).map(x -> Integer.valueOf(x[0])).toList()))
                .toList())));
        on("/cgi-bin/wxopen/getcategory", r -> obj("categories", r.account.categories.stream().map(c -> obj("first", c.get("first"),
                        "first_name", categoryName(c.get("first")), "second", c.get("second"), "second_name", categoryName(c.get("second")),
                        "audit_status", 3, "audit_reason", "")).toList(),
                "limit", QUOTA, "quota", QUOTA - r.account.categoryChanges, "category_limit", QUOTA));
        on("/cgi-bin/wxopen/addcategory", r -> {
            JsonArray given = r.array("categories");
            failIf(given.size() == 0, missing("categories"));
            failIf(r.account.categoryChanges >= QUOTA, 53300, "category changes of this month used up");
            failIf(r.account.categories.size() + given.size() > QUOTA, 53301, "more than " + QUOTA + " categories");
            List<JsonObject> added = new ArrayList<>();
            for (JsonElement element : given) {
                String first = text(element.getAsJsonObject(), "first");
                String second = text(element.getAsJsonObject(), "second");
                failIf(setCategory(r.account, first, second) != null || added.stream().anyMatch(a -> a.get("second").getAsString().equals(second)),
                        53304, "category already set");
                added.add(obj("first", number("first", first), "second", number("second", second),
                        "certicates", element.getAsJsonObject().get("certicates")));
            }
            r.account.categories.addAll(added);
            r.account.categoryChanges++;
            return obj();
        });
        on("/cgi-bin/wxopen/deletecategory", r -> {
            JsonObject category = setCategory(r.account, r.str("first"), r.str("second"));
            failIf(category == null, 53303, "category not set");
            r.account.categories.remove(category);
            return obj();
        });
        on("/cgi-bin/wxopen/modifycategory", r -> {
            JsonObject category = setCategory(r.account, r.str("first"), r.str("second"));
            failIf(category == null, 53303, "category not set");
            category.add("certicates", r.array("certicates"));
            return obj();
        });
        on("/wxa/get_category", r -> obj("category_list", r.account.categories.stream().map(c -> obj("first_class", categoryName(c.get("first")),
                "second_class", categoryName(c.get("second")), "first_id", c.get("first"), "second_id", c.get("second"))).toList()));
    }

    // ---- code ----

    private static Account committed(Req r) {
        failIf(r.account.commit == null, 85086, "no code committed yet");
        return r.account;
    }

    private static Audit latestAudit(Req r) {
        failIf(r.account.audit == null, 85012, "invalid audit id: nothing submitted for audit");
        return r.account.audit;
    }

    private static boolean grayRunning(Account account) {
        return account.grayPlan != null && account.grayPlan.get("status").getAsInt() == 1;
    }

    private void code() {
        on("/wxa/commit", r -> {
            long templateId = r.num("template_id");
            failIf(p.template(templateId) == null, 85014, "invalid template_id");
            String extJson = r.str("ext_json");
            JsonObject ext;
            try {
                ext = r.json().get("ext_json").isJsonPrimitive() ? Platform.GSON.fromJson(extJson, JsonObject.class) : null;
            } catch (RuntimeException e) {
                ext = null;
            }
            failIf(ext == null, 85048, "ext_json must be a string holding a JSON object");
            failIf(!ext.has("extAppid") || !r.account.appid.equals(ext.get("extAppid").getAsString()), 85013,
                    "invalid ext_json: extAppid must be the authorizer's appid");
            JsonArray pages = ext.has("pages") && ext.get("pages").isJsonArray() ? ext.getAsJsonArray("pages") : new JsonArray();
            failIf(ext.has("pages") && pages.size() == 0, 85047, "pages of ext_json empty");
            r.account.commit = obj("template_id", templateId, "user_version", r.str("user_version"), "user_desc", r.str("user_desc"),
                    "pages", pages);
            return obj();
        });
        // Answers a PNG grid drawn from a hash of appid, version and path, not a scannable QR code
        // like the one WeChat returns.
        on("/wxa/get_qrcode", r -> png(r.account.appid + "/" + committed(r).commit.get("user_version").getAsString()
                + "/" + r.query.getOrDefault("path", "")));
        on("/wxa/get_page", r -> obj("page_list", committed(r).commit.get("pages")));
        on("/wxa/submit_audit", r -> {
            Account account = committed(r);
            failIf(account.audit != null && account.audit.status == 2, 85009, "a version is already under audit");
            failIf(r.array("item_list").size() > 5, 85023, "item_list must have 1 to 5 items");
            Audit audit = new Audit(p.nextId(), account.commit);
            account.audits.put(audit.id, audit);
            account.audit = audit;
            // No reviewer looks at the version in this stub and no audit is ever rejected: pass
            // sets the status to 0 after the delay unless the audit was withdrawn, whereas WeChat
            // reviews the version and can reject it.
            p.standIn.later(300, () -> pass(account, audit));
            return obj("auditid", audit.id);
        });
        on("/wxa/get_auditstatus", r -> {
            Audit audit = r.account.audits.get(r.num("auditid"));
            failIf(audit == null, 85012, "invalid audit id");
            return obj("status", audit.status, "reason", "");
        });
        on("/wxa/get_latest_auditstatus", r -> obj("auditid", latestAudit(r).id, "status", latestAudit(r).status, "reason", ""));
        on("/wxa/undocodeaudit", r -> {
            failIf(latestAudit(r).status != 2, 85012, "invalid audit id: no version under audit");
            r.account.audit.status = 3;
            return obj();
        });
        on("/wxa/release", r -> {
            Audit audit = latestAudit(r);
            failIf(audit.status != 0, 85020, "the latest audit has not passed");
            failIf(audit.released, 85052, "this version is already released");
            audit.released = true;
            r.account.releases.push(audit.version);
            if (grayRunning(r.account)) {
                r.account.grayPlan.addProperty("status", 3);
            }
            return obj();
        });
        on("/wxa/revertcoderelease", r -> {
            failIf(grayRunning(r.account), 87011, "a gray release is running, no revert");
            failIf(r.account.releases.size() < 2, 87012, "no earlier release to revert to");
            r.account.releases.pop();
            return obj();
        });
        on("/wxa/change_visitstatus", r -> {
            String action = r.str("action");
            failIf(!action.equals("open") && !action.equals("close"), 85022, "invalid action: open or close");
            failIf(r.account.releases.isEmpty(), 85021, "no released version");
            r.account.visitStatus = action;
            return obj();
        });
        on("/cgi-bin/wxopen/getweappsupportversion", r -> obj("now_version", r.account.supportVersion, "uv_info", obj("items",
                Arrays.stream(BASE_LIBRARY).map(v -> obj("percentage", Integer.valueOf(v[1]), "version", v[0])).toList())));
        on("/cgi-bin/wxopen/setweappsupportversion", r -> {
            String version = r.str("version");
            failIf(!version.matches("\\d+\\.\\d+\\.\\d+"), 47001, "data format error: version like 2.10.0");
            r.account.supportVersion = version;
            return obj();
        });
        on("/wxa/grayrelease", r -> {
            long percentage = r.num("gray_percentage");
            Account a = r.account;
            failIf(a.releases.isEmpty(), 85079, "no released version to gray release over");
            failIf(a.audit == null || a.audit.status != 0 || a.audit.released, 85080, "no passed audit to gray release");
            failIf(percentage < 1 || percentage > 100, 85081, "invalid gray_percentage: 1..100");
            failIf(grayRunning(a) && percentage <= a.grayPlan.get("gray_percentage").getAsInt(), 85082,
                    "gray_percentage must be higher than the current one");
            a.grayPlan = obj("status", 1, "create_timestamp", grayRunning(a) ? a.grayPlan.get("create_timestamp") : now() / 1000,
                    "gray_percentage", percentage);
            return obj();
        });
        on("/wxa/revertgrayrelease", r -> {
            if (grayRunning(r.account)) {
                r.account.grayPlan.addProperty("status", 4);
            }
            return obj();
        });
        on("/wxa/getgrayreleaseplan", r -> obj("gray_release_plan", r.account.grayPlan != null ? r.account.grayPlan
                : obj("status", 0, "create_timestamp", 0, "gray_percentage", 0)));
    }

    /** The audit passes unless withdrawn meanwhile, and WeChat pushes weapp_audit_success. */
    private void pass(Account account, Audit audit) {
        String event;
        synchronized (p) {
            if (audit.status != 2) {
                return;
            }
            audit.status = 0;
            event = Platform.xml("ToUserName", account.userName(), "FromUserName", p.openid(account.appid, "weixin"),
                    "CreateTime", now() / 1000, "MsgType", "event", "Event", "weapp_audit_success", "SuccTime", now() / 1000);
        }
        try {
            p.standIn.push(account.appid, event);
        } catch (RuntimeException e) {
            WechatApiStandIn.log("weapp_audit_success push for " + account.appid + " failed: " + e.getMessage());
        }
    }

    /** A 128 x 128 PNG of 16 x 16 cells drawn from the seed's hash. */
    private static byte[] png(String seed) throws IOException {
        byte[] bits = DigestUtils.sha256(seed);
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_BYTE_GRAY);
        for (int x = 0; x < 128; x++) {
            for (int y = 0; y < 128; y++) {
                int cell = y / 8 * 16 + x / 8;
                image.setRGB(x, y, (bits[cell / 8] >> (cell % 8) & 1) == 1 ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- testers ----

    private void members() {
        on("/wxa/bind_tester", r -> {
            String wechatid = r.str("wechatid");
            failIf(r.account.testers.containsKey(wechatid), 85004, "wechatid already bound");
            r.account.testers.put(wechatid, DigestUtils.sha1Hex(r.account.appid + "/" + wechatid));
            return obj("userstr", r.account.testers.get(wechatid));
        });
        on("/wxa/unbind_tester", r -> {
            String wechatid = r.opt("wechatid");
            String userstr = r.opt("userstr");
            failIf(wechatid == null && userstr == null, missing("wechatid"));
            failIf(!r.account.testers.entrySet().removeIf(t -> t.getKey().equals(wechatid) || t.getValue().equals(userstr)),
                    85001, "not a tester of this mini program");
            return obj();
        });
        on("/wxa/memberauth", r -> {
            failIf(!r.str("action").equals("get_experiencer"), 47001, "data format error: action get_experiencer");
            return obj("members", r.account.testers.values().stream().map(userstr -> obj("userstr", userstr)).toList());
        });
    }

    // ---- link QR code rules ----

    private static JsonObject rule(Req r) {
        JsonObject rule = r.account.qrcodeRules.get(r.str("prefix"));
        failIf(rule == null, 85066, "no rule with this prefix");
        return rule;
    }

    private void qrcodeRules() {
        on("/cgi-bin/wxopen/qrcodejumpadd", r -> {
            String prefix = r.str("prefix");
            boolean known = r.account.qrcodeRules.containsKey(prefix);
            boolean edit = r.num("is_edit") == 1;
            failIf(!prefix.matches("https?://[^/]+.*"), 85066, "invalid prefix link");
            failIf(!edit && known, 85071, "rule already added");
            failIf(edit && !known, 85066, "no rule with this prefix to edit");
            failIf(p.accounts.values().stream().anyMatch(a -> a != r.account && a.qrcodeRules.containsKey(prefix)), 85072,
                    "prefix used by another mini program");
            List<String> debugUrls = r.strings("debug_url");
            failIf(debugUrls.stream().anyMatch(url -> !url.startsWith(prefix)), 85068, "debug_url not under the prefix");
            r.account.qrcodeRules.put(prefix, obj("prefix", prefix, "permit_sub_rule", r.num("permit_sub_rule"), "path", r.str("path"),
                    "open_version", r.num("open_version"), "debug_url", debugUrls, "state", 1));
            return obj();
        });
        on("/cgi-bin/wxopen/qrcodejumpget", r -> obj("rule_list", r.account.qrcodeRules.values(),
                "qrcodejump_open", r.account.qrcodeRules.isEmpty() ? 0 : 1, "list_size", r.account.qrcodeRules.size(),
                "qrcodejump_pub_quota", r.account.qrcodePublishQuota));
        on("/cgi-bin/wxopen/qrcodejumpdownload", r -> obj("file_name", DigestUtils.sha1Hex(r.account.appid).substring(0, 10) + ".txt",
                "file_content", DigestUtils.sha1Hex("qrcodejump/" + r.account.appid)));
        on("/cgi-bin/wxopen/qrcodejumppublish", r -> {
            JsonObject rule = rule(r);
            failIf(r.account.releases.isEmpty(), 85074, "the mini program must be released before publishing rules");
            failIf(r.account.qrcodePublishQuota == 0, 85073, "publish quota of this month used up");
            r.account.qrcodePublishQuota--;
            rule.addProperty("state", 2);
            return obj();
        });
        on("/cgi-bin/wxopen/qrcodejumpdelete", r -> {
            r.account.qrcodeRules.remove(rule(r).get("prefix").getAsString());
            return obj();
        });
    }

    // ---- content security, scan to focus, service notice templates, paid unionid ----

    private void others() {
        on("/wxa/msg_sec_check", r -> {
            // Only the configured forbidden word makes text risky here, so without that setting
            // every text passes, unlike WeChat, which judges the content itself.
            failIf(forbidden(r.str("content")), 87014, "risky content");
            return obj();
        });
        on("/wxa/img_sec_check", r -> {
            String media = part(r, "media");
            failIf(media == null, 41005, "media data missing");
            // Likewise an image is risky only if its bytes contain the configured forbidden-image
            // bytes, and every image passes when that setting is absent.
            failIf(forbiddenImage != null && media.contains(new String(forbiddenImage.getBytes(UTF_8), ISO_8859_1)), 87014, "risky content");
            return obj();
        });
        on("/wxa/getshowwxaitem", r -> {
            Account shown = r.account.showAppid == null ? null : p.accounts.get(r.account.showAppid);
            return obj("can_open", p.accounts.values().stream().anyMatch(a -> a.officialAccount) ? 1 : 0, "is_open", shown == null ? 0 : 1,
                    "appid", shown == null ? null : shown.appid, "nickname", shown == null ? null : shown.nickname,
                    "headimg", shown == null ? null : shown.headImage);
        });
        on("/wxa/getwxamplinkforshow", r -> {
            long page = number("page", r.param("page"));
            long num = number("num", r.param("num"));
            failIf(page < 0 || num < 1 || num > 20, 47001, "data format error: page >= 0 and num 1..20");
            List<Account> shown = p.accounts.values().stream().filter(a -> a.officialAccount).toList();
            return obj("total_num", shown.size(), "biz_info_list", shown.stream().skip(page * num).limit(num)
                    .map(a -> obj("appid", a.appid, "nickname", a.nickname, "headimg", a.headImage)).toList());
        });
        on("/wxa/updateshowwxaitem", r -> {
            long flag = r.num("wxa_subscribe_biz_flag");
            failIf(flag != 0 && flag != 1, 47001, "data format error: wxa_subscribe_biz_flag 0 or 1");
            Account shown = flag == 0 ? null : p.accounts.get(r.str("appid"));
            failIf(flag == 1 && (shown == null || !shown.officialAccount), 40013, "invalid appid: not an authorized official account");
            r.account.showAppid = shown == null ? null : shown.appid;
            return obj();
        });
        on("/cgi-bin/wxopen/template/library/list", r -> {
            JsonObject answer = page(Arrays.stream(TITLES).map(t -> obj("id", t[0], "title", t[1])).toList(),
                    r.num("offset"), r.num("count"), "list");
            answer.addProperty("total_count", TITLES.length);
            return answer;
        });
        on("/cgi-bin/wxopen/template/library/get", r -> {
            String[] title = title(r.str("id"));
            List<JsonObject> keywords = new ArrayList<>();
            for (int i = 2; i < title.length; i++) {
                keywords.add(obj("keyword_id", i - 1, "name", title[i].split(":")[0], "example", title[i].split(":")[1]));
            }
            return obj("id", title[0], "title", title[1], "keyword_list", keywords);
        });
        on("/cgi-bin/wxopen/template/add", r -> {
            String[] title = title(r.str("id"));
            JsonArray ids = r.array("keyword_id_list");
            failIf(ids.size() == 0, missing("keyword_id_list"));
            failIf(r.account.noticeTemplates.size() >= 25, 45026, "template size out of limit");
            StringBuilder content = new StringBuilder();
            StringBuilder example = new StringBuilder();
            for (int i = 0; i < ids.size(); i++) {
                long id = number("keyword_id_list", ids.get(i).getAsString());
                failIf(id < 1 || id > title.length - 2, 47001, "data format error: keyword_id " + id + " not in " + title[0]);
                String[] keyword = title[(int) id + 1].split(":");
                content.append(keyword[0]).append("{{keyword").append(i + 1).append(".DATA}}\n");
                example.append(keyword[0]).append("：").append(keyword[1]).append('\n');
            }
            String templateId = Platform.random(32);
            r.account.noticeTemplates.add(obj("template_id", templateId, "title", title[1], "content", content.toString(),
                    "example", example.toString()));
            return obj("template_id", templateId);
        });
        on("/cgi-bin/wxopen/template/list", r -> page(r.account.noticeTemplates, r.num("offset"), r.num("count"), "list"));
        on("/wxa/getpaidunionid", r -> {
            String[] user = p.users.get(r.param("openid"));
            failIf(user == null || !user[0].equals(r.account.appid), 40003, "invalid openid");
            // No payment is looked up: any non-empty transaction_id, or mch_id together with
            // out_trade_no, yields the unionid, whereas WeChat answers only for a user who has
            // paid.
            failIf(!present(r, "transaction_id") && !(present(r, "mch_id") && present(r, "out_trade_no")), 47001,
                    "data format error: transaction_id, or mch_id and out_trade_no, missing");
            return obj("unionid", Platform.unionid(user[1]));
        });
    }

    private static boolean present(Req r, String name) {
        return !r.query.getOrDefault(name, "").isEmpty();
    }

    private static String[] title(String id) {
        return Arrays.stream(TITLES).filter(t -> t[0].equals(id)).findFirst().orElseThrow(() -> new Err(40037, "invalid template id " + id));
    }

    /** The bytes (as ISO-8859-1 text) of a multipart/form-data part, or null. */
    private static String part(Req r, String name) {
        int at = r.contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = r.contentType.substring(at + "boundary=".length());
        boundary = boundary.startsWith("\"") ? boundary.substring(1, boundary.indexOf('"', 1)) : boundary.split(";")[0].trim();
        for (String part : new String(r.body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd > 0 && part.substring(0, headEnd).contains("name=\"" + name + "\"")) {
                return part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2));
            }
        }
        return null;
    }
}
