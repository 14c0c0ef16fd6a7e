/* A stand-in for WeChat's servers (api/mp/open.weixin.qq.com), used for development and tests; not part of the component. */
package stub.wechatapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.digest.DigestUtils;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The stand-in's open platform: its in-memory state, the dispatch of api.weixin.qq.com and of the consent pages,
 * and the endpoints of the component, authorization, users, open accounts and code template store.
 * The mini program endpoints are in {@link MiniProgramApi}.
 */
final class Platform {

    static final Gson GSON = new Gson();
    /** Which token a route takes: none, component_access_token, the component's or an authorizer's access_token, a user's. */
    static final String NONE = "none", COMPONENT = "component", COMPONENT_AS_ACCESS = "component access_token",
            AUTHORIZER = "authorizer", ANY = "component or authorizer", USER = "user";
    static final int TOKEN_SECONDS = 7200;
    private static final SecureRandom RANDOM = new SecureRandom();

    final WechatApiStandIn standIn;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** openid -> {appid, user} */
    final Map<String, String[]> users = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    /** Every ticket, token and code issued, by its value. */
    private final Map<String, Grant> issued = new HashMap<>();
    private final List<JsonObject> drafts = new ArrayList<>();
    private final List<JsonObject> templates = new ArrayList<>();
    private final Set<String> openAccounts = new HashSet<>();
    private final Map<String, String> fastRegistrations = new HashMap<>();
    private long lastId = 1000;

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    record Route(String token, Handler handler) {
    }

    /** Something issued: its kind, account, subject (a user or openid), OAuth scope and expiry. */
    record Grant(String kind, String appid, String subject, String scope, long expires) {
    }

    record Answer(int status, String type, byte[] body, String location) {
        static Answer page(int status, String text) {
            return new Answer(status, "text/plain;charset=UTF-8", text.getBytes(UTF_8), null);
        }

        static Answer redirect(String location) {
            return new Answer(302, "text/plain;charset=UTF-8", new byte[0], location);
        }
    }

    /** A WeChat error answer: {"errcode":code,"errmsg":message}. */
    static final class Err extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Err(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An authorized official account or mini program and all that was set for it. */
    static final class Account {
        final String appid;
        boolean officialAccount;
        long authTime;
        String refreshToken, openAppid, nickname, headImage, showAppid, signature = "";
        String visitStatus = "open", supportVersion = "2.8.0";
        int signatureChanges, headImageChanges, searchStatus, categoryChanges, qrcodePublishQuota = 20;
        JsonObject commit, grayPlan;
        Audit audit;
        final Map<String, List<String>> domains = new LinkedHashMap<>();
        final Map<Long, JsonObject> nicknameAudits = new HashMap<>();
        final List<JsonObject> categories = new ArrayList<>();
        final Map<Long, Audit> audits = new HashMap<>();
        final Deque<JsonObject> releases = new ArrayDeque<>();
        final Map<String, String> testers = new LinkedHashMap<>();
        final Map<String, JsonObject> qrcodeRules = new LinkedHashMap<>();
        final List<JsonObject> noticeTemplates = new ArrayList<>();
        final List<String> customMessages = new ArrayList<>();

        /**
         * Each appid always yields the same head image, and the same user name and principal name
         * from the methods below, because all three are derived from the appid; on WeChat these
         * are the account's real profile data.
         */
        Account(String appid) {
            this.appid = appid;
            headImage = "http://wx.qlogo.cn/mmopen/" + DigestUtils.sha1Hex(appid).substring(0, 24) + "/0";
        }

        String userName() {
            return "gh_" + DigestUtils.sha1Hex(appid).substring(0, 12);
        }

        String principal() {
            return "主体" + appid.substring(Math.max(0, appid.length() - 6));
        }
    }

    /** A code version submitted for audit; status 0 passed, 2 auditing, 3 withdrawn. */
    static final class Audit {
        final long id;
        final JsonObject version;
        int status = 2;
        boolean released;

        Audit(long id, JsonObject version) {
            this.id = id;
            this.version = version;
        }
    }

    /** A request: path, query, body, and the account or grant its token stands for. */
    static final class Req {
        final String path, contentType;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        Account account;
        Grant grant;
        private JsonObject json;

        Req(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            body = exchange.getRequestBody().readAllBytes();
            contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] nameValue = pair.split("=", 2);
                String value = nameValue.length < 2 ? "" : nameValue[1];
                try {
                    value = URLDecoder.decode(value, UTF_8);
                } catch (IllegalArgumentException e) {
                    // kept as sent
                }
                query.put(nameValue[0], value); // a repeated parameter keeps its last value
            }
        }

        JsonObject json() {
            if (json == null) {
                String text = new String(body, UTF_8).trim();
                try {
                    JsonElement parsed = text.isEmpty() ? new JsonObject() : GSON.fromJson(text, JsonElement.class);
                    json = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
                } catch (JsonParseException e) {
                    json = null;
                }
                failIf(json == null, 47001, "data format error: the body must be a JSON object");
            }
            return json;
        }

        /** A body field as text, or null when absent. */
        String opt(String name) {
            JsonElement value = json().get(name);
            return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        }

        /** A required body field. */
        String str(String name) {
            String value = opt(name);
            failIf(body.length == 0, 44002, "empty post data");
            failIf(value == null || value.isEmpty(), missing(name));
            return value;
        }

        long num(String name) {
            return number(name, str(name));
        }

        /** A required query parameter. */
        String param(String name) {
            String value = query.get(name);
            failIf(value == null || value.isEmpty(), missing(name));
            return value;
        }

        /** A body field holding an array, empty when absent. */
        JsonArray array(String name) {
            JsonElement value = json().get(name);
            failIf(value != null && !value.isJsonNull() && !value.isJsonArray(), 47001, "data format error: " + name + " must be an array");
            return value == null || value.isJsonNull() ? new JsonArray() : value.getAsJsonArray();
        }

        List<String> strings(String name) {
            List<String> list = new ArrayList<>();
            array(name).forEach(e -> list.add(e.getAsString()));
            return list;
        }
    }

    Platform(WechatApiStandIn standIn) {
        this.standIn = standIn;
        componentRoutes();
        userRoutes();
        openAccountRoutes();
        codeTemplateRoutes();
        on("/cgi-bin/componentloginpage", NONE, this::consentPage);
        on("/safe/bindcomponent", NONE, this::consentPage);
        on("/connect/oauth2/authorize", NONE, this::oauthPage);
        MiniProgramApi.register(this);
    }

    void on(String path, String token, Handler handler) {
        routes.put(path, new Route(token, handler));
    }

    // ---- dispatch ----

    void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        try {
            answer = answer(new Req(exchange), call);
        } catch (Exception e) {
            WechatApiStandIn.log(call + " failed: " + e);
            answer = json(error(-1, "system error: " + e));
        }
        if (answer.location() != null) {
            exchange.getResponseHeaders().set("Location", answer.location());
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type());
        exchange.sendResponseHeaders(answer.status(), answer.body().length == 0 ? -1 : answer.body().length);
        exchange.getResponseBody().write(answer.body());
        exchange.close();
    }

    private synchronized Answer answer(Req r, String call) throws Exception {
        Route route = routes.get(r.path);
        Object result;
        try {
            failIf(route == null, 40066, "invalid url: the stand-in does not serve this path");
            authenticate(route.token(), r);
            result = route.handler().handle(r);
        } catch (Err e) {
            result = error(e.code, e.getMessage());
        }
        if (result instanceof Answer page) {
            WechatApiStandIn.log(call + " -> " + page.status() + (page.location() == null ? "" : " " + page.location()));
            return page;
        }
        if (result instanceof byte[] png) {
            WechatApiStandIn.log(call + " -> image/png");
            return new Answer(200, "image/png", png, null);
        }
        JsonObject answer = obj("errcode", 0, "errmsg", "ok");
        ((JsonObject) result).entrySet().forEach(e -> answer.add(e.getKey(), e.getValue()));
        int errcode = answer.get("errcode").getAsInt();
        WechatApiStandIn.log(call + " -> " + errcode + (errcode == 0 ? "" : " " + answer.get("errmsg").getAsString()));
        return json(answer);
    }

    private void authenticate(String kind, Req r) {
        String accessToken = r.query.get("access_token");
        switch (kind) {
            case COMPONENT -> token("componenttoken", r.query.get("component_access_token"));
            case COMPONENT_AS_ACCESS -> token("componenttoken", accessToken);
            case AUTHORIZER -> r.account = accounts.get(token("authorizertoken", accessToken).appid());
            case ANY -> r.account = live("componenttoken", accessToken) != null ? null
                    : accounts.get(token("authorizertoken", accessToken).appid());
            case USER -> r.grant = token("usertoken", accessToken);
            default -> {
            }
        }
    }

    private Grant token(String kind, String token) {
        failIf(token == null || token.isEmpty(), 41001, "access_token missing");
        Grant grant = live(kind, token);
        failIf(grant == null, 40001, "invalid credential, access_token is invalid or not latest");
        return grant;
    }

    private static Answer json(JsonObject json) {
        return new Answer(200, "application/json;charset=UTF-8", json.toString().getBytes(UTF_8), null);
    }

    // ---- helpers ----

    static void failIf(boolean failed, int code, String message) {
        failIf(failed, new Err(code, message));
    }

    static void failIf(boolean failed, Err error) {
        if (failed) {
            throw error;
        }
    }

    static JsonObject error(int code, String message) {
        return obj("errcode", code, "errmsg", message);
    }

    /** The error WeChat gives for a missing required field. */
    static Err missing(String name) {
        int code = switch (name) {
            case "appid", "component_appid", "authorizer_appid" -> 41002;
            case "component_appsecret" -> 41004;
            case "code", "js_code", "authorization_code" -> 41008;
            case "openid" -> 41009;
            case "authorizer_refresh_token" -> 61023;
            default -> 47001;
        };
        return new Err(code, name + " missing");
    }

    static long number(String name, String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Err(47001, "data format error: " + name + " must be a number");
        }
    }

    /** A JSON object of name/value pairs; null values are left out. */
    static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                json.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
            }
        }
        return json;
    }

    /** A plain XML message of name/value pairs, text in CDATA. */
    static String xml(Object... pairs) {
        return "<xml>" + elements(pairs) + "</xml>";
    }

    static String elements(Object... pairs) {
        StringBuilder xml = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            xml.append('<').append(pairs[i]).append('>').append(value instanceof Number ? value : "<![CDATA[" + value + "]]>")
                    .append("</").append(pairs[i]).append('>');
        }
        return xml.toString();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String random(int bytes) {
        byte[] random = new byte[bytes];
        RANDOM.nextBytes(random);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(random);
    }

    private static String newAppid() {
        return "wx" + DigestUtils.sha1Hex(random(16)).substring(0, 16);
    }

    private String issue(String kind, int seconds, String appid, String subject, String scope) {
        String value = kind + "@@@" + random(32);
        issued.put(value, new Grant(kind, appid, subject, scope, now() + seconds * 1000L));
        return value;
    }

    /** The grant of an issued, unexpired value of that kind, or null. */
    private Grant live(String kind, String value) {
        Grant grant = value == null ? null : issued.get(value);
        return grant != null && grant.kind().equals(kind) && grant.expires() > now() ? grant : null;
    }

    long nextId() {
        return ++lastId;
    }

    String issueTicket() {
        return issue("ticket", 12 * 3600, null, null, null);
    }

    /** A code template draft "user_version:user_desc", as the developer tool uploads it; answers its draft_id. */
    long addDraft(String spec) {
        String[] versionDesc = spec.split(":", 2);
        long id = nextId();
        drafts.add(obj("draft_id", id, "user_version", versionDesc[0], "user_desc", versionDesc.length < 2 ? "" : versionDesc[1],
                "create_time", now() / 1000));
        return id;
    }

    JsonObject template(long templateId) {
        return templates.stream().filter(t -> t.get("template_id").getAsLong() == templateId).findFirst().orElse(null);
    }

    Account authorized(String appid) {
        Account account = accounts.get(appid);
        failIf(account == null, 61003, "component is not authorized by this account");
        return account;
    }

    /** The openid of a WeChat user (any name a tester gives) for an account; the user is remembered. */
    String openid(String appid, String user) {
        String openid = "o" + Base64.getUrlEncoder().encodeToString(DigestUtils.sha1(appid + "/" + user)).substring(0, 27);
        users.put(openid, new String[] {appid, user});
        return openid;
    }

    static String unionid(String user) {
        return "o" + Base64.getUrlEncoder().encodeToString(DigestUtils.sha1("unionid/" + user)).substring(0, 27);
    }

    private void checkComponentAppid(String componentAppid) {
        failIf(!standIn.appId.equals(componentAppid), 40013, "invalid appid: component_appid " + componentAppid);
    }

    /** The account authorizes the component; officialAccount null keeps its kind. */
    private Account consent(String appid, Boolean officialAccount) {
        Account account = accounts.computeIfAbsent(appid, Account::new);
        if (account.refreshToken == null) {
            account.refreshToken = "refreshtoken@@@" + random(32);
            account.nickname = (Boolean.TRUE.equals(officialAccount) ? "公众号" : "小程序") + appid.substring(Math.max(0, appid.length() - 6));
        }
        account.officialAccount = officialAccount == null ? account.officialAccount : officialAccount;
        account.authTime = now() / 1000;
        return account;
    }

    /** authorization_info, with a new authorizer_access_token when token is true. */
    private JsonObject authorizationInfo(Account account, boolean token) {
        List<JsonObject> funcInfo = new ArrayList<>();
        // func_info is fixed per kind: five category ids for an official account, five for a mini
        // program. On WeChat it lists the permission sets the administrator actually picked on the
        // consent page.
        for (int id : account.officialAccount ? new int[] {1, 2, 3, 4, 15} : new int[] {17, 18, 19, 25, 30}) {
            funcInfo.add(obj("funcscope_category", obj("id", id)));
        }
        return obj("authorizer_appid", account.appid,
                "authorizer_access_token", token ? issue("authorizertoken", TOKEN_SECONDS, account.appid, null, null) : null,
                "expires_in", token ? TOKEN_SECONDS : null, "authorizer_refresh_token", account.refreshToken, "func_info", funcInfo);
    }

    // ---- component and authorization ----

    private void componentRoutes() {
        on("/cgi-bin/component/api_component_token", NONE, r -> {
            checkComponentAppid(r.str("component_appid"));
            failIf(!standIn.secret.equals(r.str("component_appsecret")), 40125, "invalid appsecret");
            failIf(live("ticket", r.opt("component_verify_ticket")) == null, 61006, "component ticket is invalid");
            return obj("component_access_token", issue("componenttoken", TOKEN_SECONDS, null, null, null), "expires_in", TOKEN_SECONDS);
        });
        on("/cgi-bin/component/api_create_preauthcode", COMPONENT, r -> {
            checkComponentAppid(r.str("component_appid"));
            return obj("pre_auth_code", issue("preauthcode", 600, null, null, null), "expires_in", 600);
        });
        on("/cgi-bin/component/api_query_auth", COMPONENT, r -> {
            checkComponentAppid(r.str("component_appid"));
            Grant code = issued.get(r.str("authorization_code"));
            failIf(code == null || !code.kind().equals("queryauthcode"), 61009, "code is invalid");
            failIf(code.expires() < now(), 61010, "code is expired");
            return obj("authorization_info", authorizationInfo(accounts.get(code.appid()), true));
        });
        on("/cgi-bin/component/api_authorizer_token", COMPONENT, r -> {
            checkComponentAppid(r.str("component_appid"));
            Account account = authorized(r.str("authorizer_appid"));
            failIf(!account.refreshToken.equals(r.str("authorizer_refresh_token")), 61023, "refresh_token is invalid");
            return obj("authorizer_access_token", issue("authorizertoken", TOKEN_SECONDS, account.appid, null, null),
                    "expires_in", TOKEN_SECONDS, "authorizer_refresh_token", account.refreshToken);
        });
        on("/cgi-bin/component/api_get_authorizer_info", COMPONENT, r -> {
            checkComponentAppid(r.str("component_appid"));
            Account a = authorized(r.str("authorizer_appid"));
            return obj("authorizer_info", obj("nick_name", a.nickname, "head_img", a.headImage,
                    "service_type_info", obj("id", a.officialAccount ? 2 : 0), "verify_type_info", obj("id", 0), "user_name", a.userName(),
                    "principal_name", a.principal(), "signature", a.signature), "authorization_info", authorizationInfo(a, false));
        });
        on("/cgi-bin/component/api_get_authorizer_list", COMPONENT, r -> {
            checkComponentAppid(r.str("component_appid"));
            long offset = r.num("offset");
            long count = r.num("count");
            failIf(offset < 0 || count < 1 || count > 500, 47001, "data format error: offset >= 0 and count 1..500");
            return obj("total_count", accounts.size(), "list", accounts.values().stream().skip(offset).limit(count)
                    .map(a -> obj("authorizer_appid", a.appid, "refresh_token", a.refreshToken, "auth_time", a.authTime)).toList());
        });
        on("/cgi-bin/component/fastregisterweapp", COMPONENT, r -> {
            String action = r.param("action");
            String task = r.str("name") + "|" + r.str("legal_persona_wechat") + "|" + r.str("legal_persona_name");
            failIf(action.equals("search") && !fastRegistrations.containsKey(task), 89250, "task not found");
            if (action.equals("search")) {
                return obj();
            }
            failIf(!action.equals("create"), 47001, "data format error: action create or search");
            long codeType = r.num("code_type");
            failIf(codeType < 1 || codeType > 3, 89248, "invalid code_type");
            failIf(fastRegistrations.containsKey(task), 89249, "a task of this principal is running");
            Account account = consent(newAppid(), false);
            account.nickname = r.str("name");
            fastRegistrations.put(task, account.appid);
            String info = "<info>" + elements("name", r.str("name"), "code", r.str("code"), "code_type", codeType,
                    "legal_persona_wechat", r.str("legal_persona_wechat"), "legal_persona_name", r.str("legal_persona_name"),
                    "component_phone", String.valueOf(r.opt("component_phone"))) + "</info>";
            standIn.pushLater(100, "/notify/receive_ticket", xml("AppId", standIn.appId, "CreateTime", now() / 1000,
                    "InfoType", "notify_third_fasteregister", "appid", account.appid, "status", 0,
                    "auth_code", issue("queryauthcode", 3600, account.appid, null, null), "msg", "OK")
                    .replace("</xml>", info + "</xml>"));
            return obj();
        });
    }

    /** mp.weixin.qq.com's consent page: the account (biz_appid or an appid parameter) authorizes the component. */
    private Object consentPage(Req r) {
        String preAuthCode = r.query.get("pre_auth_code");
        String redirect = r.query.getOrDefault("redirect_uri", "");
        String appid = r.query.getOrDefault("biz_appid", r.query.getOrDefault("appid", ""));
        if (!standIn.appId.equals(r.query.get("component_appid"))) {
            return Answer.page(400, "unknown component_appid");
        } else if (live("preauthcode", preAuthCode) == null) {
            return Answer.page(400, "pre_auth_code invalid or expired");
        } else if (redirect.isEmpty() || appid.isEmpty()) {
            return Answer.page(400, "redirect_uri missing, or no account named (biz_appid or an appid parameter)");
        }
        // Consent happens as soon as these checks pass, on a plain GET, and the account named by
        // biz_appid or appid is taken as the one consenting. On WeChat an administrator has to
        // scan a QR code and confirm on the page.
        issued.remove(preAuthCode);
        boolean known = accounts.containsKey(appid);
        String authType = r.query.get("auth_type");
        Account account = consent(appid, authType == null && known ? null : "1".equals(authType));
        String code = issue("queryauthcode", 3600, account.appid, null, null);
        standIn.pushLater(100, "/notify/receive_ticket", xml("AppId", standIn.appId, "CreateTime", now() / 1000,
                "InfoType", known ? "updateauthorized" : "authorized", "AuthorizerAppid", appid, "AuthorizationCode", code,
                "AuthorizationCodeExpiredTime", now() / 1000 + 3600, "PreAuthCode", preAuthCode));
        return Answer.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "auth_code=" + code + "&expires_in=3600");
    }

    // ---- users ----

    /** open.weixin.qq.com's OAuth page: a WeChat user (parameter user, default wechat-user) consents. */
    private Object oauthPage(Req r) {
        String appid = r.query.get("appid");
        String redirect = r.query.getOrDefault("redirect_uri", "");
        String scope = r.query.getOrDefault("scope", "");
        if (!standIn.appId.equals(r.query.get("component_appid"))) {
            return Answer.page(400, "unknown component_appid");
        } else if (!accounts.containsKey(appid)) {
            return Answer.page(400, "appid " + appid + " has not authorized the component");
        } else if (!scope.matches("(snsapi_base|snsapi_userinfo)(,(snsapi_base|snsapi_userinfo))*") || redirect.isEmpty()) {
            return Answer.page(400, "scope must be snsapi_base or snsapi_userinfo, and redirect_uri given");
        }
        // The consenting user is simply whatever the user parameter names, and the redirect
        // follows at once. On WeChat the user signed in to WeChat confirms on a page, and that
        // user's identity decides the openid.
        String code = issue("oauthcode", 300, appid, r.query.getOrDefault("user", "wechat-user"), scope);
        return Answer.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code + "&state="
                + URLEncoder.encode(r.query.getOrDefault("state", ""), UTF_8) + "&appid=" + appid);
    }

    private void userRoutes() {
        on("/sns/oauth2/component/access_token", COMPONENT, r -> {
            checkComponentAppid(r.param("component_appid"));
            Grant code = live("oauthcode", r.param("code"));
            failIf(code == null || !code.appid().equals(r.param("appid")), 40029, "invalid code");
            issued.remove(r.param("code"));
            String openid = openid(code.appid(), code.subject());
            return obj("access_token", issue("usertoken", TOKEN_SECONDS, code.appid(), openid, code.scope()),
                    "expires_in", TOKEN_SECONDS, "refresh_token", issue("userrefreshtoken", 30 * 86400, code.appid(), openid, code.scope()),
                    "openid", openid, "scope", code.scope());
        });
        on("/sns/userinfo", USER, r -> {
            failIf(!r.grant.subject().equals(r.param("openid")), 40003, "invalid openid");
            failIf(!r.grant.scope().contains("snsapi_userinfo"), 48001, "api unauthorized: scope snsapi_userinfo needed");
            String user = users.get(r.grant.subject())[1];
            String hash = DigestUtils.sha1Hex(user);
            return obj("openid", r.grant.subject(), "nickname", user, "sex", hash.charAt(0) % 2 + 1, "province", "广东",
                    "city", "广州", "country", "中国", "headimgurl", "https://thirdwx.qlogo.cn/mmopen/" + hash.substring(0, 24) + "/132",
                    "privilege", List.of(), "unionid", unionid(user));
        });
        on("/sns/component/jscode2session", COMPONENT, r -> {
            checkComponentAppid(r.param("component_appid"));
            // js_code is used directly as the user name, so any non-empty code is accepted, and
            // the same code always gives the same openid and session_key. On WeChat the code comes
            // from wx.login and is valid for one use only.
            String openid = openid(authorized(r.param("appid")).appid, r.param("js_code"));
            return obj("openid", openid, "session_key", Base64.getEncoder().encodeToString(DigestUtils.sha1("session/" + openid)).substring(0, 24));
        });
        on("/cgi-bin/message/custom/send", AUTHORIZER, r -> {
            String touser = r.str("touser");
            // Only text messages are taken here, and the message is only logged and recorded on
            // the account. WeChat also sends other message types, delivers the message to the
            // user, and refuses it outside the 48-hour window after the user's last interaction.
            failIf(!"text".equals(r.str("msgtype")), 40008, "invalid message type: the stand-in takes text");
            JsonElement text = r.json().get("text");
            JsonElement content = text != null && text.isJsonObject() ? text.getAsJsonObject().get("content") : null;
            failIf(content == null || content.isJsonNull(), missing("text.content"));
            r.account.customMessages.add(content.getAsString());
            WechatApiStandIn.log("custom message from " + r.account.appid + " to " + touser + ": " + content.getAsString());
            return obj();
        });
    }

    // ---- open platform accounts ----

    private static Account own(Req r) {
        failIf(!r.account.appid.equals(r.str("appid")), 40013, "invalid appid: not the access_token's account");
        return r.account;
    }

    private void openAccountRoutes() {
        on("/cgi-bin/open/create", ANY, r -> {
            Account account = r.account != null ? own(r) : authorized(r.str("appid"));
            failIf(account.openAppid != null, 89000, "account has bound open");
            account.openAppid = newAppid();
            openAccounts.add(account.openAppid);
            return obj("open_appid", account.openAppid);
        });
        on("/cgi-bin/open/bind", AUTHORIZER, r -> {
            Account account = own(r);
            String openAppid = r.str("open_appid");
            failIf(!openAccounts.contains(openAppid), 40013, "invalid appid: open_appid " + openAppid);
            failIf(account.openAppid != null, 89000, "account has bound open");
            account.openAppid = openAppid;
            return obj();
        });
        on("/cgi-bin/open/unbind", AUTHORIZER, r -> {
            Account account = own(r);
            failIf(!r.str("open_appid").equals(account.openAppid), 89002, "open not exists: not bound to that open_appid");
            account.openAppid = null;
            return obj();
        });
        on("/cgi-bin/open/get", AUTHORIZER, r -> {
            failIf(own(r).openAppid == null, 89002, "open not exists");
            return obj("open_appid", r.account.openAppid);
        });
    }

    // ---- code template store (WxJava sends the component token as access_token) ----

    private void codeTemplateRoutes() {
        on("/wxa/gettemplatedraftlist", COMPONENT_AS_ACCESS, r -> obj("draft_list", drafts));
        on("/wxa/gettemplatelist", COMPONENT_AS_ACCESS, r -> obj("template_list", templates));
        on("/wxa/addtotemplate", COMPONENT_AS_ACCESS, r -> {
            long draftId = r.num("draft_id");
            JsonObject draft = drafts.stream().filter(d -> d.get("draft_id").getAsLong() == draftId).findFirst()
                    .orElseThrow(() -> new Err(85064, "draft not found"));
            templates.add(obj("template_id", nextId(), "draft_id", draftId, "user_version", draft.get("user_version"),
                    "user_desc", draft.get("user_desc"), "create_time", now() / 1000));
            return obj();
        });
        on("/wxa/deletetemplate", COMPONENT_AS_ACCESS, r -> {
            failIf(!templates.remove(template(r.num("template_id"))), 85064, "template not found");
            return obj();
        });
    }
}
