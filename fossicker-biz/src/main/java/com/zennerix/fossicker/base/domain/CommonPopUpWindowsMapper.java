package com.zennerix.fossicker.base.domain;

import com.zennerix.fossicker.base.entity.CommonPopUpWindows;
import com.zennerix.fossicker.base.entity.CommonPopUpWindowsEntry;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Each int returned by the write methods is the affected row count, so 0 means no row matched.
 */
@Mapper
public interface CommonPopUpWindowsMapper{

	/**
	 * 删除弹窗
	 * @param id
	 * @return
	 */
    int deleteByPrimaryKey(Long id);

	/**
	 * 添加弹窗
	 * @param record
	 * @return
	 */
    int insert(CommonPopUpWindows record);

	/**
	 * 有选择性的插入弹窗
	 * @param record
	 * @return
	 */
    int insertSelective(CommonPopUpWindows record);

	/**
	 * 根据弹窗id查询
	 * @param id
	 * @return
	 */
    CommonPopUpWindows selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(CommonPopUpWindows record);

    int updateByPrimaryKey(CommonPopUpWindows record);

	/**
	 * 根据模块id查询有效的物料信息
	 * @param position 模块id
	 * @return
	 */
    List<CommonPopUpWindowsEntry> selectByPositionAndPlatform(@Param("position") int position);

    /**
     * A single unannotated parameter is bound by MyBatis whatever name the SQL gives it.
     */
    List<CommonPopUpWindows> selectByType(int type);
}
