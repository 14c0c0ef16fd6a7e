/*
 * Read-only wrapper for a list of WxJava article-total statistics, built the same way as the
 * article-result wrapper but with a different element type.
 */
package com.jaldatec.wechatopen.service.business.domain.bo.mp.datacube;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Getter;
import lombok.ToString;
import me.chanjar.weixin.mp.bean.datacube.WxDataCubeArticleTotal;

@Getter
@ToString
public class ArticleTotalBO {
    @ApiModelProperty(value = "访问数据概况", name = "list")
    private List<WxDataCubeArticleTotal> list;
}
