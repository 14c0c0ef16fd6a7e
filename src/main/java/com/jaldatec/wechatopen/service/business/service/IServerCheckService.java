package com.jaldatec.wechatopen.service.business.service;

/**
 * description 服务校验
 **/
public interface IServerCheckService {

    /**
     * 服务校验
     */
    String getTextByFilename(String filename);

}
