/*
 * Read-only, Serializable holder of group entries, which Gson maps to the JSON key groups_detail.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.group;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class GroupBO implements Serializable {
    /**
     * Without this annotation Gson would look for the camel-case field name and miss the
     * snake_case key.
     */
    @SerializedName("groups_detail")
    @ApiModelProperty(value = "分组集合", name = "groups_detail")
    private List<Group> groupsDetail;
}
