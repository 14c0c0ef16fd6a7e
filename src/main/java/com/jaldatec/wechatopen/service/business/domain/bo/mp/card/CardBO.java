/*
 * Read-only holder for the ID of a newly created card, exposing only a getter and toString.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.card;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class CardBO {

    @ApiModelProperty(value = "创建成功的卡券ID",name = "card_id")
    private String cardId;


}
