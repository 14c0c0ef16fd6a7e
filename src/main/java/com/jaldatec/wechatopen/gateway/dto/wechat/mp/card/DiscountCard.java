/*
 * Describes a discount card: a card type that defaults to DISCOUNT and a required Discount body
 * holding library base and advanced info plus a percentage rate.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mp.card;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import javax.validation.constraints.NotNull;

import me.chanjar.weixin.mp.bean.card.AdvancedInfo;
import me.chanjar.weixin.mp.bean.card.BaseInfo;

@Data
public class DiscountCard {

    @ApiModelProperty(value = "卡券类型 DISCOUNT",name = "card_type")
    private String cardType = "DISCOUNT";

    @ApiModelProperty(value = "折扣券类型",name = "discount")
    @NotNull
    private Discount discount;

    @Getter
    @Setter
    @EqualsAndHashCode
    public static class Discount {
        @ApiModelProperty(value = "基础信息",name = "base_info")
        @NotNull
        private BaseInfo baseInfo;
        @ApiModelProperty(value = "深层信息",name = "advanced_info")
        @NotNull
        private AdvancedInfo advancedInfo;
        /**
         * A discount of 30 takes 30 percent off, so a 10000 fen price becomes 7000 fen.
         */
        @ApiModelProperty(value = "折扣券专用，表示打折额度（百分比）。填30就是七折",name = "discount")
        @NotNull
        private Integer discount;
    }
}
