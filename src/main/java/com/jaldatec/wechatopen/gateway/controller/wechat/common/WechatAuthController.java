/*
 * Drives the WeChat third-party platform authorization flow. Three entry points build a
 * pre-authorization link, and each one points WeChat back at this controller's callback address,
 * which getCallUrl builds and which can carry caller parameters. They differ in what they return:
 * an HTML anchor, the bare PC URL or the mobile URL. After the administrator authorizes, the
 * callback exchanges the auth code for the authorizer appid and fetches the authorizer profile. It
 * then hands that profile, together with the passed-through parameter, to the auth-call service.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.common;

import cn.hutool.core.util.URLUtil;

import com.jaldatec.wechatopen.gateway.config.WxOpenConfiguration;
import com.jaldatec.wechatopen.service.business.service.IAuthCallService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.open.api.WxOpenService;
import me.chanjar.weixin.open.bean.result.WxOpenAuthorizerInfoResult;
import me.chanjar.weixin.open.bean.result.WxOpenQueryAuthResult;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;

@RestController
@RequestMapping("/wechat_open_auth")
@Api(value = "AuthController", tags = "公众号/小程序授权流程")
public class WechatAuthController {
    private static final Logger log = LoggerFactory.getLogger(WechatAuthController.class);

    /**
     * Path of the callback endpoint in this class: the /wechat_open_auth prefix plus the /callback
     * mapping. If either mapping changes and this value does not, WeChat redirects to a route that
     * no longer exists.
     */
    private final String callUrl = "/wechat_open_auth/callback";

    @Autowired
    private WxOpenService wxOpenService;

    @Autowired
    private IAuthCallService authCall;

    /**
     * 授权页面点击授权
     */
    @ApiOperation(value = "授权注册页面扫码授权", notes = "授权注册页面扫码授权")
    @GetMapping("/web_auth")
    public String getWebPreAuth(@ApiParam("1则商户扫码后，手机端仅展示公众号、2表示仅展示小程序，3表示公众号和小程序都展示。如果为未制定，则默认小程序和公众号都展示") @RequestParam(value ="auth_type",required = false) String authType
            , @ApiParam("指定授权唯一的小程序或公众号（auth_type互斥）") @RequestParam(value ="biz_appid",required = false) String bizAppid
            ,@ApiParam(value ="回调参数") @RequestParam(value = "callparams",required = false) String callparams) throws WxErrorException {
        // All three link endpoints share this step, so the callback address and its optional param
        // are built the same way for each of them.
        String authCallurl = getCallUrl(callparams);
        String preAuthUrlStr = wxOpenService.getWxOpenComponentService().getPreAuthUrl(authCallurl, authType, bizAppid);
        // The link is HTML-escaped before it goes inside the single-quoted href. Characters such
        // as & become &amp;, and a quote in the URL cannot close the attribute early.
        return "<div style='margin:0 auto;'><a href='"+HtmlUtils.htmlEscape(preAuthUrlStr)+"'>授权微信小程序</a></div>";
    }

    /**
     * 授权注册页面扫码授权URL
     */
    @ApiOperation(value = "授权注册页面扫码授权URL", notes = "授权注册页面扫码授权URL")
    @GetMapping("/web_auth_url")
    public String getWebPreAuthUrl(@ApiParam("1则商户扫码后，手机端仅展示公众号、2表示仅展示小程序，3表示公众号和小程序都展示。如果为未制定，则默认小程序和公众号都展示") @RequestParam(value ="auth_type",required = false) String authType
            , @ApiParam("指定授权唯一的小程序或公众号（auth_type互斥）") @RequestParam(value ="biz_appid",required = false) String bizAppid
            ,@ApiParam(value ="回调参数") @RequestParam(value = "callparams",required = false) String callparams) throws WxErrorException {
        String authCallurl = getCallUrl(callparams);
        // Returns the same link as web_auth, but as a bare string instead of wrapped in markup.
        return wxOpenService.getWxOpenComponentService().getPreAuthUrl(authCallurl, authType, bizAppid);
    }

    /**
     * 点击移动端链接快速授权(微信移动端打开)
     */
    @ApiOperation(value = "点击移动端链接快速授权(微信移动端打开)", notes = "在微信小程序或是公众号显示跳转按钮（附带链接）或是直接传给管理员链接，管理员微信界面直接打开链接url地址")
    @GetMapping("/mobile_auth")
    public String getMobilePreAuth(@ApiParam("1则商户扫码后，手机端仅展示公众号、2表示仅展示小程序，3表示公众号和小程序都展示。如果为未制定，则默认小程序和公众号都展示") @RequestParam(value ="auth_type",required = false) String authType
            , @ApiParam("指定授权唯一的小程序或公众号（auth_type互斥）") @RequestParam(value ="biz_appid",required = false) String bizAppid
            ,@ApiParam(value ="回调参数") @RequestParam(value = "callparams",required = false) String callparams) throws WxErrorException {
        String authCallurl = getCallUrl(callparams);
            // Uses the mobile variant of the pre-auth URL, which the annotation describes as
            // opened directly inside the WeChat client.
            return wxOpenService.getWxOpenComponentService().getMobilePreAuthUrl(authCallurl, authType, bizAppid);
    }

    /**
     * 授权后回调
     */
    @ApiOperation(value = "授权后回调", notes = "授权后回调")
    @GetMapping("/callback")
    public String jump(@RequestParam(value = "auth_code",required = false) String authCode, @RequestParam(value = "expires_in",required = false) String expiresIn,@RequestParam(value = "param",required = false) String param) throws WxErrorException {
        //回调結果
        WxOpenQueryAuthResult queryAuthResult = wxOpenService.getWxOpenComponentService().getQueryAuth(authCode);
        //获取授权方的基本信息
        WxOpenAuthorizerInfoResult wxOpenAuthorizerInfoResult = wxOpenService.getWxOpenComponentService().getAuthorizerInfo(queryAuthResult.getAuthorizationInfo().getAuthorizerAppid());
        // The auth code is first exchanged for the authorization info, and that info supplies the
        // appid used to load the profile above. param is the value getCallUrl appended as ?param=,
        // which WeChat sends back here. It is null when the link was built without callparams.
        authCall.authHandler(wxOpenAuthorizerInfoResult,param);
        // String.valueOf turns a null nickname into the text "null" instead of failing. Escaping
        // keeps a nickname that contains markup from being rendered as HTML.
        return HtmlUtils.htmlEscape(String.valueOf(wxOpenAuthorizerInfoResult.getAuthorizerInfo().getNickName()))+"授权成功";
    }
    /**
     * 拼接授权回调地址
     */
    private String getCallUrl(String callparams){
        String authCallurl = "http://" + WxOpenConfiguration.getDomain() + callUrl;
        // With callparams "a=1&b=2", the URL ends in ?param= followed by the fully percent-encoded
        // value. Its & and = therefore stay inside the single param value instead of becoming
        // separate query parameters. Blank callparams leave the URL without a query.
        if (StringUtils.isNotBlank(callparams)) authCallurl=authCallurl+"?param="+URLUtil.encodeAll(callparams);
        return authCallurl;
    }
}
