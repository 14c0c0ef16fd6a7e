/*
 * Holds a mini program account's avatar URL with this month's used and total modification counts,
 * each field documented for Swagger under its snake_case name.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.base;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates getters, setters and equals/hashCode over all three fields; the Integer
 * counters stay null until set.
 */
@Getter
@Setter
@EqualsAndHashCode
public class HeadImageInfo {
    /**
     * 头像url
     */
    @ApiModelProperty(value = "头像url",name = "head_image_url")
    private String headImageUrl;
    /**
     *头像已使用修改次数（本月）
     */
    @ApiModelProperty(value = "头像已使用修改次数（本月）",name = "modify_used_count")
    private Integer modifyUsedCount;
    /**
     *头像修改次数总额度（本月）
     */
    @ApiModelProperty(value = "头像修改次数总额度（本月）",name = "modify_quota")
    private Integer modifyQuota;


}
