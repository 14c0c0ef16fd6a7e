/*
 * Request body naming one category to delete by its first-level and second-level ids; both are
 * boxed, so an absent value stays null.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.categorymgt;

import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;

/**
 * 删除类目
 */
@Getter
@Setter
public class DeleteCategoryDTO {

    @ApiModelProperty(value = "一级类目ID", name = "first")
    private Integer first;

    @ApiModelProperty(value = "二级类目ID", name = "second")
    private Integer second;
}
