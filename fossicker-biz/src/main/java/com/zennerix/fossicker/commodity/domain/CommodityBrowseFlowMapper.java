/*
 * MyBatis mapper for commodity browse records; each method runs the mapped SQL statement of the
 * same name, so its behaviour is defined there.
 */
package com.zennerix.fossicker.commodity.domain;

import com.zennerix.fossicker.commodity.model.vo.BrowseCountVo;
import com.zennerix.fossicker.commodity.model.vo.CommodityBrowseFlow;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 商品浏览流向
 */
@Mapper
public interface CommodityBrowseFlowMapper {

    /**
     * The id list reaches the SQL under the name idList, which the statement must use.
     */
    List<BrowseCountVo> getTotalCountByList(@Param("idList") List<Long> idList);

    List<CommodityBrowseFlow> getTodayRecordBySelf(CommodityBrowseFlow browseFlow);

    Integer addBrowseRecord(CommodityBrowseFlow browseFlow);

    Integer getTotalRecordToday(Long id);

}
