/*
 * MyBatis mapper for award phase records, adding to the key-based CRUD a per-user phase list,
 * single-phase lookups, a counter increment and a bulk update that takes no argument. Methods with
 * several arguments name them with @Param so the SQL reads them as phaseId, userId or
 * activityAwardId; because both arguments are Long, swapped values still compile and silently
 * query the wrong row.
 */
package com.zennerix.fossicker.activity.domain.debris;

import com.zennerix.fossicker.activity.model.entity.ActivityAwardPhaseEntity;
import com.zennerix.fossicker.activity.model.param.debris.ActivityUserPageParam;
import com.zennerix.fossicker.activity.model.vo.debris.MyActivityAwardVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * The single-entity lookups return null when no row matches and fail if the SQL yields more than
 * one; increasePhaseDebrisNum and clearExpiredPhase return affected rows, so zero means nothing
 * changed.
 */
@Mapper
public interface ActivityAwardPhaseMapper {
    /**
     * 根据主键删除数据库的记录
     *
     * @param id
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 新写入数据库记录
     *
     * @param record
     */
    int insert(ActivityAwardPhaseEntity record);

    /**
     * 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(ActivityAwardPhaseEntity record);

    /**
     * 根据指定主键获取一条数据库记录
     *
     * @param id
     */
    ActivityAwardPhaseEntity selectByPrimaryKey(Long id);

    /**
     * 动态字段,根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(ActivityAwardPhaseEntity record);

    /**
     * 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(ActivityAwardPhaseEntity record);

    /**
     * 获取我的奖励期次
     *
     * @param param
     * @return
     */
    List<MyActivityAwardVo> getUserAwardPhaseList(ActivityUserPageParam param);

    /**
     * 获取当前奖励期次信息
     *
     * @param activityAwardId
     * @return
     */
    ActivityAwardPhaseEntity getCurrentPhaseInfo(@Param("activityAwardId") Long activityAwardId, @Param("userId") Long userId);

    /**
     * 增加碎片数量
     *
     * @param phaseId
     * @return
     */
    int increasePhaseDebrisNum(@Param("phaseId") Long phaseId);

    /**
     * 读取可用的用户商品碎片
     *
     * @return
     */
    ActivityAwardPhaseEntity selectAvailablePhase(@Param("phaseId") Long phaseId, @Param("userId") Long userId);

    /**
     * 更新碎片兑换状态为过期
     *
     * @return
     */
    int clearExpiredPhase();
}
