/*
 * Wraps a card body of generic type T; Lombok adds just a getter and toString.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mp.card;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class CardCreateDTO<T> {
    @ApiModelProperty(value = "卡券",name = "card")
    private T card;
}
