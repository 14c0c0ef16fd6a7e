/*
 * Unchecked exception, kept apart from business errors, for faults of the program or its
 * environment.
 */
package com.jaldatec.assist.global.exception;

/**
 * description 运行异常，属于程序或环境的问题
 **/
public class FzyRuntimeException extends RuntimeException implements IFzyException {

    public FzyRuntimeException(String message) {
        super(message);
    }
}
