/*
 * Holds one domain's four component credentials: app ID, secret, message token and AES key.
 * IComponentConfigProvider returns it per domain, and the WxOpenService proxy in
 * WxOpenConfiguration copies its four values into the live config storage on each call after the
 * first for that domain. Equality and hashing are by value over the same four fields, so two
 * entities built from identical settings compare equal.
 */
package com.jaldatec.wechatopen.gateway.config;

import java.util.Objects;

/**
 * 
 * <p>
 * 功能说明：
 * 开放平台三方公众号/小程序配置信息
 * </p>
 *
 */
public class WxOpenConfigEntity {

    /**开放平台应用 ID */
    private String componentAppId;

    /**开放平台应用 密钥 */
    private String componentAppSecret;

    /**开放平台应用 接口的 Token */
    private String componentToken;

    /**开放平台应用 消息加密密钥（EncodingAESKey） */
    private String componentAesKey;

    public void setComponentAppId(String componentAppId) {
        this.componentAppId = componentAppId;
    }

    public void setComponentAppSecret(String componentAppSecret) {
        this.componentAppSecret = componentAppSecret;
    }

    public void setComponentToken(String componentToken) {
        this.componentToken = componentToken;
    }

    public void setComponentAesKey(String componentAesKey) {
        this.componentAesKey = componentAesKey;
    }

    /**
     * Fields are compared through the getters one by one, returning false at the first difference;
     * two entities whose four fields are all null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WxOpenConfigEntity)) {
            return false;
        }
        WxOpenConfigEntity other = (WxOpenConfigEntity) o;
        // Asking the other object's canEqual keeps equals symmetric if a subclass overrides
        // canEqual to refuse plain WxOpenConfigEntity instances.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisComponentAppId = getComponentAppId();
        Object otherComponentAppId = other.getComponentAppId();
        // Null-safe comparison: null matches only null, otherwise String.equals decides.
        if (thisComponentAppId == null ? otherComponentAppId != null
                : !thisComponentAppId.equals(otherComponentAppId)) {
            return false;
        }
        Object thisComponentAppSecret = getComponentAppSecret();
        Object otherComponentAppSecret = other.getComponentAppSecret();
        if (thisComponentAppSecret == null ? otherComponentAppSecret != null
                : !thisComponentAppSecret.equals(otherComponentAppSecret)) {
            return false;
        }
        Object thisComponentToken = getComponentToken();
        Object otherComponentToken = other.getComponentToken();
        if (thisComponentToken == null ? otherComponentToken != null
                : !thisComponentToken.equals(otherComponentToken)) {
            return false;
        }
        Object thisComponentAesKey = getComponentAesKey();
        Object otherComponentAesKey = other.getComponentAesKey();
        return thisComponentAesKey == null ? otherComponentAesKey == null
                : thisComponentAesKey.equals(otherComponentAesKey);
    }

    protected boolean canEqual(Object other) {
        return other instanceof WxOpenConfigEntity;
    }

    /**
     * Hashes the same four fields that equals compares, so equal entities always give equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getComponentAppId(), getComponentAppSecret(), getComponentToken(),
                getComponentAesKey());
    }

    public String getComponentAppId() {
        return componentAppId;
    }

    public String getComponentAppSecret() {
        return componentAppSecret;
    }

    public String getComponentToken() {
        return componentToken;
    }

    public String getComponentAesKey() {
        return componentAesKey;
    }

}
