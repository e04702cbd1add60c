/*
 * MyBatis mapper for a user's browsing footprints: it lists them, inserts one, fetches one by user
 * and goods id, or updates one with a given Date.
 */
package com.zennerix.fossicker.commodity.domain;

import com.zennerix.fossicker.commodity.model.vo.HistoryBrowsingVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface HistoryBrowsingMapper {

    List<HistoryBrowsingVO> getFootprint(@Param("userId") Long userId);

    int insertFootprint(HistoryBrowsingVO historyBrowsing);

    HistoryBrowsingVO getFootprintByUserId(@Param("userId")Long userId, @Param("goodsId")Long goodsId);

    int updateFootprintByUserId(@Param("userId") Long userId, @Param("goodsId") Long goodsId, @Param("now") Date now);
}
