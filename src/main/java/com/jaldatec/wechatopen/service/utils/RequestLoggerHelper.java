/*
 * Logs a controller call's operation name and arguments before it runs, then its result or
 * exception with elapsed time. The static methods take an AspectJ join point or the call's
 * outcome. Elapsed time is derived from the request id, which RequestLoggerInterceptor.preHandle
 * stores in the MDC as the start time in milliseconds. That interceptor must therefore run first
 * on the same thread. Without it, the time part of the log line is empty.
 */
package com.jaldatec.wechatopen.service.utils;

import cn.hutool.core.annotation.AnnotationUtil;

import com.alibaba.fastjson.JSON;
import com.jaldatec.assist.global.exception.FzyBusinessException;
import com.jaldatec.assist.global.exception.FzyRuntimeException;
import com.jaldatec.assist.global.exception.IFzyException;

import io.swagger.annotations.ApiOperation;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.web.multipart.MultipartFile;

/**
 * description 请求日志输出处理
 **/
public class RequestLoggerHelper {
    private static final Logger log = LoggerFactory.getLogger(RequestLoggerHelper.class);

    public static void before(JoinPoint joinPoint) {
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
		// Hutool looks the annotation up on the resolved method. Methods without @ApiOperation get
		// no interface-name line.
		ApiOperation apiOperation = AnnotationUtil.getAnnotation(method, ApiOperation.class);
		if (apiOperation != null) {
            log.info("请求接口:" + apiOperation.value());
        }
        Object[] args = joinPoint.getArgs();
        final StringBuilder sb = new StringBuilder();
        sb.append("\n\r请求参数为:\n\r");
        for (Object arg : args) {
            if (arg == null) {
                continue;
            }
            // Servlet request and response objects are left out of the argument dump. Null
            // arguments are dropped by the check above.
            if (arg instanceof HttpServletResponse || arg instanceof HttpServletRequest) {
                continue;
            }
            // Uploaded files are logged by original name and size in bytes, never by content.
            if (arg instanceof MultipartFile) {
                MultipartFile file = (MultipartFile) arg;
                sb.append("请求参数为文件: ")
                        .append(file.getOriginalFilename())
                        .append(", 大小为: ")
                        .append(file.getSize())
                        .append("\n\r");
            } else {
                // If fastjson fails to serialize an argument, its toString is used instead, so a
                // bad argument does not abort the logging.
                try {
                    sb.append(JSON.toJSONString(arg));
                } catch (Exception e) {
                    sb.append(String.valueOf(arg));
                }
                sb.append("\n\r");
            }
        }
        log.info(sb.toString());
    }

    public static void afterReturn(Object ret) {
        String interval = getIntervalTimeMS();
        log.info(interval + "   响应数据为: " + JSON.toJSONString(ret));
    }

    public static void afterThrowing(Exception exception) {
        String interval = getIntervalTimeMS();
        // Business exceptions log only their message at info level. Runtime and all other
        // exceptions also print the stack trace to standard error and log it at error level.
        if (exception instanceof FzyBusinessException) {
            IFzyException fzyException = (IFzyException) exception;
            log.info(interval + "  接口业务异常:" + fzyException.getMessage());
        } else if (exception instanceof FzyRuntimeException) {
            exception.printStackTrace();
            log.error(interval + "  接口运行异常", exception);
        } else {
            exception.printStackTrace();
            log.error(interval + "  接口异常", exception);
        }
    }

    private static String getIntervalTimeMS() {
        String requestId = MDC.get(RequestLoggerInterceptor.REQUEST_ID);
        if (StringUtils.isNotBlank(requestId)) {
            // Example: a request id of 1700000000000 and a current time of 1700000000250 give
            // "处理时间: 250ms". A non-numeric id would make Long.valueOf throw.
            Long startTime = Long.valueOf(requestId);
            Long endTime = System.currentTimeMillis();
            return "处理时间: " + (endTime - startTime) + "ms";
        }
        return "";
    }
}
