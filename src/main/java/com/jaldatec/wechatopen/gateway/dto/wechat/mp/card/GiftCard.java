/*
 * Request body for a gift card: a preset card type string plus a nested Gift carrying base info,
 * advanced info and the gift text. Validation rejects a missing gift object, while Gift's own
 * fields may be null.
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
public class GiftCard {

    @ApiModelProperty(value = "卡券类型 GIFT", name = "card_type")
    private String cardType="GIFT";

    @ApiModelProperty(value = "兑换券类型", name = "gift")
    @NotNull
    private Gift gift;

    @Getter
    @Setter
    @EqualsAndHashCode
    public static class Gift {
        @ApiModelProperty(value = "基础信息", name = "base_info")
        private BaseInfo baseInfo;
        @ApiModelProperty(value = "深层信息", name = "advanced_info")
        private AdvancedInfo advancedInfo;
        @ApiModelProperty(value = "兑换券专用，填写兑换内容的名称", name = "gift")
        @Size(max = 3072)
        private String gift;
    }
}
