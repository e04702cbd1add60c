package com.zennerix.fossicker.vo;

/**
 * 基础Bean，与组件库的BaseBean同一含义
 */
public class BaseBean extends com.zennerix.newidea.component.vo.BaseBean {
}
