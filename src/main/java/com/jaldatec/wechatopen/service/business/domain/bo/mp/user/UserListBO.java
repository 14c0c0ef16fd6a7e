/*
 * Wraps a list of WxJava WxMpUser records. The list is exposed through a Lombok getter and
 * toString only.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.user;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.ToString;
import me.chanjar.weixin.mp.bean.result.WxMpUser;

@Getter
@ToString
public class UserListBO {
    @ApiModelProperty(value = "用户列表", name = "user_list")
    private List<WxMpUser> userList;
}
