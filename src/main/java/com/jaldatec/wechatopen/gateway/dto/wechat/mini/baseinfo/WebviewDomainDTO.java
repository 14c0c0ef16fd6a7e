/*
 * Carries a request to manage a mini program's business (webview) domains: the target appid, an
 * optional action, and the domain list. Lombok supplies the accessors, and equals and hashCode
 * cover all three fields, treating two nulls as equal.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.baseinfo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Objects;

import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WebviewDomainDTO {
    @ApiModelProperty(value = "创建的appid", name = "appid")
    @NotBlank
    private String appid;
    /**
     * Action is neither validated nor defaulted here, so null passes through as null.
     */
    @ApiModelProperty(value = "操作类型，如果没有指定 action，则默认将第三方平台登记的小程序业务域名全部添加到该小程序", name = "action")
    private String action;
    /**
     * The list may be null, for example on a get request, and equals treats two null lists as
     * equal.
     */
    @ApiModelProperty(value = "小程序业务域名，当 action 参数是 get 时不需要此字段", name = "webviewdomain")
    private List<String> webviewdomain;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof WebviewDomainDTO)) {
            return false;
        }
        WebviewDomainDTO other = (WebviewDomainDTO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisAppid = getAppid();
        Object otherAppid = other.getAppid();
        if (thisAppid == null ? otherAppid != null : !thisAppid.equals(otherAppid)) {
            return false;
        }
        Object thisAction = getAction();
        Object otherAction = other.getAction();
        if (thisAction == null ? otherAction != null : !thisAction.equals(otherAction)) {
            return false;
        }
        Object thisWebviewdomain = getWebviewdomain();
        Object otherWebviewdomain = other.getWebviewdomain();
        // List equality depends on order, so the same domains in a different order compare as
        // unequal.
        return thisWebviewdomain == null ? otherWebviewdomain == null : thisWebviewdomain.equals(otherWebviewdomain);
    }

    protected boolean canEqual(Object other) {
        return other instanceof WebviewDomainDTO;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getAppid(), getAction(), getWebviewdomain());
    }
}
