/*
 * Reads the servlet request that Spring has bound to the current thread.
 */
package com.jaldatec.assist.wraps;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * description 当前线程的请求
 **/
public class RequestWrap {

    public static HttpServletRequest getRequest() {
        // currentRequestAttributes throws IllegalStateException when no request is bound, e.g. on
        // a thread outside request handling.
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }

    /**
     * 请求在应用内的路径，如 /mini/v1.0/code/commit
     */
    public static String getContextPath() {
        HttpServletRequest request = getRequest();
        // Strips the context path from the URI: with context path /app and URI
        // /app/mini/v1.0/code/commit the result is /mini/v1.0/code/commit; with an empty context
        // path the whole URI is returned.
        return request.getRequestURI().substring(request.getContextPath().length());
    }
}
