/*
 * One recursive type serves several category answers. In the full category tree, the top object
 * holds categoriesList, which in turn holds categories. In the list of categories already set,
 * each item uses the first, second and audit fields. Fields that a given answer lacks stay null,
 * and equality ignores the errcode and errmsg of the base class.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.category;

import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 类目：已设置类目列表中的一项；可设置的所有类目时为返回结果(categories_list.categories)
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CategoriesBO extends WxResultBaseBO {

    /**
     * A nested instance of this same class; the tree is read through categoriesList.categories.
     */
    @ApiModelProperty(value = "可设置的所有类目", name = "categories_list")
    private CategoriesBO categoriesList;

    @ApiModelProperty(value = "类目列表", name = "categories")
    private List<CategoriesBO> categories;

    @ApiModelProperty(value = "类目ID", name = "id")
    private Integer id;

    @ApiModelProperty(value = "类目名称", name = "name")
    private String name;

    @ApiModelProperty(value = "类目层级", name = "level")
    private Integer level;

    @ApiModelProperty(value = "父类目ID", name = "father")
    private Integer father;

    /**
     * Children are given as ids only, not as nested objects.
     */
    @ApiModelProperty(value = "子类目ID", name = "children")
    private List<Integer> children;

    @ApiModelProperty(value = "一级类目ID", name = "first")
    private Integer first;

    @ApiModelProperty(value = "一级类目名称", name = "first_name")
    private String firstName;

    @ApiModelProperty(value = "二级类目ID", name = "second")
    private Integer second;

    @ApiModelProperty(value = "二级类目名称", name = "second_name")
    private String secondName;

    @ApiModelProperty(value = "审核状态（1审核中 2审核不通过 3审核通过）", name = "audit_status")
    private Integer auditStatus;

    @ApiModelProperty(value = "审核不通过原因", name = "audit_reason")
    private String auditReason;
}
