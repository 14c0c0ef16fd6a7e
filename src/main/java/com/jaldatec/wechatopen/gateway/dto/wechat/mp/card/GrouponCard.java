/*
 * Request body for a groupon card: a preset card type plus a nested Groupon. Unlike the gift body,
 * every Groupon field is @NotNull, so validation needs base info, advanced info and deal detail
 * all present.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mp.card;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import me.chanjar.weixin.mp.bean.card.AdvancedInfo;
import me.chanjar.weixin.mp.bean.card.BaseInfo;

@Data
public class GrouponCard {
    @ApiModelProperty(value = "卡券类型 GROUPON", name = "card_type")
    private String cardType="GROUPON";

    @ApiModelProperty(value = "团购券类型", name = "groupon")
    @NotNull
    private Groupon groupon;

    @Getter
    @Setter
    @EqualsAndHashCode
    public static class Groupon {
        @ApiModelProperty(value = "基础信息", name = "base_info")
        @NotNull
        private BaseInfo baseInfo;
        @ApiModelProperty(value = "深层信息", name = "advanced_info")
        @NotNull
        private AdvancedInfo advancedInfo;
        @ApiModelProperty(value = "团购券专用，团购详情", name = "deal_detail")
        @Size(max = 3072)
        @NotNull
        private String dealDetail;
    }

}
