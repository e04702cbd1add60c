package com.zennerix.fossicker.activity.domain;

/**
 * 广告位
 */
public interface ActivityAdvertPositionMapper {
}
