/*
 * Describes a general coupon: a card type that defaults to GENERAL_COUPON and a required
 * GeneralCoupon body with library base and advanced info plus free-text detail.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mp.card;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import me.chanjar.weixin.mp.bean.card.AdvancedInfo;
import me.chanjar.weixin.mp.bean.card.BaseInfo;

@Data
public class GeneralCouponCard {

    @ApiModelProperty(value = "卡券类型 GENERAL_COUPON",name = "card_type")
    private String cardType = "GENERAL_COUPON";

    @ApiModelProperty(value = "优惠券类型",name = "general_coupon")
    @NotNull
    private GeneralCoupon generalCoupon;

    @Getter
    @Setter
    @EqualsAndHashCode
    public static class GeneralCoupon {
        @ApiModelProperty(value = "基础信息",name = "base_info")
        @NotNull
        private BaseInfo baseInfo;

        @ApiModelProperty(value = "深层信息",name = "advanced_info")
        @NotNull
        private AdvancedInfo advancedInfo;

        /**
         * Validation accepts any non-null text up to 3072 characters, including an empty string,
         * because Size sets no minimum.
         */
        @ApiModelProperty(value = "优惠券专用，填写优惠详情",name = "default_detail")
        @Size(max = 3072)
        @NotNull
        private String defaultDetail;
    }
}
