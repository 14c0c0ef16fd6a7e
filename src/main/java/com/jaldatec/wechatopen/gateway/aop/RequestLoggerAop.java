/*
 * Wraps every public method of the *Controller classes under the gateway controller package.
 * Before each call it stores the request host as the thread's domain and logs through
 * RequestLoggerHelper, and afterwards it clears that domain whether the call returned or threw. A
 * returned WxResultBaseBO is then checked: a nonzero WeChat error code becomes an
 * FzyBusinessException whose text pairs the code with a description from the WxJava error enums.
 */
package com.jaldatec.wechatopen.gateway.aop;

import com.jaldatec.assist.global.exception.FzyBusinessException;
import com.jaldatec.assist.global.exception.FzyRuntimeException;
import com.jaldatec.assist.wraps.RequestWrap;
import com.jaldatec.wechatopen.gateway.config.WxOpenConfiguration;
import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;
import com.jaldatec.wechatopen.service.utils.RequestLoggerHelper;

import me.chanjar.weixin.common.WxType;
import me.chanjar.weixin.common.error.WxCpErrorMsgEnum;
import me.chanjar.weixin.common.error.WxMaErrorMsgEnum;
import me.chanjar.weixin.common.error.WxMpErrorMsgEnum;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 
 * <p>
 * 功能说明：
 * 请求日志切面
 * </p>
 *
 */
@Aspect
@Component
public class RequestLoggerAop {

    private final static Logger log = LoggerFactory.getLogger(RequestLoggerAop.class);

    /**
     * Matches public methods of any class whose name ends in Controller, in the controller package
     * or its subpackages; all three advices share this pointcut.
     */
    @Pointcut("execution(public * com.jaldatec.wechatopen.gateway.controller..*Controller.*(..))")
    public void webLog() {
    }

    @Before("webLog()")
    public void before(JoinPoint joinPoint) {
        // Records the request's host name for this thread before any controller runs, until it
        // returns or throws. The WxOpenService proxy and the message router look up per-domain
        // settings by this value.
        WxOpenConfiguration.setDomain(RequestWrap.getRequest().getServerName());
        RequestLoggerHelper.before(joinPoint);
    }

    @AfterReturning(returning = "ret", pointcut = "webLog()")
    public void afterReturn(Object ret){
        // Cleared first so the thread carries no stale domain into a later request, even when the
        // checks below throw.
        WxOpenConfiguration.setDomain(null);
        RequestLoggerHelper.afterReturn(ret);
        
        if(ret instanceof WxResultBaseBO){
            //抛出异常
            WxResultBaseBO wxResultBaseBO = (WxResultBaseBO) ret;
            // A WxResultBaseBO with no errcode is treated as a failure too; errcode 0 passes the
            // result through unchanged.
            if(wxResultBaseBO.getErrcode()==null){
                throw new FzyRuntimeException("微信错误码为空");
            }else if(wxResultBaseBO.getErrcode()!=0){
                log.error("微信操作异常：{}", ret);
                //判断类型
                String url = RequestWrap.getContextPath();
                WxType type = null;
                // The path prefix picks which error table to consult, e.g. "/mp/..." gives MP and
                // "/cp/..." gives CP; a path matching none of the four prefixes leaves type null.
                if(url.startsWith("/mini/")){
                    type = WxType.MiniApp;
                }else if(url.startsWith("/mp/")){
                    type = WxType.MP;
                }else if(url.startsWith("/open/")){
                    type = WxType.Open;
                }else if(url.startsWith("/cp/")){
                    type = WxType.CP;
                }
                
                String msg = "";
                // With no type, the MP, CP and MiniApp tables are tried in that order and the
                // first non-null text wins; if none knows the code, msg stays null and prints as
                // "null" in the message.
                if(type==null){
                    //依次按各类型的错误码查找说明
                    msg = WxMpErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
                    if(msg==null){
                        msg = WxCpErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
                    }
                    if(msg==null){
                        msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
                    }
                }else if(type==WxType.MP){
                    msg = WxMpErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
                }else if(type==WxType.CP){
                    msg = WxCpErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
                }else if(type==WxType.MiniApp){
                    msg = WxMaErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
                }else{
                    // WxType.Open has no table of its own, so "/open/..." paths end up here and
                    // use the MP descriptions.
                    msg = WxMpErrorMsgEnum.findMsgByCode(wxResultBaseBO.getErrcode());
                }
                
                throw new FzyBusinessException("【微信错误码】:" + wxResultBaseBO.getErrcode() + ",【微信错误说明】:" + msg);
            }
        }
    }

    @AfterThrowing(pointcut = "webLog()", throwing = "exception")
    public void afterThrowing(Exception exception){
        WxOpenConfiguration.setDomain(null);
        RequestLoggerHelper.afterThrowing(exception);
    }

}
