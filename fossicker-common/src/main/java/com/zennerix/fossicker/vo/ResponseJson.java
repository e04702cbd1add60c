/*
 * Uniform API response envelope. Static factories set code and msg, body() attaches the result,
 * and success() tests for 200. The factories here produce only 200 or 400, taken from Spring's
 * HttpStatus.
 */
package com.zennerix.fossicker.vo;

import com.zennerix.newidea.component.vo.Message;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.springframework.http.HttpStatus;

/**
 * 接口统一返回结构：code为HTTP风格的状态码（200成功，400失败），result为返回内容
 */
@Data
@ApiModel(description = "接口统一返回结构")
public class ResponseJson<T> {

    @ApiModelProperty("状态码：200成功，400失败")
    private int code;

    @ApiModelProperty("提示信息")
    private String msg;

    @ApiModelProperty("返回内容")
    private T result;

    public static <T> ResponseJson<T> ok() {
        return build(HttpStatus.OK.value(), null);
    }

    public static <T> ResponseJson<T> ok(T result) {
        // ok() creates the envelope with a null msg, then body() sets the result on that same
        // object.
        return ResponseJson.<T>ok().body(result);
    }

    public static <T> ResponseJson<T> badReqeuset() {
        return build(HttpStatus.BAD_REQUEST.value(), null);
    }

    public static <T> ResponseJson<T> badReqeuset(String msg) {
        return build(HttpStatus.BAD_REQUEST.value(), msg);
    }

    /**
     * 根据处理结果构建：成功为200，失败为400，提示信息取最后一条
     */
    public static <T> ResponseJson<T> build(Message message) {
        return build(message.isSuccess() ? HttpStatus.OK.value() : HttpStatus.BAD_REQUEST.value(),
                message.getLastMessage());
    }

    private static <T> ResponseJson<T> build(int code, String msg) {
        ResponseJson<T> responseJson = new ResponseJson<>();
        responseJson.setCode(code);
        responseJson.setMsg(msg);
        return responseJson;
    }

    @SuppressWarnings("unchecked")
    public <E> ResponseJson<E> body(E result) {
        ResponseJson<E> responseJson = (ResponseJson<E>) this;
        responseJson.setResult(result);
        return responseJson;
    }

    /**
     * Only code 200 counts as success. Any other code, even another 2xx, returns false.
     */
    public boolean success() {
        return code == HttpStatus.OK.value();
    }
}
