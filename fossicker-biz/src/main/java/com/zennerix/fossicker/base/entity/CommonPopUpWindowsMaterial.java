package com.zennerix.fossicker.base.entity;

/**
 * 弹窗素材
 */
public class CommonPopUpWindowsMaterial extends com.zennerix.fossicker.model.entity.pop.CommonPopUpWindowsMaterial {
}
