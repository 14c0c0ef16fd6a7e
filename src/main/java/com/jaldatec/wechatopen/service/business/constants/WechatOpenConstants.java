/*
 * Shared string constants for the WeChat open platform service: key prefixes for the rebind-admin
 * and fast-register flows, authorization states, callback URIs and OAuth2 settings. As interface
 * fields, all are implicitly public static final.
 */
package com.jaldatec.wechatopen.service.business.constants;

public interface WechatOpenConstants {

    String fzy_KF_PHONE= "123456";


    /**
     * 换绑管理员前缀
     */
    String COMPONENT_REBIND_ADMIN_PRE = "rebindadmin_";
    /**
     * 复用快速注册前缀
     */
    String REUSE_FAST_REGISTER_PRE = "fastregister_";

    /**
     * 快速注册异步通知
     */
    String NOTIFY_THIRD_FASTEREGISTER = "notify_third_fasteregister";

    /**
     * 已授权
     */
    String AUTHORIZED = "authorized";

    /**
     * 未授权
     */
    String UN_AUTHORIZED = "unauthorized";

    /**
     * 更新授权
     */
    String UPDATE_AUTHORIZED = "updateauthorized";

    /** 用于网页授权的域前缀*/
    String AUTH_DOMAIN = "";

    /** 小程序开发 调试中的测试列表*/
    String MP_DEV_TEST_LIST = "gh_xxxxxxxxxxxx;...;...";

    /** 消息处理Url 接受ticket地址*/
    String RECEIVE_TICKET_URI = "/notify/receive_ticket";
    /**
     * The $APPID$ token marks where an appid sits in the per-account callback path.
     */
    String MESS_RECEIVE_URL = "http://203.0.113.10:51001/notify/$APPID$/callback";

    String MP_DEV_DOMAIN = "";

    String MAC_KEY = "macKey";

    String VERIFICATION = "VERIFICATION";

    String OAUTH2_AUTHOR_REDIRECT_URI = "/notify/oauth2_redirect_uri";
    String OAUTH2_AUTHOR_STATE = "";
    /**
     * snsapi_userinfo requests the user's profile after consent, not only the openid.
     */
    String OAUTH2_AUTHOR_SCOPE = "snsapi_userinfo";

}
