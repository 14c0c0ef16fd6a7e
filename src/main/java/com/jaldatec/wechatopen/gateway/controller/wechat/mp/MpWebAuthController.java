/*
 * Runs web OAuth2 authorization for official accounts through the open-platform component service.
 * Two handlers build an authorization URL for an appid and return it as an HTML link. One uses a
 * callback derived from the request host and a generated state, and the other uses a fixed
 * callback and the caller's state. Separate handlers exchange the returned code for an access
 * token and use that token to read the user's profile. oauth2get recovers the appid from the text
 * before the first "_" in state, which matches the state built by the first handler.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mp;

import cn.hutool.core.text.StrSpliter;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;

import com.jaldatec.assist.define.Assist;
import com.jaldatec.assist.wraps.LogWrap;
import com.jaldatec.assist.wraps.RequestWrap;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.result.WxMpOAuth2AccessToken;
import me.chanjar.weixin.mp.bean.result.WxMpUser;
import me.chanjar.weixin.open.api.WxOpenService;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;

@RestController
@RequestMapping("/mp/v1.0/webauth")
@Api(value = "WmpWebAuthController", description = "代公众号发起网页授权", tags = "代公众号发起网页授权")
public class MpWebAuthController {

    private final static Logger LOG = LogWrap.getLogger(MpWebAuthController.class);

    @Autowired
    private WxOpenService wxOpenService;

    @ApiOperation(value = "用户一键授权", notes = "用户一键授权")
    @GetMapping(value = "/oauth2_auth")
    public String oauth2Authorize(@RequestParam("app_id") String appid) throws WxErrorException {
        LOG.info("用户一键授权");
        final String host = RequestWrap.getRequest().getHeader("host");
        final String redirectURI = "http://" + host + "/notify/oauth2_redirect_uri";
        // State carries the appid ahead of an underscore plus 10 random characters, for example
        // "wx123_k3j9ab12cd", so oauth2get can recover the appid later.
        final String state = appid + "_" + RandomUtil.randomString(10);
        final String scope = "snsapi_userinfo";
        // The component builds the URL for the authorizing appid, and it is HTML-escaped before
        // going into the href, so "&" becomes "&amp;".
        final String url = wxOpenService.getWxOpenComponentService().oauth2buildAuthorizationUrl(appid, redirectURI, scope, state);
        // 进行跳转
        return "<div style='margin:0 auto;'><h2><a href='" + HtmlUtils.htmlEscape(url) + "'>同意授权</a></h2></div>";
    }

    @ApiOperation(value = "通过code换取access_token", notes = "通过code换取access_token")
    @GetMapping(value = "/oauth_get")
    public WxMpOAuth2AccessToken oauth2get(@RequestParam("state") String state, @RequestParam("code") String code) throws WxErrorException {
        LOG.info("通过code换取access_token");
        // Blank state is rejected because the appid is read from it below.
        Assist.threw(StrUtil.isBlank(state), "参数为空");
        Assist.threw("若用户禁止授权".equals(code), code);
        // splitTrim drops empty pieces, so "wx123_k3j9ab12cd" gives "wx123". A state with no "_"
        // yields the whole string, and a leading "_" makes the random part come first.
        final String appid = StrSpliter.splitTrim(state, "_", true).get(0);
        // The code is exchanged through the component service rather than an account's own
        // service.
        return wxOpenService.getWxOpenComponentService().oauth2getAccessToken(appid, code);
    }

    @PostMapping("/get_user_info")
    public WxMpUser getUserInfo(@RequestParam(value = "app_id") String appId, @RequestBody WxMpOAuth2AccessToken wxMpOAuth2AccessToken) throws WxErrorException {
        // The per-appid official-account service is taken from the component, and the token
        // arrives in the request body, typically the object returned by oauth2get.
        WxMpService wxMpService = wxOpenService.getWxOpenComponentService().getWxMpServiceByAppid(appId);
        // The language argument is passed as null.
        return wxMpService.oauth2getUserInfo(wxMpOAuth2AccessToken, null);
    }

    @ApiOperation(value = "用户授权跳转自定义路径", notes = "用户授权跳转自定义路径")
    @GetMapping(value = "/web_oauth2")
    public String oauth2Authorize(@RequestParam("app_id") String appid,
                                  @ApiParam("示例传入参数：type=quan,url=http://mm.dianping.com/weixin/account/home 回调后传入：http://mm.dianping.com/weixin/account/home?type=quan&openid=OPENID")
                                  @RequestParam String state) throws WxErrorException {
        LOG.info("用户一键授权");
        // Unlike the first handler, the callback here is fixed and does not depend on the
        // request's Host header.
        final String redirectURI = "http://openwx.example/notify/user_auth_redirect";
        final String scope = "snsapi_userinfo";
        // The caller's state is passed through unchanged, with no appid prefix or random suffix
        // added; the ApiParam example shows it carrying a type and a target url.
        final String url = wxOpenService.getWxOpenComponentService().oauth2buildAuthorizationUrl(appid, redirectURI, scope, state);
        // 进行跳转
        return "<div style='margin:0 auto;'><h2><a href='" + HtmlUtils.htmlEscape(url) + "'>同意授权</a></h2></div>";
    }

}
