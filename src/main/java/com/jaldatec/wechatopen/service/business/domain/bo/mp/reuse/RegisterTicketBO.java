/*
 * Holds the scan-authorization ticket. Lombok adds only a getter and toString, and there is no
 * setter or constructor that takes the ticket.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.reuse;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.ToString;

/**
 * description 公众号能力复用 结果
 **/
@Getter
@ToString
public class RegisterTicketBO {
    @ApiModelProperty(value = "公众号扫码授权的凭证(公众平台扫码页面回跳到第三方平台时携带)", name = "ticket")
    private String ticket;

}
