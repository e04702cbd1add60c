package com.zennerix.fossicker.activity.domain;

/**
 * 素材
 */
public interface ActivityAdvertMaterialMapper {
}
