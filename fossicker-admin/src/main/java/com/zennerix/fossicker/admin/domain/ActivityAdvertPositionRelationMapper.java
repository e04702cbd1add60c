/*
 * Declares the MyBatis data access for the links between advert positions and materials. Links are
 * keyed by a Long id, with lookups by material id and by a position and order pair.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.param.advert.AdvertStatusParam;
import com.zennerix.fossicker.model.vo.advert.ActivityAdvertPositionRelationVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActivityAdvertPositionRelationMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ActivityAdvertPositionRelationVO record);

    int insertSelective(ActivityAdvertPositionRelationVO record);

    ActivityAdvertPositionRelationVO selectByPrimaryKey(Long id);

    List<Long>  selectIdsByMaterialId(Long materialId);

    List<Long> existsPostionOrder(@Param("positionId") Long positionId, @Param("order") Integer order);

    int batchBack(@Param("positionId") Long positionId, @Param("order") Integer order);

    int updateByPrimaryKeySelective(ActivityAdvertPositionRelationVO record);

    int updateByPrimaryKey(ActivityAdvertPositionRelationVO record);

    int updateStatusType(AdvertStatusParam param);
}
