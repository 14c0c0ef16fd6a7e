/*
 * Runs two content-safety checks for a mini-program, one for text and one for an uploaded image.
 * Each endpoint looks up the per-app service for the given appid through WxOpenUtils and passes
 * the negated check result, with the violation message, to Assist.threw. On success nothing is
 * returned. The image check first copies the raw request body into a temporary file, submits that
 * file, and deletes it before judging the result.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;

import com.jaldatec.assist.define.Assist;
import com.jaldatec.assist.wraps.RequestWrap;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.servlet.ServletInputStream;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.open.api.WxOpenService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 内容安全接口
 */
@RestController
@RequestMapping("/mini/v1.0/content")
@Api(value = "WmaContentCheckController", description = "内容安全接口", tags = {"内容安全接口"})
public class MiniContentCheckController {

    @Autowired
    private WxOpenService wxOpenService;

    @ApiOperation(value = "检查一段文本是否含有违法违规内容", notes = "检查一段文本是否含有违法违规内容")
    @PostMapping("/msg_sec_check")
    public void msgSecCheck(@RequestParam("appid") String appid,
                            @RequestParam("msgString") String msgString) throws WxErrorException {

        // The library returns true when the text passes the check, so the value is negated before
        // it goes to Assist.threw.
        boolean isOk = WxOpenUtils.getWxOpenMaService(appid).getSecCheckService().checkMessage(msgString);
        Assist.threw(!isOk, "含有违规内容");
    }


    @ApiOperation(value = "校验一张图片是否含有违法违规内容", notes = "校验一张图片是否含有违法违规内容")
    @PostMapping("/img_sec_check")
    public void imgSecCheck(@RequestParam("appid") String appid) throws WxErrorException {
        try {
            ServletInputStream servletInputStream = RequestWrap.getRequest().getInputStream();
            // A dash-free random UUID gives each upload its own file name, so concurrent requests
            // do not overwrite each other. The relative check_img path is resolved against the
            // process working directory.
            File file = new File("check_img/" + IdUtil.fastSimpleUUID());
            FileUtil.writeFromStream(servletInputStream, file);

            // This is declared outside the inner try so that it can be read after the finally
            // block has run.
            boolean isOk;
            try {
                isOk = WxOpenUtils.getWxOpenMaService(appid).getSecCheckService().checkImage(file);
            } finally {
                // The temporary file is deleted whether checkImage returns or throws, so a failed
                // check still removes the upload.
                FileUtil.del(file);
            }
            Assist.threw(!isOk, "含有违规内容");
        } catch (IOException e) {
            // The IOException from reading the body is wrapped so that the method declares only
            // WxErrorException.
            throw new UncheckedIOException(e);
        }
    }
}
