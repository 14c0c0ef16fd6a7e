/*
 * Read-only holder of one Order, bound by Gson to the JSON key order; unlike the group holders, it
 * does not implement Serializable.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.order;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class OrderBO {
    @SerializedName("order")
    @ApiModelProperty(value = "订单详情", name = "order")
    private Order order;
}
