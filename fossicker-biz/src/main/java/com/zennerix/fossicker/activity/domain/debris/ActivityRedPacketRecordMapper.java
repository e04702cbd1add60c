/*
 * MyBatis mapper for red packet record rows: key-based CRUD on ActivityRedPacketRecord plus one
 * list read keyed by user and red packet.
 */
package com.zennerix.fossicker.activity.domain.debris;

import com.zennerix.fossicker.activity.model.entity.ActivityRedPacketRecord;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Write methods return the affected row count; selectByPrimaryKey returns null for an unknown id.
 */
@Mapper
public interface ActivityRedPacketRecordMapper {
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
    int insert(ActivityRedPacketRecord record);

    /**
     * 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(ActivityRedPacketRecord record);

    /**
     * 根据指定主键获取一条数据库记录
     *
     * @param id
     */
    ActivityRedPacketRecord selectByPrimaryKey(Long id);

    /**
     * 动态字段,根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(ActivityRedPacketRecord record);

    /**
     * 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(ActivityRedPacketRecord record);

    /**
     * userId comes before redPacketId; both are Long, so a swapped call compiles yet binds each
     * value to the other SQL name.
     */
    List<ActivityRedPacketRecord> getTodayRecordByRedPacketId(@Param("userId") Long userId, @Param("redPacketId") Long redPacketId);
}
