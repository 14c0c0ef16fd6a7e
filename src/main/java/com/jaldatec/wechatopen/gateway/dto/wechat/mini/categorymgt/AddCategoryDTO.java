/*
 * Request body for category management that takes two shapes: a list of nested entries for adding
 * categories, or one first/second pair with qualification entries for changing qualifications.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.categorymgt;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 添加类目时填写categories；修改类目资质时填写first、second、certicates
 */
@Getter
@Setter
public class AddCategoryDTO {

    /**
     * Each entry is itself an AddCategoryDTO, carrying its own first, second and certicates.
     */
    @ApiModelProperty(value = "添加的类目列表", name = "categories")
    private List<AddCategoryDTO> categories;

    @ApiModelProperty(value = "一级类目ID", name = "first")
    private Integer first;

    @ApiModelProperty(value = "二级类目ID", name = "second")
    private Integer second;

    @ApiModelProperty(value = "资质信息", name = "certicates")
    private List<Certicate> certicates;

    /**
     * 资质信息
     */
    @Getter
    @Setter
    public static class Certicate {

        @ApiModelProperty(value = "资质名称", name = "key")
        private String key;

        /**
         * Holds the media id of an uploaded image, not the image itself.
         */
        @ApiModelProperty(value = "资质图片media_id", name = "value")
        private String value;
    }
}
