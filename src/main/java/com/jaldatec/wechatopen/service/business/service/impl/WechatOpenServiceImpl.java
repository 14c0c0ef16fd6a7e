/*
 * Mini program management for the component, where each call first resolves the service for the
 * given appid. The one-step path posts the code commit itself and then asks the library to submit
 * the audit, in that order.
 */
package com.jaldatec.wechatopen.service.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.code.OnekeyUploadCodeDTO;
import com.jaldatec.wechatopen.service.business.service.IWechatOpenService;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.open.api.WxOpenMaService;
import me.chanjar.weixin.open.bean.message.WxOpenMaSubmitAuditMessage;
import me.chanjar.weixin.open.bean.result.WxOpenMaSubmitAuditResult;

/**
 * description 第三方使用 来小程序管理
 **/
@Slf4j
public class WechatOpenServiceImpl implements IWechatOpenService {

    @Override
    public String getAccessTokenByAppId(String appId) throws WxErrorException {
        // A WeChat failure while getting the token surfaces as WxErrorException.
        return WxOpenUtils.getWxOpenMaService(appId).getAccessToken();
    }

    /**
     * 上传代码(同 /mini/v1.0/code/commit)后提交审核(同 /mini/v1.0/code/submit_audit)
     */
    @Override
    public WxOpenMaSubmitAuditResult oneKeyUploadCode(OnekeyUploadCodeDTO onekeyUploadCodeDTO) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(onekeyUploadCodeDTO.getAppid());
        // An extJson that is not the text of a JSON object fails here, before anything is sent.
        JSONObject extJson = JSON.parseObject(onekeyUploadCodeDTO.getExtJson());
        // extAppid is set from the request's appid, overwriting any value the caller put in
        // extJson.
        extJson.put("extAppid", onekeyUploadCodeDTO.getAppid());
        Map<String, Object> params = new HashMap<>();
        params.put("template_id", onekeyUploadCodeDTO.getTemplateId());
        // ext_json is sent re-serialized as a string, not as a nested object.
        params.put("ext_json", JSON.toJSONString(extJson));
        params.put("user_version", onekeyUploadCodeDTO.getUserVersion());
        params.put("user_desc", onekeyUploadCodeDTO.getUserDesc());
        // The commit answer is only logged; the method goes on to the audit without reading it.
        log.info("上传小程序代码结果:{}", wxOpenMaService.post("https://api.weixin.qq.com/wxa/commit", JSON.toJSONString(params)));

        WxOpenMaSubmitAuditMessage auditMessage = new WxOpenMaSubmitAuditMessage();
        // Only the item list is copied into the audit message; the other audit fields stay unset.
        auditMessage.setItemList(onekeyUploadCodeDTO.getItemList());
        return wxOpenMaService.submitAudit(auditMessage);
    }
}
