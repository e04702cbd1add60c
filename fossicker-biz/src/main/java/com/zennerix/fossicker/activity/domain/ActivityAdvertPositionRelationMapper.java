package com.zennerix.fossicker.activity.domain;

/**
 * 广告/广告位关联
 */
public interface ActivityAdvertPositionRelationMapper {
}
