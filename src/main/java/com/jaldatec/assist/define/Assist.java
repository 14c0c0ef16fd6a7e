/*
 * Static assertion helpers that turn a failed check into a business exception carrying the given
 * message.
 */
package com.jaldatec.assist.define;

import com.jaldatec.assist.global.exception.FzyBusinessException;

/**
 * description 断言工具，条件不满足时抛出业务异常
 **/
public class Assist {

    /**
     * 条件成立时抛出业务异常
     */
    public static void threw(boolean condition, String message) {
        if (condition) {
            threw(message);
        }
    }

    public static void threw(String message) {
        throw new FzyBusinessException(message);
    }

    public static void threw(String message, Throwable cause) {
        throw new FzyBusinessException(message, cause);
    }

    /**
     * 参数校验
     */
    public static class Validate {

        /**
         * 值为空或不在[min, max]内时抛出业务异常
         */
        public static void rangeInteger(Integer value, int min, int max, String message) {
            // Null is tested first, so unboxing never meets null; both bounds are inclusive, e.g.
            // min 0 and max 20 accept 20 and reject 21.
            threw(value == null || value < min || value > max, message);
        }
    }
}
