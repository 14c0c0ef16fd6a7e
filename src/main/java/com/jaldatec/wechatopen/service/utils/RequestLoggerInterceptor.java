/*
 * Before each handler, puts the request start time (used as the request id), the URI and the
 * lowercased HTTP method into the SLF4J MDC, and removes them after completion. Log lines on that
 * thread can carry these values, and RequestLoggerHelper computes elapsed time from the id.
 */
package com.jaldatec.wechatopen.service.utils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * description 记录请求的标志
 **/
public class RequestLoggerInterceptor implements HandlerInterceptor {

    public final static String REQUEST_ID = "requestId";
    public final static String REQUEST_URL = "requestUrl";
    public final static String REQUEST_METHOD = "requestMethod";

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // Values already present on the thread are kept, so an earlier id and start time are not
        // overwritten.
        if (StringUtils.isBlank(MDC.get(REQUEST_ID))) {
            MDC.put(REQUEST_ID, String.valueOf(System.currentTimeMillis()));
        }
        if (StringUtils.isBlank(MDC.get(REQUEST_URL))) {
            MDC.put(REQUEST_URL, request.getRequestURI());
        }
        if (StringUtils.isBlank(MDC.get(REQUEST_METHOD))) {
            MDC.put(REQUEST_METHOD, request.getMethod().toLowerCase());
        }
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Clearing matters because servlet threads are reused. A leftover id would survive the
        // blank check and skew the next request's timing.
        MDC.remove(REQUEST_ID);
        MDC.remove(REQUEST_URL);
        MDC.remove(REQUEST_METHOD);
    }

}
