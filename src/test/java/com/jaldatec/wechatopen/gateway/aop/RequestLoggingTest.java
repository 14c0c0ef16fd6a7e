/*
 * Exercises the request-logging aspect directly and through the running host. The direct tests
 * bind a mock request for a path, hand a result to afterReturn, and check that a non-zero errcode
 * becomes a business exception. That exception's message joins the code with text from the error
 * table chosen by the path prefix. The end-to-end tests check the logged handling time, and that a
 * WeChat error reaches the caller as status 500 with that message. The bound request is cleared
 * after each test.
 */
package com.jaldatec.wechatopen.gateway.aop;

import com.alibaba.fastjson.JSON;
import com.jaldatec.assist.global.exception.FzyBusinessException;
import com.jaldatec.assist.global.exception.FzyRuntimeException;
import com.jaldatec.wechatopen.GatewayTestBase;
import com.jaldatec.wechatopen.service.business.domain.bo.WxResultBaseBO;

import me.chanjar.weixin.common.error.WxCpErrorMsgEnum;
import me.chanjar.weixin.common.error.WxMaErrorMsgEnum;
import me.chanjar.weixin.common.error.WxMpErrorMsgEnum;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatCode;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/** Job 21: request logging, and WeChat's errors as the caller sees them */
@ExtendWith(OutputCaptureExtension.class)
class RequestLoggingTest extends GatewayTestBase {

    /**
     * Created directly, outside Spring, so afterReturn runs on exactly the values these tests pass
     * it.
     */
    private final RequestLoggerAop aop = new RequestLoggerAop();

    private static WxResultBaseBO result(Integer errcode) {
        WxResultBaseBO result = new WxResultBaseBO();
        result.setErrcode(errcode);
        return result;
    }

    /** What a controller under that path returned */
    private void returned(String path, Object result) {
        // afterReturn picks its table by path, which these tests supply through a mock request
        // bound to the current thread.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest("GET", path)));
        aop.afterReturn(result);
    }

    private void assertExplained(String path, int errcode, String message) {
        // For /mini/v1.0/code/commit and 40001, the expected text is 【微信错误码】:40001,【微信错误说明】:
        // followed by the mini program table's text for 40001.
        assertThatThrownBy(() -> returned(path, result(errcode))).isInstanceOf(FzyBusinessException.class)
                .hasMessage("【微信错误码】:" + errcode + ",【微信错误说明】:" + message);
    }

    @AfterEach
    void endRequest() {
        // Clears the bound mock request so later tests on this thread do not see a stale path.
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    void nonZeroErrcodeIsExplainedByTheTableOfThePathPrefix() {
        assertExplained("/mini/v1.0/code/commit", 40001, WxMaErrorMsgEnum.findMsgByCode(40001));
        assertExplained("/mp/v1.0/webauth/oauth_get", 40001, WxMpErrorMsgEnum.findMsgByCode(40001));
        // /open/ shares the official account table with /mp/.
        assertExplained("/open/get", 40001, WxMpErrorMsgEnum.findMsgByCode(40001));
        assertExplained("/cp/x", 40001, WxCpErrorMsgEnum.findMsgByCode(40001));
        // Under /notify/ no single table is fixed: 40001 takes the official account text, 40054
        // the enterprise text and 85012 the mini program text, so the code itself selects the
        // table.
        assertExplained("/notify/x", 40001, WxMpErrorMsgEnum.findMsgByCode(40001));
        assertExplained("/notify/x", 40054, WxCpErrorMsgEnum.findMsgByCode(40054));
        assertExplained("/notify/x", 85012, WxMaErrorMsgEnum.findMsgByCode(85012));
    }

    @Test
    void zeroErrcodeAndOtherResultsPassAndNullErrcodeFails() {
        assertThatCode(() -> returned("/mini/x", result(0))).doesNotThrowAnyException();
        // Results that are not WeChat results, such as plain text, pass unchecked.
        assertThatCode(() -> returned("/mini/x", "text")).doesNotThrowAnyException();
        // A result without errcode counts as a program fault, not a business error.
        assertThatThrownBy(() -> returned("/mini/x", result(null))).isInstanceOf(FzyRuntimeException.class).hasMessage("微信错误码为空");
    }

    @Test
    void eachRequestLogsItsHandlingTime(CapturedOutput output) {
        // A name.txt request is answered with the name without its extension, as the server check
        // file test also shows.
        assertThat(ok(rest.getForEntity("/time21.txt", String.class))).isEqualTo("time21");

        // The log line carries the elapsed milliseconds and the JSON form of the response, hence
        // the quoted text.
        assertThat(output.getOut()).containsPattern("处理时间: \\d+ms   响应数据为: \"time21\"");
    }

    @Test
    void wechatErrorBecomesStatus500WithCodeAndMessage() throws Exception {
        String appid = "wx21a1b2c3d4e5f622";
        // Authorizes the appid as a mini program (auth type 2), so the gateway can call WeChat on
        // its behalf.
        authorize(appid, 2);

        // Audit id 21 leads to WeChat error 85012, which must reach the caller as a 500 whose JSON
        // body carries the code and its explanation.
        ResponseEntity<String> response = rest.getForEntity("/mini/v1.0/code/get_auditstatus?appid=" + appid + "&auditid=21", String.class);
        assertThat(response.getStatusCodeValue()).isEqualTo(500);
        assertThat(JSON.parseObject(response.getBody()).getString("message")).startsWith("【微信错误码】:85012,【微信错误说明】:");
    }
}
