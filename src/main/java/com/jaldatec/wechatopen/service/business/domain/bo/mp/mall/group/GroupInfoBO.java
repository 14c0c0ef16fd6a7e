/*
 * Read-only holder of a single group's details, bound by Gson to the JSON key group_detail; if the
 * key is missing, the field stays null.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.mall.group;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class GroupInfoBO implements Serializable {

    @SerializedName("group_detail")
    @ApiModelProperty(value = "分组信息", name = "group_detail")
    private GroupInfo groupDetail;
}
