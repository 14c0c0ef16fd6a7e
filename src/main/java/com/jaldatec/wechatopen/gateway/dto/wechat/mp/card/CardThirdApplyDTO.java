/*
 * Wraps one info value; required=true only marks it in the Swagger docs, since no validation
 * annotation checks it.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mp.card;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class CardThirdApplyDTO {
    @ApiModelProperty(value = "子商户的资质",name = "info",required = true)
    private Info info;


}
