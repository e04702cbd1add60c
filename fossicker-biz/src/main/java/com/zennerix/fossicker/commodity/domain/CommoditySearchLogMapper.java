/*
 * MyBatis mapper for SearchLog rows, with methods keyed by a SearchLog record, a user id or an int
 * type.
 */
package com.zennerix.fossicker.commodity.domain;

import com.zennerix.fossicker.commodity.model.vo.SearchLog;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommoditySearchLogMapper {

    int save(SearchLog searchLog);

    /**
     * MyBatis turns the update's affected row count into this boolean, true when at least one row
     * changed.
     */
    boolean updateStatus(@Param("userId")Long userId);

    List<String> getSearchLogByUserId(@Param("userId")Long userId) ;

    List<String> getPoolInfo(@Param("type")int type);

    int deleteForRepeat(SearchLog searchLog);
}
