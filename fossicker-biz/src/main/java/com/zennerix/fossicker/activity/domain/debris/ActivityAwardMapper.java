/*
 * MyBatis mapper for activity award records: MyBatis generates the implementation at runtime and
 * binds each method by name to a mapped SQL statement, so a renamed method needs its statement id
 * renamed too. Write methods return the affected row count.
 */
package com.zennerix.fossicker.activity.domain.debris;

import com.zennerix.fossicker.activity.model.entity.ActivityAwardEntity;
import com.zennerix.fossicker.activity.model.param.debris.ActivityUserPageParam;
import com.zennerix.fossicker.activity.model.vo.debris.ActivityListVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * getActivityAwardList maps rows to ActivityListVo using the caller's criteria, while
 * getAllActivityAward takes no argument, so any filtering lives in its SQL.
 */
@Mapper
public interface ActivityAwardMapper {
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
    int insert(ActivityAwardEntity record);

    /**
     * 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(ActivityAwardEntity record);

    /**
     * 根据指定主键获取一条数据库记录
     *
     * @param id
     */
    ActivityAwardEntity selectByPrimaryKey(Long id);

    /**
     * 动态字段,根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(ActivityAwardEntity record);

    /**
     * 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(ActivityAwardEntity record);

    /**
     * 获取所有活动奖励信息
     *
     * @return
     */
    List<ActivityListVo> getActivityAwardList(ActivityUserPageParam param);

    /**
     * 获取所有活动信息
     *
     * @return
     */
    List<ActivityAwardEntity> getAllActivityAward();
}
