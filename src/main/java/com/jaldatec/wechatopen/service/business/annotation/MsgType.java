package com.jaldatec.wechatopen.service.business.annotation;

/**
 * Lists the supported message types, each tied to its lowercase wire string. isValidType and
 * getEnumByKey scan every constant and compare that string exactly. On no match they return false
 * or null. This includes null input, since a constant's string never equals null, and a
 * differently cased value such as "Text".
 */
public enum MsgType {

    /**
     * 文本消息
     */
    TEXT("text"),
    /**
     * 图片消息
     */
    IMAGE("image"),
    /**
     * 链接
     */
    LINK("link"),
    /**
     * 小程序
     */
    MINIPROGRAMPAGE("miniprogrampage");

    private String type;

    private MsgType(String type) {
        this.type = type;
    }

    public static boolean isValidType(String type) {
        for (MsgType msgType : MsgType.values()) {
            if (msgType.getType().equals(type)) {
                return true;
            }

        }
        return false;
    }

    public static MsgType getEnumByKey(String caseKey) {
        MsgType[] enumArrays = MsgType.values();
        for (int i = 0; i < enumArrays.length; i++) {
            if (enumArrays[i].getType().equals(caseKey)) {
                return enumArrays[i];
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }
}
