/*
 * Unchecked exception for business errors whose message is meant for the caller; it can render
 * itself as a one-field JSON object.
 */
package com.jaldatec.assist.global.exception;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * description 业务异常，消息直接展示给调用方
 **/
public class FzyBusinessException extends RuntimeException implements IFzyException {

    public FzyBusinessException(String message) {
        super(message);
    }

    public FzyBusinessException(Throwable cause) {
        super(cause);
    }

    public FzyBusinessException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * 简单的json格式：{"message": 异常信息}
     */
    public JSON toSimpleJson() {
        // For the cause-only constructor getMessage is the cause's toString (null if the cause is
        // null), and the key is put either way.
        JSONObject json = new JSONObject();
        json.put("message", getMessage());
        return json;
    }
}
