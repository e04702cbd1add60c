/*
 * MyBatis mapper for ActivityRush rows: primary-key insert, read, update and delete, a full
 * listing, and narrower updates of the open time or the status.
 */
package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.vo.ActivityRush;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActivityRushMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ActivityRush record);

    int insertSelective(ActivityRush record);

    ActivityRush selectByPrimaryKey(Long id);

    List<ActivityRush> listActivityRush();

    int updateByPrimaryKeySelective(ActivityRush record);

    int updateByPrimaryKey(ActivityRush record);

    /**
     * Both narrow updates take the whole record, so the caller must set its id and the field being
     * changed.
     */
    int updateOpenTime(ActivityRush record);

    int updateStatus(ActivityRush record);
}
