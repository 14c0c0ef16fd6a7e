/*
 * Manages ordinary-link QR code jump rules for a mini-program. It can list the rules, fetch the
 * verification file, add or update a rule, and publish or delete a rule by prefix. Each endpoint
 * looks up the per-app service for the appid through WxOpenUtils and posts to the matching wxopen
 * API: with a null body for the two reads, and a JSON body for the writes. The reads convert the
 * raw reply into a result object. The three writes convert it into WxResultBaseBO and turn a
 * non-zero errcode into a FzyBusinessException carrying the library's message for that code.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.alibaba.fastjson.JSON;
import com.jaldatec.assist.global.exception.FzyBusinessException;
import com.jaldatec.assist.wraps.BeanWrap;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.linkqrcode.QrcodeJumpAddOrUpdateDTO;
import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.linkqrcode.QrcodeContentBO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.linkqrcode.RuleListBO;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Collections;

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
 * 普通链接二维码
 */
@RestController
@RequestMapping("/mini/v1.0/qrcode")
@Api(value = "MiniQRCodeController", tags = {"普通链接二维码"})
public class MiniQRCodeController {
    private static final Logger log = LoggerFactory.getLogger(MiniQRCodeController.class);
    @Autowired
    private WxOpenService wxOpenService;

    /**
     * 获取已经设置的二维码规则
     */
    @ApiOperation(value = "获取已经设置的二维码规则", notes = "获取已经设置的二维码规则")
    @GetMapping("/qrcodejumpget")
    public RuleListBO getQRCodeJumpget(@RequestParam("appid") @ApiParam(name = "appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        // This is sent with a null body, and the reply text is converted into RuleListBO directly,
        // with no errcode check.
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/wxopen/qrcodejumpget?", null);

        return BeanWrap.toBean(responseContent, RuleListBO.class);
    }

    /**
     * 获取校验文件名及内容
     */
    @ApiOperation(value = "获取校验文件名及内容", notes = "获取校验文件名及内容")
    @GetMapping("/qrcodejumpdownload")
    public QrcodeContentBO downloadQrcodejump(@RequestParam("appid") @ApiParam(name = "appid") String appid) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        // Same pattern as the rule listing. The reply is converted into QrcodeContentBO without an
        // errcode check.
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/wxopen/qrcodejumpdownload?", null);

        return BeanWrap.toBean(responseContent, QrcodeContentBO.class);
    }

    /**
     * 增加或修改二维码规则
     */
    @ApiOperation(value = "增加或修改二维码规则", notes = "增加或修改二维码规则")
    @PostMapping("/qrcodejumpadd")
    public void addQRCodejump(@RequestParam("appid") @ApiParam(name = "appid") String appid,
                                @RequestBody QrcodeJumpAddOrUpdateDTO qrcodeJumpAddOrUpdateDTO) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        // fastjson serializes the whole DTO, so its property names become the JSON keys sent;
        // renaming a DTO field changes the request.
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/wxopen/qrcodejumpadd?", JSON.toJSONString(qrcodeJumpAddOrUpdateDTO));

        WxResultBaseBO wxResultBaseBO = BeanWrap.toBean(responseContent, WxResultBaseBO.class);
        // An errcode of 0 means success. Any other value is translated through WxMaErrorMsgEnum
        // and raised as a FzyBusinessException, so the endpoint returns no body only on success.
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());

            throw new FzyBusinessException(msg);
        }
    }

    /**
     * 发布已设置的二维码规则
     */
    @ApiOperation(value = "发布已设置的二维码规则", notes = "发布已设置的二维码规则")
    @PostMapping("/qrcodejumppublish")
    public void publishQRCodejump(@RequestParam("appid") @ApiParam(name = "appid") String appid,
                                  @RequestParam("prefix") @ApiParam(name = "prefix") String prefix) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        // The body is a single-entry map: prefix "p1" is sent as {"prefix":"p1"}.
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/wxopen/qrcodejumppublish?", JSON.toJSONString(Collections.singletonMap("prefix", prefix)));

        WxResultBaseBO wxResultBaseBO = BeanWrap.toBean(responseContent, WxResultBaseBO.class);
        // Same errcode handling as add: a non-zero code becomes a business exception with the
        // library's message.
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());

            throw new FzyBusinessException(msg);
        }
    }

    /**
     * 删除已设置的二维码规则
     */
    @ApiOperation(value = "删除已设置的二维码规则", notes = "删除已设置的二维码规则")
    @PostMapping("/qrcodejumpdelete")
    public void deleteQRCodejump(@RequestParam("appid") @ApiParam(name = "appid") String appid,
                                  @RequestParam("prefix") @ApiParam(name = "prefix") String prefix) throws WxErrorException {
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);

        // The body has the same shape as the publish body; only the endpoint differs, and the
        // prefix chooses which rule is removed.
        String responseContent = wxOpenMaService.post("https://api.weixin.qq.com/cgi-bin/wxopen/qrcodejumpdelete?", JSON.toJSONString(Collections.singletonMap("prefix", prefix)));

        WxResultBaseBO wxResultBaseBO = BeanWrap.toBean(responseContent, WxResultBaseBO.class);
        // A non-zero errcode from the delete raises the same mapped business exception.
        if (wxResultBaseBO.getErrcode() != 0) {
            String msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());

            throw new FzyBusinessException(msg);
        }
    }
}
