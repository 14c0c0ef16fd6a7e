/*
 * Looks up a paying user's unionid by building query parameters from a UnionDTO and sending them
 * as a GET through the appid's mini-program service, then mapping the JSON reply onto UnionBO. The
 * order is identified either by its WeChat transaction id or by the merchant id together with the
 * merchant order number.
 */
package com.jaldatec.wechatopen.gateway.controller.wechat.mini;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.jaldatec.assist.define.Assist;
import com.jaldatec.assist.wraps.BeanWrap;
import com.jaldatec.wechatopen.gateway.dto.wechat.mini.union.UnionDTO;
import com.jaldatec.wechatopen.service.business.domain.bo.mini.union.UnionBO;
import com.jaldatec.wechatopen.service.utils.WxOpenUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.open.api.WxOpenMaService;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mini/v1.0/union")
@Api(value = "MiniUserPayUnionController", tags = "支付后获取用户 Unionid 接口")
public class MiniUserPayUnionController {

    @ApiOperation(value = "支付后获取用户Unionid(微信订单号/商户订单号 查询)", notes = "支付后获取用户Unionid")
    @PostMapping("/getpaidunionid")
    public UnionBO getPaidUnionid(@RequestParam("appid") String appid, @RequestBody UnionDTO dto) throws WxErrorException {
        // A HashMap is used, so the order of the parameters in the final query string is not
        // fixed.
        Map<String, Object> params = new HashMap<>();
        params.put("openid", dto.getOpenid());
        // A non-blank transaction id takes precedence, and when it is present mch_id and
        // out_trade_no are never sent, even if they are set.
        if (StrUtil.isNotBlank(dto.getTransactionId())) {
            params.put("transaction_id", dto.getTransactionId());
        } else {
            // Assist.threw receives a condition that is true when either merchant field is blank,
            // so the merchant-order path needs both fields.
            Assist.threw(StrUtil.isBlank(dto.getMchId()) || StrUtil.isBlank(dto.getOutTradeNo()), "商户订单号相关数据为空");
            params.put("mch_id", dto.getMchId());
            params.put("out_trade_no", dto.getOutTradeNo());
        }
        WxOpenMaService wxOpenMaService = WxOpenUtils.getWxOpenMaService(appid);
        String url = "https://api.weixin.qq.com/wxa/getpaidunionid";
        // HttpUtil.toParams turns the map into a URL-encoded query string, for example
        // openid=o1&transaction_id=42.
        String returnVal = wxOpenMaService.get(url, HttpUtil.toParams(params));
        return BeanWrap.toBean(returnVal, UnionBO.class);
    }
}
