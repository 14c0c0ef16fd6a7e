/*
 * Exposes HTTP endpoints under /mini/v1.0/code that manage an authorized mini program's code on
 * the WeChat open platform: uploading from a template, the preview QR code, audit submission and
 * status, release, rollback, visibility, base library version and phased (gray) release. Every
 * handler except the one-key upload first resolves a WxOpenMaService for the request's appid
 * through WxOpenUtils, then either calls a typed method on it or sends raw JSON to a wxa endpoint.
 * For the raw calls in commit, grayRelease and revertGrayRelease, the reply is mapped into
 * WxResultBaseBO, and a non-zero errcode becomes an FzyBusinessException whose message comes from
 * WxMaErrorMsgEnum. The one-key upload is handed whole to IWechatOpenService.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import cn.binarywang.wx.miniapp.bean.code.WxMaCodeVersionDistribution;
import cn.hutool.core.codec.Base64;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldatec.assist.define.Assist;
import com.jaldatec.assist.global.exception.FzyBusinessException;
import com.jaldatec.assist.wraps.BeanWrap;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.code.CodeCommitDTO;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.code.OnekeyUploadCodeDTO;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.code.QrcodeDTO;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.code.SubmitAuditMessageDTO;
import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.code.GrayReleasePlanResultBO;
import com.jaldatec.wechatopen.service.business.service.IWechatOpenService;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.error.WxMaErrorMsgEnum;
import me.chanjar.weixin.open.api.WxOpenMaService;
import me.chanjar.weixin.open.api.WxOpenService;
import me.chanjar.weixin.open.bean.message.WxOpenMaSubmitAuditMessage;
import me.chanjar.weixin.open.bean.result.WxOpenMaPageListResult;
import me.chanjar.weixin.open.bean.result.WxOpenMaQueryAuditResult;
import me.chanjar.weixin.open.bean.result.WxOpenMaSubmitAuditResult;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 微信小程序代码包管理
 * </p>
 *
 * @ClassName MiniCodeController
 * @Description 代码包管理
 **/
@RestController
@RequestMapping("/mini/v1.0/code")
@Api(value = "MiniCodeController", tags = "代码管理")
public class MiniCodeController {

    private static final Logger log = LoggerFactory.getLogger(MiniCodeController.class);

    @Autowired
    private WxOpenService wxOpenService;

    /**
     * Used only by oneKeyUploadCode; every other handler talks to the per-appid mini program
     * service directly.
     */
    @Autowired
    private IWechatOpenService wechatOpenService;

    /**
     * 代码上传
     */
    @ApiOperation(value = "为授权的小程序账号上传小程序代码", notes = "为授权的小程序账号上传小程序代码")
    @PostMapping("/commit")
    public void commit(@RequestBody CodeCommitDTO codeCommitDTO) throws WxErrorException
    {
        // The service is looked up per appid, so each call acts on the account named in the
        // request rather than a fixed one.
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(codeCommitDTO.getAppid());
        Map<String, Object> params = new HashMap<>();
        // The caller's ext_json is parsed so extAppid can be set to the request appid, replacing
        // any extAppid it already carried; the object is then serialized back to a string, since
        // WeChat takes ext_json as a JSON string.
        JSONObject jsonObject = JSON.parseObject(codeCommitDTO.getExtJson());
        jsonObject.put("extAppid", codeCommitDTO.getAppid());
        // Keys are snake_case because this map becomes the raw JSON body of the wxa/commit call.
        params.put("template_id", codeCommitDTO.getTemplateId());
        params.put("ext_json", JSON.toJSONString(jsonObject));
        params.put("user_version", codeCommitDTO.getUserVersion());
        params.put("user_desc", codeCommitDTO.getUserDesc());
        String response = wxOpenMaService.post("https://api.weixin.qq.com/wxa/commit", JSON.toJSONString(params));
        log.info("上传小程序代码结果:{}", response);
        // WeChat reports failure in the body, not the HTTP status, so errcode 0 means success and
        // any other value is thrown with its mapped message.
        WxResultBaseBO resultBase = BeanWrap.toBean(response, WxResultBaseBO.class);
        if (resultBase.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(resultBase.getErrcode());
            throw new FzyBusinessException(msg);
        }
    }

    /**
     * 获取体验小程序的体验二维码，以Base64返回
     */
    @ApiOperation(value = "获取体验小程序的体验二维码", notes = "获取体验小程序的体验二维码")
    @GetMapping("/get_qrcode")
    public String getQrcode(QrcodeDTO qrcodeDTO) throws WxErrorException, IOException
    {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(qrcodeDTO.getAppid());
        // This request goes through a plain HTTP client rather than the service's post/get, so the
        // access token has to be placed in the query string here.
        String url = "https://api.weixin.qq.com/wxa/get_qrcode?access_token=" + wxOpenMaService.getAccessToken();
        if (StringUtils.isNotBlank(qrcodeDTO.getPath())) {
            // The page path is URL-encoded as UTF-8 so its own separators stay part of the value,
            // e.g. pages/index?id=1 is sent as pages%2Findex%3Fid%3D1.
            String params = "path=" + URLEncoder.encode(qrcodeDTO.getPath(), "utf-8");
            url = url + "&" + params;
        }
        HttpRequest request = HttpUtil.createGet(url);
        HttpResponse response = request.execute();
        String qrcode = response.body();
        // A successful reply is image bytes, while an error reply is JSON, so the body is tried as
        // WxResultBaseBO first; a null result, or errcode 0, is taken as no error.
        WxResultBaseBO resultBase = BeanWrap.toBean(qrcode, WxResultBaseBO.class);
        if (resultBase != null && resultBase.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(resultBase.getErrcode());
            throw new FzyBusinessException(msg);
        }
        // The image bytes are returned Base64-encoded so the endpoint can answer with a plain
        // String.
        return Base64.encode(response.bodyStream());
    }

    /**
     * 获取已上传的代码的页面列表
     */
    @GetMapping("/get_page")
    @ApiOperation(value = "获取已上传的代码的页面列表", notes = "获取已上传的代码的页面列表")
    public WxOpenMaPageListResult getPage(@RequestParam("appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        return wxOpenMaService.getPageList();
    }

    /**
     * 提交审核
     */
    @ApiOperation(value = "将代码包提交审核", notes = "将代码包提交审核")
    @PostMapping("/submit_audit")
    public WxOpenMaSubmitAuditResult submitAudit(@RequestBody SubmitAuditMessageDTO dto) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(dto.getAppid());
        WxOpenMaSubmitAuditMessage auditMessage = new WxOpenMaSubmitAuditMessage();

        // Only the item list is copied from the DTO; the other fields of the audit message are
        // left unset.
        auditMessage.setItemList(dto.getItemList());

        return wxOpenMaService.submitAudit(auditMessage);
    }

    /**
     * 查询指定发布审核单的审核状态
     */
    @GetMapping("/get_auditstatus")
    @ApiOperation(value = "查询指定发布审核单的审核状态", notes = "查询指定发布审核单的审核状态")
    public WxOpenMaQueryAuditResult getAuditstatus(@RequestParam("appid") String appid,
                                                   @RequestParam("auditid") Long   auditid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        return wxOpenMaService.getAuditStatus(auditid);
    }

    /**
     * 查询最新一次提交的审核状态
     */
    @GetMapping("/get_latest_auditstatus")
    @ApiOperation(value = "查询最新一次提交的审核状态", notes = "查询最新一次提交的审核状态")
    public WxOpenMaQueryAuditResult getLatestAuditstatus(@RequestParam("appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        return wxOpenMaService.getLatestAuditStatus();
    }

    /**
     * 发布已通过审核的小程序
     */
    @ApiOperation(value = "发布已通过审核的小程序", notes = "发布已通过审核的小程序")
    @PostMapping("/release")
    public void releaseApp(@RequestParam("appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        // Publishes the version that has passed audit; the method name is the library's own
        // spelling.
        wxOpenMaService.releaesAudited();
    }

    /**
     * 修改小程序线上代码的可见状态
     */
    @ApiOperation(value = "10、修改小程序线上代码的可见状态", notes = "修改小程序线上代码的可见状态")
    @PostMapping("/change_visitstatus")
    public void changeVisitstatus(@RequestParam("appid")                                       String appid,
                                  @ApiParam(name = "action", value = "可访问状态，发布后默认可访问，close不可见，open可见") @RequestParam("action") String action) throws WxErrorException {
        // The check ignores case, and action is passed on in lower case, as WeChat expects.
        // Validation runs before the service lookup, so bad input fails without loading it.
        Assist.threw(!"close".equalsIgnoreCase(action) && !"open".equalsIgnoreCase(action), "设置的可访问状态,只能是close不可见或open可见");
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        // action has already been checked against close/open, so it is safe to lower-case it here;
        // mixed-case input such as Open is normalized to open.
        wxOpenMaService.getCodeService().changeVisitStatus(action.toLowerCase());
    }

    /**
     * 小程序版本回退
     */
    @ApiOperation(value = "小程序版本回退", notes = "小程序版本回退")
    @PostMapping("/revertcoderelease")
    public void revertcoderelease(@RequestParam("appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        wxOpenMaService.revertCodeReleaes();
    }

    /**
     * 查询当前设置的最低基础库版本及各版本用户占比
     */
    @ApiOperation(value = "12. 查询当前设置的最低基础库版本及各版本用户占比", notes = "查询当前设置的最低基础库版本及各版本用户占比")
    @PostMapping("/getweappsupportversion")
    public WxMaCodeVersionDistribution getWeappSupportVersion(@RequestParam("appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        return wxOpenMaService.getCodeService().getSupportVersion();
    }

    /**
     * 设置最低基础库版本
     */
    @ApiOperation(value = "设置最低基础库版本", notes = "设置最低基础库版本")
    @PostMapping("/setweappsupportversion")
    public void setWeappSupportVersion(@RequestParam("appid") String appid, @RequestParam("version") String version) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        wxOpenMaService.getCodeService().setSupportVersion(version);
    }

    /**
     * 小程序审核撤回
     */
    @ApiOperation(value = "小程序审核撤回", notes = "小程序审核撤回")
    @PostMapping("/undocodeaudit")
    public void undoCodeAudit(@RequestParam("appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        wxOpenMaService.undoCodeAudit();
    }

    /**
     * 分阶段发布，灰度比例为1到100的整数
     */
    @ApiOperation(value = "分阶段发布接口", notes = "分阶段发布接口")
    @PostMapping("/grayrelease")
    public void grayRelease(@RequestParam("appid")                                                                          String appid,
                            @ApiParam(name = "gray_percentage", value = "灰度的百分比，1到100的整数") @RequestParam("gray_percentage") Integer grayPercentage) throws WxErrorException {
        // Checked before the service lookup, so an out-of-range value such as 0 or 101 fails
        // without contacting WeChat; the message gives the accepted range as 1 to 100.
        Assist.Validate.rangeInteger(grayPercentage, 1, 100, "灰度的百分比，1到100的整数");
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        Map<String, Object> params = new HashMap<>();
        // Only the percentage is sent; the target account is fixed by the service resolved for
        // appid.
        params.put("gray_percentage", grayPercentage);

        String response = wxOpenMaService.post("https://api.weixin.qq.com/wxa/grayrelease", JSON.toJSONString(params));
        WxResultBaseBO wxResultBaseBO = BeanWrap.toBean(response, WxResultBaseBO.class);
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
            throw new FzyBusinessException(msg);
        }
    }

    /**
     * 取消分阶段发布
     */
    @ApiOperation(value = "取消分阶段发布", notes = "取消分阶段发布")
    @PostMapping("/revertgrayrelease")
    public void revertGrayRelease(@RequestParam("appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        // The call takes no query parameters, hence the null argument.
        String response = wxOpenMaService.get("https://api.weixin.qq.com/wxa/revertgrayrelease", null);
        WxResultBaseBO wxResultBaseBO = BeanWrap.toBean(response, WxResultBaseBO.class);
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
            throw new FzyBusinessException(msg);
        }
    }

    /**
     * 查询当前分阶段发布详情
     */
    @ApiOperation(value = "查询当前分阶段发布详情", notes = "查询当前分阶段发布详情")
    @GetMapping("/getgrayreleaseplan")
    public GrayReleasePlanResultBO getGrayReleasePlan(@RequestParam("appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        String responseContent = wxOpenMaService.get("https://api.weixin.qq.com/wxa/getgrayreleaseplan", null);
        // The reply is mapped straight into the result object without an errcode check, so the
        // caller receives whatever fields WeChat returned.
        return BeanWrap.toBean(responseContent, GrayReleasePlanResultBO.class);
    }

    /**
     * 一键代上传代码提交审核
     */
    @ApiOperation(value = "一键上传代码提交审核", notes = "一键上传代码提交审核")
    @PostMapping("/onekey_upload_code")
    public WxOpenMaSubmitAuditResult oneKeyUploadCode(@RequestBody OnekeyUploadCodeDTO onekeyUploadCode) throws WxErrorException {
        // Upload and audit submission are both done inside the service; its audit result is
        // returned unchanged.
        return wechatOpenService.oneKeyUploadCode(onekeyUploadCode);
    }
}
