/*
 * Answers a server check by returning the given filename itself as the text. A null filename
 * therefore yields null.
 */
package com.jaldatec.wechatopen.service.business.service.impl;

import com.jaldatec.wechatopen.service.business.service.IServerCheckService;

import lombok.extern.slf4j.Slf4j;

/**
 * description 服务校验
 **/
@Slf4j
public class ServerCheckServiceImpl implements IServerCheckService {

    @Override
    public String getTextByFilename(String filename) {
        return filename;
    }

}
