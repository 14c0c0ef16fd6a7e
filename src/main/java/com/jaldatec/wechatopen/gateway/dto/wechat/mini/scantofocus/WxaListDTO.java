/*
 * Paging parameters for linkable official accounts: with page 2 and num 20, the records start at
 * the 41st.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.scantofocus;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 分页获取可设置的公众号
 */
@Getter
@Setter
public class WxaListDTO {

    @ApiModelProperty(value = "页码，从0开始", name = "page")
    private Integer page;

    @ApiModelProperty(value = "每页记录数，最大为20", name = "num")
    private Integer num;
}
