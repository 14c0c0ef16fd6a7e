package com.jaldatec.wechatopen.service.utils;

/**
 * description 数据字典工具类
 **/
public class DictUtils {
}
