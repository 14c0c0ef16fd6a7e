/*
 * Configures which official account a mini-program shows through its scan-to-follow component. It
 * can read the current setting, list the accounts that may be shown one page at a time, and update
 * the setting. Each endpoint looks up the per-app service for the appid through WxOpenUtils. The
 * two reads use GET and convert the raw reply with BeanWrap, with no errcode check. The update
 * posts the DTO as JSON and turns a non-zero errcode into a FzyBusinessException carrying the
 * library's message.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSON;
import com.jaldatec.assist.global.exception.FzyBusinessException;
import com.jaldatec.assist.wraps.BeanWrap;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.scantofocus.ShowWxaItemDTO;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.scantofocus.WxaListDTO;
import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.scantofocus.BizInfoListBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.scantofocus.ShowItemBO;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.error.WxMaErrorMsgEnum;
import me.chanjar.weixin.open.api.WxOpenMaService;
import me.chanjar.weixin.open.api.WxOpenService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 扫码关注组件
 */
@RestController
@RequestMapping("/mini/v1.0/scantofocus")
@Api(value = "MiniScanToFocusController", tags = {"扫码关注组件"})
public class MiniScanToFocusController {
    private static final Logger log = LoggerFactory.getLogger(MiniScanToFocusController.class);
    @Autowired
    private WxOpenService wxOpenService;

    /**
     * 获取展示的公众号信息
     */
    @ApiOperation(value = "获取展示的公众号信息", notes = "获取展示的公众号信息")
    @GetMapping("/getshowwxaitem")
    public ShowItemBO getShowwxaitem(@RequestParam("appid") @ApiParam(name = "appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        // This is a GET with a null query, and the reply is converted into ShowItemBO directly.
        String responseContent = wxOpenMaService.get("https://api.weixin.qq.com/wxa/getshowwxaitem?", null);

        return BeanWrap.toBean(responseContent, ShowItemBO.class);
    }

    /**
     * 获取可以用来设置的公众号列表
     */
    @ApiOperation(value = "获取可以用来设置的公众号列表", notes = "获取可以用来设置的公众号列表")
    @GetMapping("/getwxamplinkforshow")
    public BizInfoListBO getWxampLinkForShow(@RequestParam("appid") @ApiParam(name = "appid") String appid,
                                      @RequestBody WxaListDTO wxaListDTO) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        // The page and num values come from a JSON request body even though the mapping is GET.
        // They are concatenated into the query string by hand: page 0 and num 20 give
        // "page=0&num=20".
        String responseContent = wxOpenMaService.get("https://api.weixin.qq.com/wxa/getwxamplinkforshow?", "page=" + wxaListDTO.getPage() + "&num=" + wxaListDTO.getNum());

        return BeanWrap.toBean(responseContent, BizInfoListBO.class);
    }

    /**
     * 设置展示的公众号信息
     */
    @ApiOperation(value = "设置展示的公众号信息", notes = "设置展示的公众号信息")
    @PostMapping("/updateshowwxaitem")
    public void updateShowWxaItem(@RequestParam("appid") @ApiParam(name = "appid") String appid,
                                      @RequestBody ShowWxaItemDTO showWxaItemDTO) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        // fastjson serializes the whole DTO, so its property names become the keys of the update
        // request.
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/wxa/updateshowwxaitem?",
                JSON.toJSONString(showWxaItemDTO));

        WxResultBaseBO wxResultBaseBO = BeanWrap.toBean(responseContent, WxResultBaseBO.class);
        // An errcode of 0 means success. Any other code is looked up in WxMaErrorMsgEnum and
        // raised as a FzyBusinessException.
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());

            throw new FzyBusinessException(msg);
        }
    }
}
