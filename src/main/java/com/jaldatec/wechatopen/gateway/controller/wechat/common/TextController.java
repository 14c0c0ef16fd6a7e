/*
 * Serves plain-text verification content: a request for any path of the form /{name}.txt is
 * answered with whatever text the server-check service returns for that name, written straight
 * into the response body.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.common;

import com.jaldatec.wechatopen.service.business.service.IServerCheckService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 校验文件
 */

@RestController
@Api(value = "TextController", tags = "校验文件")
public class TextController {

    @Autowired
    private IServerCheckService serverCheck;

    /**
     * 获取校验文件内容
     * @param filename 文件名称
     * @return 文件内容
     */
    @ApiOperation(value = "校验服务器文件", notes = "校验服务器文件")
    @RequestMapping(value = "/{filename}.txt")
    public String returnTextContent(@ApiParam("filename")  @PathVariable("filename") String filename) {
        // The path variable does not include the .txt suffix, so a request for /abc.txt passes
        // "abc" to the service.
        return serverCheck.getTextByFilename(filename);
    }
}
