/*
 * An official account that can be linked; equality covers appid, nickname and headimg, so the same
 * appid with a changed nickname compares unequal.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mini.scantofocus;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * 可设置的公众号信息
 */
@Getter
@Setter
@EqualsAndHashCode
public class BizInfo {

    @ApiModelProperty(value = "公众号appid", name = "appid")
    private String appid;

    @ApiModelProperty(value = "公众号昵称", name = "nickname")
    private String nickname;

    @ApiModelProperty(value = "公众号头像", name = "headimg")
    private String headimg;
}
