/*
 * Describes one sub-merchant record: the brand name and logo shown on cards, review status,
 * validity window and categories; Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.card;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.Size;

@Data
public class CardThirdApplyBO {

    @ApiModelProperty(value = "子商户id",name = "merchant_id")
    private Integer merchantId;

    /**
     * Per their descriptions these timestamps count seconds, not milliseconds, so multiply by 1000
     * before building a java.util.Date.
     */
    @ApiModelProperty(value = "子商户信息创建时间（东八区时间，单位为秒）",name = "create_time")
    private Long createTime;

    @ApiModelProperty(value = "子商户信息更新时间（东八区时间，单位为秒）",name = "update_time")
    private Long updateTime;

    @ApiModelProperty(value = "子商户名称（12个汉字内），该名称将在制券时填入并显示在卡券页面上",name = "brand_name")
    @Size(max = 12,message = "子商户名称（12个汉字内）")
    private String brandName;

    @ApiModelProperty(value = "子商户logo，可通过上传logo接口获取。该logo将在制券时填入并显示在卡券页面上",name = "logo_url")
    private String logoUrl;

    @ApiModelProperty(value = "子商户状态，\"CHECKING\"审核中,\"APPROVED\",已通过；\"REJECTED\"被驳回,\"EXPIRED\"协议已过期",name = "status")
    private String status;

    @ApiModelProperty(value = "创建时间（非协议开始时间）",name = "begin_time")
    private Long beginTime;

    @ApiModelProperty(value = " 授权函有效期截止时间（东八区时间，单位为秒）",name = "end_time")
    private Long endTime;

    @ApiModelProperty(value = "子商户一级类目",name = "primary_category_id")
    private Integer primaryCategoryId;

    @ApiModelProperty(value = "子商户二级类目",name = "secondary_category_id")
    private Integer secondaryCategoryId;
}
