/*
 * MyBatis mapper for activity red packet rows, pairing key-based CRUD on ActivityRedPacket with a
 * per-user read that returns DebrisRedPacketDTO rather than entities.
 */
package com.zennerix.fossicker.activity.domain.debris;

import com.zennerix.fossicker.activity.model.dto.debris.DebrisRedPacketDTO;
import com.zennerix.fossicker.activity.model.entity.ActivityRedPacket;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Write methods report the affected row count, so callers can detect zero when no row matched the
 * id.
 */
@Mapper
public interface ActivityRedPacketMapper {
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
    int insert(ActivityRedPacket record);

    /**
     * 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(ActivityRedPacket record);

    /**
     * 根据指定主键获取一条数据库记录
     *
     * @param id
     */
    ActivityRedPacket selectByPrimaryKey(Long id);

    /**
     * 动态字段,根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(ActivityRedPacket record);

    /**
     * 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(ActivityRedPacket record);

    List<DebrisRedPacketDTO> getAllList(@Param("userId") Long userId);
}
