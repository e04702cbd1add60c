/*
 * Fluent holder for one tracking event: build wraps the client parameters, then e, ev and put each
 * set a value and return the same instance so calls chain, e.g. build(p).e(x).ev(y).put("uid",
 * "5").
 */
package com.zennerix.fossicker.base.facade.param;

import com.zennerix.fossicker.vo.BasicParam;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import lombok.ToString;

/**
 * 打点上报参数：客户端基础参数、事件（e）、事件值（ev）和附加的键值
 */
@Getter
@ToString
public class PointParam {

    /**
     * 客户端基础参数
     */
    private final BasicParam basicParam;

    /**
     * 事件
     */
    private String e;

    /**
     * 事件值
     */
    private String ev;

    /**
     * 附加的键值，例如uid
     */
    private final Map<String, String> keys = new LinkedHashMap<>();

    /**
     * Private so instances come only from build.
     */
    private PointParam(BasicParam basicParam) {
        this.basicParam = basicParam;
    }

    public static PointParam build(BasicParam basicParam) {
        return new PointParam(basicParam);
    }

    public PointParam e(String event) {
        this.e = event;
        return this;
    }

    public PointParam ev(String eventValue) {
        this.ev = eventValue;
        return this;
    }

    /**
     * Putting a key twice keeps the latest value in the key's first position, since LinkedHashMap
     * keeps insertion order on overwrite.
     */
    public PointParam put(String key, String value) {
        this.keys.put(key, value);
        return this;
    }
}
