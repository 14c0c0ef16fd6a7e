/*
 * Describes a sub-merchant: app id, display brand and logo, authorization letter with its expiry,
 * category ids, licence and operator media ids, and a merchant id. Only appId is @NotNull; each
 * other string has only a length cap, so null passes, and the numeric fields carry no constraint.
 * Lombok supplies getters, setters and equals/hashCode but no toString.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mp.card;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class Info {

    @ApiModelProperty(value = "子商户的公众号app_id，配置后子商户卡券券面上的app_id为该app_id。注意：该app_id须经过认证", name = "app_id")
    @Size(max = 36,message = "子商户的公众号app_id")
    @NotNull
    private String appId;

    @ApiModelProperty(value = "子商户名称（12个汉字内），该名称将在制券时填入并显示在卡券页面上", name = "brand_name")
    @Size(max = 12,message = "子商户名称")
    private String brandName;

    @ApiModelProperty(value = "子商户logo，可通过 上传图片接口 获取。该logo将在制券时填入并显示在卡券页面上", name = "logo_url")
    @Size(max=128,message ="子商户logo" )
    private String logoUrl;

    @ApiModelProperty(value = "授权函ID，即通过 上传临时素材接口 上传授权函后获得的meida_id", name = "protocol")
    @Size(max = 36,message ="授权函ID" )
    private String protocol;

    /**
     * Seconds as a Long, so it may be left null; nothing here checks its range.
     */
    @ApiModelProperty(value = "授权函有效期截止时间（东八区时间，单位为秒），需要与提交的扫描件一致", name = "end_time")
    private Long endTime;

    @ApiModelProperty(value = "一级类目id,可以通过本文档中接口查询", name = "primary_category_id")
    private Integer primaryCategoryId;

    @ApiModelProperty(value = "二级类目id，可以通过本文档中接口查询", name = "secondary_category_id")
    private Integer secondaryCategoryId;

    @ApiModelProperty(value = "营业执照或个体工商户营业执照彩照或扫描件(素材管理->新增其他类型永久素材)", name = "agreement_media_id")
    @Size(max = 36,message ="营业执照 素材id")
    private String agreementMediaId;

    @ApiModelProperty(value = "营业执照内登记的经营者身份证彩照或扫描件", name = "operator_media_id")
    @Size(max = 36,message ="经营者身份证 素材id")
    private String operatorMediaId;

    /**
     * Boxed Integer, so it can stay null when the merchant is being added.
     */
    @ApiModelProperty(value = "子商户id(添加时忽略)", name = "merchant_id")
    private Integer merchantId;
}
