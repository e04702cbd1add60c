package com.zennerix.fossicker.base.entity;

/**
 * 弹窗规则
 */
public class CommonPopUpWindowsRule extends com.zennerix.fossicker.model.entity.pop.CommonPopUpWindowsRule {
}
