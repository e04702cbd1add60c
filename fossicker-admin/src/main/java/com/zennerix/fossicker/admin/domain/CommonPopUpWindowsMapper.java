/*
 * Declares the MyBatis data access for pop-up window records. It covers reads and writes by Long
 * id; listing by type, by PopUpListParam or by material id; and an existence check and order shift
 * within a position.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.pop.CommonPopUpWindows;
import com.zennerix.fossicker.model.param.pop.PopUpListParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface CommonPopUpWindowsMapper {
    int deleteByPrimaryKey(Long id);

    int insert(CommonPopUpWindows record);

    int insertSelective(CommonPopUpWindows record);

    CommonPopUpWindows selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommonPopUpWindows record);

    int updateByPrimaryKey(CommonPopUpWindows record);

    /**
     * Takes a primitive int, so a null type cannot be passed.
     */
    List<CommonPopUpWindows> selectByType(int type);

    List<CommonPopUpWindows> listByParam(PopUpListParam param);

    List<CommonPopUpWindows> selectByMaterialId(Long tartTimeId);

    /**
     * The positionId and order arguments are named for the statement, as in moveOrder. An empty
     * list means no window matched.
     */
    List<Long> existsWindow(@Param("positionId") Long positionId, @Param("order") Integer order);

    int moveOrder(@Param("positionId") Long positionId, @Param("order") Integer order);
}
