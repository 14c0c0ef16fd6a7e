/*
 * Holds one page of official account info entries together with the total record count, as a
 * Lombok bean with getters, setters and value-based equality.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.scantofocus;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Getter
@Setter
@EqualsAndHashCode
public class BizInfoListBO {

    @ApiModelProperty(value = "总记录数",name = "total_num")
    private Integer totalNum;

    @ApiModelProperty(value = "公众号信息列表",name = "biz_info_list")
    private List<BizInfo> bizInfoList;
}
