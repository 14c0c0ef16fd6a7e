/*
 * Handles an authorization callback only by writing the received authorizer info to the info log.
 */
package com.jaldatec.wechatopen.service.business.service.impl;

import com.jaldatec.wechatopen.service.business.service.IAuthCallService;

import lombok.extern.slf4j.Slf4j;
import me.chanjar.weixin.open.bean.result.WxOpenAuthorizerInfoResult;

/**
 * description 授权及 退出回调信息业务操作
 **/
@Slf4j
public class AuthCallServiceImpl implements IAuthCallService {

    @Override
    public void authHandler(WxOpenAuthorizerInfoResult orgWxOpenAuthorizerInfo, String eventType) {
        // The {} placeholder renders the authorizer info through its toString, and only when info
        // logging is enabled.
        log.info("授权回调：{}", orgWxOpenAuthorizerInfo);
    }

}
