package com.jaldatec.wechatopen.service.business.service;

import com.jaldatec.wechatopen.gateway.dto.wechat.mini.code.OnekeyUploadCodeDTO;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.open.bean.result.WxOpenMaSubmitAuditResult;

/**
 * description 第三方使用 来小程序管理
 **/
public interface IWechatOpenService {

    /**
     * 获取 微信小程序 访问凭证
     */
    String getAccessTokenByAppId(String appId) throws WxErrorException;

    /**
     * 一键上传小程序
     */
    WxOpenMaSubmitAuditResult oneKeyUploadCode(OnekeyUploadCodeDTO onekeyUploadCodeDTO) throws WxErrorException;
}
