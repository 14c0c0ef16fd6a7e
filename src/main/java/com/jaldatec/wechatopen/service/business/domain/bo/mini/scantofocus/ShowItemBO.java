/*
 * Describes one displayed official account and its setting flags, as a mutable Lombok bean
 * compared by value across all five fields.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.scantofocus;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class ShowItemBO {

    /**
     * Both flags are Integers where 1 means yes and 0 means no, per their descriptions; being
     * boxed, an unset flag is null.
     */
    @ApiModelProperty(value = "是否可以设置 1可以，0，不可以",name = "can_open")
    private Integer canOpen;

    @ApiModelProperty(value = "是否已经设置，1已设置，0，未设置",name = "is_open")
    private Integer isOpen;

    @ApiModelProperty(value = "展示的公众号appid",name = "appid")
    private String appid;

    @ApiModelProperty(value = "展示的公众号nickname",name = "nickname")
    private String nickname;

    @ApiModelProperty(value = "展示的公众号头像",name = "headimg")
    private String headimg;
}
