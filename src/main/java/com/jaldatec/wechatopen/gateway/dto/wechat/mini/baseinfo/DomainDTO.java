/*
 * Carries a request to manage a mini program's server domain whitelists: the target appid, an
 * action word, and four separate domain lists for request, socket, upload and download calls.
 * Lombok generates the accessors. The hand-written equals and hashCode cover all six fields and
 * treat two null values as equal, and canEqual keeps equality symmetric when subclasses are
 * involved.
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
public class DomainDTO {
    @ApiModelProperty(value = "创建的appid", name = "appid")
    @NotBlank
    private String appid;
    /**
     * The action value is a free string that is not checked here; only appid carries a validation
     * constraint.
     */
    @ApiModelProperty(value = "操作类型add添加delete删除set覆盖get获取", name = "action")
    private String action;
    @ApiModelProperty(value = "request合法域名", name = "requestdomain")
    private List<String> requestdomain;
    @ApiModelProperty(value = "socket合法域名", name = "wsrequestdomain")
    private List<String> wsrequestdomain;
    @ApiModelProperty(value = "uploadFile合法域名", name = "uploaddomain")
    private List<String> uploaddomain;
    @ApiModelProperty(value = "downloadFile合法域名", name = "downloaddomain")
    private List<String> downloaddomain;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DomainDTO)) {
            return false;
        }
        DomainDTO other = (DomainDTO) o;
        // The check runs on the other object, so a subclass that narrows canEqual can refuse to
        // equal a plain DomainDTO in both directions.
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
        Object thisRequestdomain = getRequestdomain();
        Object otherRequestdomain = other.getRequestdomain();
        // Lists are compared with List.equals, so element order matters: ["a.com","b.com"] does
        // not equal ["b.com","a.com"].
        if (thisRequestdomain == null ? otherRequestdomain != null : !thisRequestdomain.equals(otherRequestdomain)) {
            return false;
        }
        Object thisWsrequestdomain = getWsrequestdomain();
        Object otherWsrequestdomain = other.getWsrequestdomain();
        if (thisWsrequestdomain == null ? otherWsrequestdomain != null
                : !thisWsrequestdomain.equals(otherWsrequestdomain)) {
            return false;
        }
        Object thisUploaddomain = getUploaddomain();
        Object otherUploaddomain = other.getUploaddomain();
        if (thisUploaddomain == null ? otherUploaddomain != null : !thisUploaddomain.equals(otherUploaddomain)) {
            return false;
        }
        Object thisDownloaddomain = getDownloaddomain();
        Object otherDownloaddomain = other.getDownloaddomain();
        return thisDownloaddomain == null ? otherDownloaddomain == null
                : thisDownloaddomain.equals(otherDownloaddomain);
    }

    protected boolean canEqual(Object other) {
        return other instanceof DomainDTO;
    }

    @Override
    public int hashCode() {
        // The hash uses the same six fields as equals, which keeps objects that compare equal in
        // the same hash bucket.
        return Objects.hash(getAppid(), getAction(), getRequestdomain(), getWsrequestdomain(),
                getUploaddomain(), getDownloaddomain());
    }
}
