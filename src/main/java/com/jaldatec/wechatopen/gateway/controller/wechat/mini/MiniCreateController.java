/*
 * Proxies the third-party platform's fast mini-program registration through the component service
 * of the injected WxOpenService. A POST starts a registration task from a FastRegisterDTO. A GET
 * looks up that task from a FastSearchDTO. The search takes three of the six registration fields:
 * the name and the two legal-person fields. Neither endpoint checks its input before forwarding
 * it.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import com.jaldatec.wechatopen.gateway.dto.wechat.mini.create.FastRegisterDTO;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.create.FastSearchDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.open.api.WxOpenService;
import me.chanjar.weixin.open.bean.result.WxOpenResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 快速创建小程序
 */
@RestController
@RequestMapping("/mini/v1.0/create")
@Api(value = "MiniCreateController", tags = {"快速创建小程序"})
public class MiniCreateController {

    private static final Logger log = LoggerFactory.getLogger(MiniCreateController.class);
    @Autowired
    private WxOpenService wxOpenService;

    /**
     * 注册小程序
     */
    @ApiOperation(value = "注册小程序", notes = "注册小程序")
    @PostMapping("/fastregisterweapp")
    public void fastRegisterWeapp(@RequestBody FastRegisterDTO fastRegisterDTO) throws WxErrorException {
        // The six DTO fields are passed by position. Their order must match the library
        // parameters: name, code, code type, legal person's WeChat id, legal person's name,
        // component phone. Any return value is discarded, so callers learn of a failure only
        // through WxErrorException.
        wxOpenService.getWxOpenComponentService().fastRegisterWeapp(
                fastRegisterDTO.getName(), fastRegisterDTO.getCode(), fastRegisterDTO.getCodeType(),
                fastRegisterDTO.getLegalPersonaWechat(), fastRegisterDTO.getLegalPersonaName(),
                fastRegisterDTO.getComponentPhone()
        );
    }

    /**
     * 查询创建任务状态
     */
    @ApiOperation(value = "查询创建任务状态", notes = "查询创建任务状态")
    @GetMapping("/fastregisterweapp")
    public WxOpenResult fastRegisterWeappSearch(FastSearchDTO fastSearchDTO) throws WxErrorException {
        // There is no @RequestBody, so Spring binds the DTO from query or form parameters. The
        // library's result object is returned unchanged.
        return wxOpenService.getWxOpenComponentService().fastRegisterWeappSearch(fastSearchDTO.getName(),
                fastSearchDTO.getLegalPersonaWechat(), fastSearchDTO.getLegalPersonaName());
    }

}
