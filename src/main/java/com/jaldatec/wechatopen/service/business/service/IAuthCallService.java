package com.jaldatec.wechatopen.service.business.service;

import me.chanjar.weixin.open.bean.result.WxOpenAuthorizerInfoResult;

/**
 * description 授权及 退出回调信息业务操作
 **/
public interface IAuthCallService {
    /**
     * 授权回调处理
     */
    void authHandler(WxOpenAuthorizerInfoResult orgWxOpenAuthorizerInfo, String eventType);

}
