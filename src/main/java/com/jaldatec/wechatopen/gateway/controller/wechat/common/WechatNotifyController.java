/*
 * Receives WeChat push traffic for the third-party platform. receive_ticket takes platform-level
 * events, checks the signature, decrypts them and passes them to the component service's router,
 * then answers "success" even if routing fails. The per-appId callback decrypts messages for an
 * authorized account and picks a reply. Scan events with a matching key get an OAuth link, and
 * audit-success events trigger a release. Two fixed appids get fixed test replies, and everything
 * else goes to the shared message router. The remaining endpoints handle user OAuth redirects and
 * an administrator-change notification.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.common;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.util.URLUtil;
import cn.hutool.http.HttpUtil;

import com.jaldatec.wechatopen.gateway.config.WxOpenConfiguration;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import io.swagger.annotations.ApiOperation;

import java.nio.charset.Charset;
import java.util.HashMap;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.mp.bean.kefu.WxMpKefuMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlMessage;
import me.chanjar.weixin.mp.bean.message.WxMpXmlOutMessage;
import me.chanjar.weixin.mp.bean.result.WxMpOAuth2AccessToken;
import me.chanjar.weixin.open.api.WxOpenMaService;
import me.chanjar.weixin.open.api.WxOpenService;
import me.chanjar.weixin.open.bean.message.WxOpenXmlMessage;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/notify")
public class WechatNotifyController {

    private static final Logger log = LoggerFactory.getLogger(WechatNotifyController.class);

    @Autowired
    private WxOpenService wxOpenService;

    /**
     * 这里一定要返回"success"
     */
    @ApiOperation("微信授权事件接收")
    @RequestMapping(value = "/receive_ticket")
    public Object receiveTicket(@RequestBody(required = false) String requestBody,
                                @RequestParam("timestamp") String timestamp,
                                @RequestParam("nonce") String nonce,
                                @RequestParam("signature") String signature,
                                @RequestParam(name = "encrypt_type", required = false) String encType,
                                @RequestParam(name = "msg_signature", required = false) String msgSignature) {
        log.info("微信授权事件接收");
        // A request is rejected unless it is AES-encrypted and its timestamp/nonce signature
        // matches. The exception propagates out of the handler, so no "success" is returned in
        // that case.
        if (!StringUtils.equalsIgnoreCase("aes", encType)
                || !wxOpenService.getWxOpenComponentService().checkSignature(timestamp, nonce,
                signature)) {
            System.out.print("ffffffffffffffff");
            throw new IllegalArgumentException("非法请求");
        }

        // Decrypts the body with the keys held in the platform config storage. msg_signature is
        // passed along for the decryption step.
        WxOpenXmlMessage inMessage = WxOpenXmlMessage
                .fromEncryptedXml(requestBody, wxOpenService.getWxOpenConfigStorage(), timestamp, nonce,
                        msgSignature);
        System.out.print("######"+inMessage);
         log.info("消息解密后内容为：{} ", inMessage);


        try {

            // The router's reply is only logged, never returned. A routing error is logged and
            // swallowed so that the fixed answer below is still sent.
            String out = this.wxOpenService.getWxOpenComponentService().route(inMessage);
            System.out.print("++++++++++++++"+out);
            log.info("组装回复信息：{}", out);
        } catch (WxErrorException e) {
            System.out.print("！！！！！！！！！"+e.getMessage());
            log.error("receive_ticket", e);
        }

        // The method comment requires the literal "success" for this push.
        return "success";
    }

    @ApiOperation("消息与事件接收")
    @RequestMapping("{appId}/callback")
    public Object callback(@RequestBody(required = false) String requestBody,
                           @PathVariable("appId") String appId,
                           @RequestParam("signature") String signature,
                           @RequestParam("timestamp") String timestamp,
                           @RequestParam("nonce") String nonce,
                           @RequestParam("openid") String openid,
                           @RequestParam("encrypt_type") String encType,
                           @RequestParam("msg_signature") String msgSignature) {
        log.info(
                "消息与事件接收：[appId=[{}], openid=[{}], signature=[{}], encType=[{}], msgSignature=[{}],"
                        + " timestamp=[{}], nonce=[{}], requestBody=[\n{}\n] ",
                appId, openid, signature, encType, msgSignature, timestamp, nonce, requestBody);

        // Unlike receive_ticket, a non-AES request is not rejected here; only an AES request with
        // a bad signature is. Decryption below runs in both cases.
        if (StringUtils.equalsIgnoreCase("aes", encType)
                && !wxOpenService.getWxOpenComponentService().checkSignature(timestamp, nonce, signature)) {
            throw new IllegalArgumentException("非法请求");
        }
        // Stays empty when no branch builds a passive reply, giving an empty response body.
        String out = "";
        WxMpXmlMessage inMessage = WxOpenXmlMessage.fromEncryptedMpXml(requestBody, wxOpenService.getWxOpenConfigStorage(),
                timestamp, nonce, msgSignature);
        log.debug("消息解密后内容为：{} ", inMessage.toString());
        //扫码事件：回复网页授权链接
        if (StrUtil.equals("event",inMessage.getMsgType())&&StringUtils.startsWith(inMessage.getEventKey(), "fzy_")){
            // Scan events whose event key starts with fzy_ are answered at once with an encrypted
            // text reply that carries an OAuth authorize link. This return skips every later
            // branch, including the router.
            String appid="YOUR_APPID";
            //redirect_uri 重定向回来时候传递的值
            String state="type=quan,url=http://openwx.example/ceshi/index,sex=2";
            //用户授权后携带code重定向到redirect_uri
            String urlStateOn="https://open.weixin.qq.com/connect/oauth2/authorize?appid="+appid+"&redirect_uri=http%3A%2F%2Fopenwx.example%2Fnotify%2Fuser_auth_redirect&response_type=code&scope=snsapi_userinfo&state="+state+"&component_appid=YOUR_COMPONENT_APPID#wechat_redirect";
            // Swapping from and to sends the reply back to the sender. The state in the link packs
            // comma-separated key=value pairs, and userAuthRedirect splits them apart again after
            // the redirect.
            return  WxOpenXmlMessage.wxMpOutXmlMessageToEncryptedXml(WxMpXmlOutMessage.TEXT().content(urlStateOn).fromUser(inMessage.getToUser()).toUser(inMessage.getFromUser()).build(), wxOpenService.getWxOpenConfigStorage());
        }
        if ("event".equals(inMessage.getMsgType()) && "weapp_audit_success".equals(inMessage.getEvent())) {
            //审核通过后自动发布
            WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appId);

            try {
                // Releases the mini program's audited version once its audit passes. A failed
                // release is only logged, and processing continues into the branches below.
                wxOpenMaService.releaesAudited();
            } catch (WxErrorException e) {
                log.error("审核通过后自动发布失败：{}", appId, e);
            }
        }

        //全网发布检测账号
        if (StringUtils.equalsAnyIgnoreCase(appId, "wxd101a85aa106f53e", "wx6ff900551a5d6338")) {
            // These two appids, matched case-insensitively, skip the shared router. Their messages
            // get fixed test answers instead.
            try {
                if (StringUtils.equals(inMessage.getMsgType(), "text")) {
                    // The exact text TESTCOMPONENT_MSG_TYPE_TEXT is echoed back with _callback
                    // appended, as a passive encrypted reply.
                    if (StringUtils.equals(inMessage.getContent(), "TESTCOMPONENT_MSG_TYPE_TEXT")) {
                        out = WxOpenXmlMessage.wxMpOutXmlMessageToEncryptedXml(WxMpXmlOutMessage.TEXT()
                                .content("TESTCOMPONENT_MSG_TYPE_TEXT_callback")
                                .fromUser(inMessage.getToUser()).toUser(inMessage.getFromUser())
                                .build(), wxOpenService.getWxOpenConfigStorage());
                    } else if (StringUtils.startsWith(inMessage.getContent(), "QUERY_AUTH_CODE:")) {
                        // For the content QUERY_AUTH_CODE:abc, the reply text is abc_from_api. It
                        // is sent as a separate customer-service message rather than as the
                        // passive response, so out stays empty.
                        String msg = inMessage.getContent().replace("QUERY_AUTH_CODE:", "") + "_from_api";
                        WxMpKefuMessage kefuMessage = WxMpKefuMessage.TEXT().content(msg)
                                .toUser(inMessage.getFromUser()).build();
                        wxOpenService.getWxOpenComponentService().getWxMpServiceByAppid(appId)
                                .getKefuService().sendKefuMessage(kefuMessage);
                    }
                } else if (StringUtils.equals(inMessage.getMsgType(), "event")) {
                    // Any event gets its event name followed by from_callback with no separator.
                    // For example, an event named LOCATION produces LOCATIONfrom_callback.
                    WxMpKefuMessage kefuMessage = WxMpKefuMessage.TEXT()
                            .content(inMessage.getEvent() + "from_callback")
                            .toUser(inMessage.getFromUser()).build();
                    wxOpenService.getWxOpenComponentService().getWxMpServiceByAppid(appId).getKefuService()
                            .sendKefuMessage(kefuMessage);
                }
            } catch (WxErrorException e) {
                log.error("callback", e);
            }
        } else {
            // All other accounts go through the shared router keyed by appId. A null result means
            // no handler replied, and the empty body is kept.
            WxMpXmlOutMessage outMessage = WxOpenConfiguration.getWxOpenMessageRouter().route(inMessage, appId);
            if (outMessage != null) {
                out = WxOpenXmlMessage.wxMpOutXmlMessageToEncryptedXml(outMessage, wxOpenService.getWxOpenConfigStorage());
            }
        }
        return out;
    }

    @ApiOperation(value = "应用提供url,用户授权后回传", notes = "应用提供url,用户授权后回传")
    @GetMapping("/oauth2_redirect_uri")
    public void userAuth(@RequestParam String code, @RequestParam String state, @RequestParam String appid) throws WxErrorException {
        log.info("授权回调");
        log.info("state:{},code:{}", state, code);
        // A blank code or appid, as when the user refuses authorization, only logs. Otherwise the
        // code is exchanged for a token, but the token is neither stored nor returned.
        if (StrUtil.isBlank(code) || StrUtil.isBlank(appid)) {
            log.info("若用户禁止授权");
        } else {
            wxOpenService.getWxOpenComponentService().oauth2getAccessToken(appid, code);
        }


    }

    @ApiOperation(value = "应用提供url,用户授权后回传", notes = "应用提供url,用户授权后回传")
    @GetMapping("/user_auth_redirect")
    public String userAuthRedirect(@RequestParam String code, @RequestParam String state, @RequestParam String appid) throws WxErrorException {
        log.info("授权回调");
        log.info("state:{},code:{}", state, code);
        //可传递多个参数
         String decodeState = URLUtil.decode(state);
        String[] arrSplit = decodeState.split(",");
        HashMap<String, Object> result = MapUtil.newHashMap(arrSplit.length);
        for (String as : arrSplit) {
            String[] split = as.split("=", 2);
            result.put(split[0], split.length > 1 ? split[1] : "");
        }
        String url =(String)result.get("url");
        //url 本身不作为参数拼接
        result.remove("url");
        // When code and appid are present, the code is exchanged for the user's openid. That
        // openid is then added, together with appid, to the parameters passed on.
        if (StrUtil.isNotBlank(code) && StrUtil.isNotBlank(appid)) {
            WxMpOAuth2AccessToken token = wxOpenService.getWxOpenComponentService().oauth2getAccessToken(appid, code);
            String openid = token.getOpenId();


            result.put("openid", openid);
            result.put("appid", appid);
        }


        // Appends the remaining entries to url as a query string, using the default charset. The
        // resulting address is returned as the response body text, not as an HTTP redirect.
        return HttpUtil.urlWithForm(url,result, Charset.defaultCharset(),false);
    }

    @ApiOperation(value = "换绑小程序管理员回调", notes = "换绑小程序管理员回调")
    @GetMapping("/auth/{appId}/callback")
    public void authCallBack(@PathVariable("appId") String appId, @RequestParam(value = "taskid", required = false) String taskid) {
        // Only logs the appId and taskid of the administrator-change notification; nothing else is
        // done with them.
        log.info("appid:{},taskid:{}", appId, taskid);
    }
}
