/*
 * Paging parameters for authorized accounts; offset is a position, not a page, so the second batch
 * of 500 starts at offset 500.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.open;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 分页拉取已授权的帐号
 */
@Getter
@Setter
public class AuthorizerListDTO {

    @ApiModelProperty(value = "偏移位置/起始位置", name = "offset")
    private Integer offset;

    @ApiModelProperty(value = "拉取数量，最大为500", name = "count")
    private Integer count;
}
