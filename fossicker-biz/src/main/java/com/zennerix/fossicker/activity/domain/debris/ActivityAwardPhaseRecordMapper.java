/*
 * MyBatis mapper for award phase record rows: key-based CRUD plus two list reads, one keyed by
 * award and user, one by phase.
 */
package com.zennerix.fossicker.activity.domain.debris;

import com.zennerix.fossicker.activity.model.entity.ActivityAwardPhaseRecordEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Insert, update and delete return the affected row count; selectByPrimaryKey returns null for an
 * unknown id.
 */
@Mapper
public interface ActivityAwardPhaseRecordMapper {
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
    int insert(ActivityAwardPhaseRecordEntity record);

    /**
     * 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(ActivityAwardPhaseRecordEntity record);

    /**
     * 根据指定主键获取一条数据库记录
     *
     * @param id
     */
    ActivityAwardPhaseRecordEntity selectByPrimaryKey(Long id);

    /**
     * 动态字段,根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(ActivityAwardPhaseRecordEntity record);

    /**
     * 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(ActivityAwardPhaseRecordEntity record);

    List<ActivityAwardPhaseRecordEntity> getRecordListByActivityAwardIdAndUserId(@Param("activityAwardId") Long activityAwardId,@Param("userId") Long userId);

    /**
     * An unmatched phaseId gives an empty list, not null.
     */
    List<ActivityAwardPhaseRecordEntity> getRecordListByPhaseId(@Param("phaseId") Long phaseId);
}
