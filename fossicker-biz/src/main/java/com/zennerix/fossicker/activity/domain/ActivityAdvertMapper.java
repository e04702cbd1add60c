package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.entry.AdvertEntry;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 广告
 */
@Mapper
public interface ActivityAdvertMapper {

    /**
     * 列表查询广告位下的可用广告
     *
     * @param positionType 广告位，广告通过广告位关联展示
     * @return 返回可用广告列表
     */
    List<AdvertEntry> listByPositionType(Integer positionType);

    /**
     * 根据关联id列表查询广告
     *
     * @param idList 关联id列表
     * @return 广告列表
     */
    List<AdvertEntry> listByRelationId(List<Long> idList);
}
