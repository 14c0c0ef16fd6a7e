/*
 * Pairs an appid with one integer flag that is checked by bean validation.
 */
package com.jaldatec.wechatopen.gateway.dto.wechat.mini.scantofocus;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@Getter
@Setter
@EqualsAndHashCode
public class ShowWxaItemDTO {
    /**
     * Validation accepts only 0 or 1 and rejects null; fastjson maps the field to
     * wxa_subscribe_biz_flag.
     */
    @NotNull
    @Min(0)
    @Max(1)
    @JSONField(name = "wxa_subscribe_biz_flag")
    private Integer wxaSubsrcibeBizFlag;

    private String appid;
}
