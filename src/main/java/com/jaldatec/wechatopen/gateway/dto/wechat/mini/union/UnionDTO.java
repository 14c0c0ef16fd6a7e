/*
 * Request body naming a paying user by openid, plus optional references to one order.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.union;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Getter
@Setter
@EqualsAndHashCode
public class UnionDTO {

    /**
     * 支付用户唯一标识
     */
    @ApiModelProperty(value = "支付用户唯一标识",name = "openid")
    @NotNull
    @NotBlank
    private String openid;

    /**
     * 微信订单号
     */
    @ApiModelProperty(value = "微信订单号",name = "transaction_id")
    private String transactionId;

    /**
     * 商户号，和商户订单号配合使用
     */
    @ApiModelProperty(value = "商户号，和商户订单号配合使用",name = "mch_id")
    private String mchId;

    /**
     * 商户订单号，和商户号配合使用
     */
    @ApiModelProperty(value = "商户订单号，和商户号配合使用",name = "out_trade_no")
    private String outTradeNo;

}
