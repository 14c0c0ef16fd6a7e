/*
 * Turns any WxErrorException escaping a controller into an HTTP 500 response whose JSON body comes
 * from FzyBusinessException.toSimpleJson, with a message pairing WeChat's error code and error
 * text in the same format RequestLoggerAop uses.
 */
package com.jaldatec.wechatopen.gateway.config;

import com.alibaba.fastjson.JSON;
import com.jaldatec.assist.global.exception.FzyBusinessException;

import me.chanjar.weixin.common.error.WxErrorException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class WxExceptionHandler {
	
	@ExceptionHandler(WxErrorException.class)
	public ResponseEntity<JSON> exceptionHandler(WxErrorException exception) {
	    int code = exception.getError().getErrorCode();
	    String msg = "【微信错误码】:" + code + ",【微信错误说明】:" + exception.getError().getErrorMsg();
	    
		return new ResponseEntity<JSON>(new FzyBusinessException(msg).toSimpleJson(), HttpStatus.INTERNAL_SERVER_ERROR);
	}
	
}
