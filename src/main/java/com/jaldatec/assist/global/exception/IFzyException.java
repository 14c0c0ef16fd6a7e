/*
 * Common type for both exception kinds; Throwable's getMessage already satisfies its one method.
 */
package com.jaldatec.assist.global.exception;

/**
 * description 业务组件异常的公共接口
 **/
public interface IFzyException {

    String getMessage();
}
