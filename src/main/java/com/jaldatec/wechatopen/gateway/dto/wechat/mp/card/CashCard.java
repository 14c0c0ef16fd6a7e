/*
 * Describes a cash voucher: a card type that defaults to CASH and a required Cash body with
 * library base and advanced info plus threshold and reduction amounts.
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
public class CashCard {

    @ApiModelProperty(value = "卡券类型 CASH",name = "card_type")
    private String cardType = "CASH";
    @ApiModelProperty(value = "代金券类型",name = "cash")
    @NotNull
    private Cash cash;

    @Getter
    @Setter
    @EqualsAndHashCode
    public static class Cash{
        @ApiModelProperty(value = "基础信息",name = "base_info")
        @NotNull
        private BaseInfo baseInfo;
        @ApiModelProperty(value = "深层信息",name = "advanced_info")
        @NotNull
        private AdvancedInfo advancedInfo;
        /**
         * Amounts are integer fen: leastCost 10000 with reduceCost 1000 takes 10 yuan off spends
         * of at least 100 yuan.
         */
        @ApiModelProperty(value = "代金券专用，表示起用金额（单位为分）,如果无起用门槛则填0",name = "least_cost")
        @NotNull
        private Integer leastCost;
        @ApiModelProperty(value = "代金券专用，表示减免金额。（单位为分）",name = "reduce_cost")
        @NotNull
        private Integer reduceCost;
    }
}
