/*
 * Thin wrapper that obtains an SLF4J logger named after the given class.
 */
package com.jaldatec.assist.wraps;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * description 日志
 **/
public class LogWrap {

    public static Logger getLogger(Class<?> clazz) {
        return LoggerFactory.getLogger(clazz);
    }
}
