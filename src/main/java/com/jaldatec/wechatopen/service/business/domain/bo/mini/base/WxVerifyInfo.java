package com.jaldatec.wechatopen.service.business.domain.bo.mini.base;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * WeChat sends the yes/no flags as JSON booleans. Annual review fields exist only when
 * qualification_verify is true, so expect them null otherwise. The two Long timestamps bound the
 * review period.
 */
@Getter
@Setter
@EqualsAndHashCode
public class WxVerifyInfo {
    /**
     * 是否资质认证（true：是，false：否）
     * 若是，拥有微信认证相关的权限。
     */
    @ApiModelProperty(value = "是否资质认证（true：是，false：否）若是，拥有微信认证相关的权限。",name = "qualification_verify")
    private Boolean qualificationVerify;
    /**
     * 是否名称认证（true：是，false：否）
     * 对于公众号（订阅号、服务号），是名称认证，微信客户端才会有微信认证打勾的标识。
     */
    @ApiModelProperty(value = "是否名称认证（true：是，false：否）对于公众号（订阅号、服务号），是名称认证，微信客户端才会有微信认证打勾的标识。",name = "naming_verify")
    private Boolean namingVerify;
    /**
     * 是否需要年审（true：是，false：否）
     * （qualification_verify = true时才有该字段）
     */
    @ApiModelProperty(value = "是否需要年审（true：是，false：否）（qualification_verify = true时才有该字段）",name = "annual_review")
    private Boolean annualReview;
    /**
     * 年审开始时间，时间戳（qualification_verify = true时才有该字段）
     */
    @ApiModelProperty(value = "年审开始时间，时间戳（qualification_verify = true时才有该字段）",name = "annual_review_begin_time")
    private Long annualReviewBeginTime;
    /**
     * 年审截止时间，时间戳（qualification_verify = true时才有该字段）
     */
    @ApiModelProperty(value = "年审截止时间，时间戳（qualification_verify = true时才有该字段）",name = "annual_review_end_time")
    private Long annualReviewEndTime;

}
