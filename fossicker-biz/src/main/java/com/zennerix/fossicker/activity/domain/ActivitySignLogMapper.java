/*
 * MyBatis mapper over ActivitySignLog sign-in rows: get a user's latest sign date, add one row,
 * list a user's rows, or fetch the row for a user on a given date.
 */
package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.vo.ActivitySignLog;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActivitySignLogMapper {

    Date querySignLastDate(Long userId);

    Integer addOne(ActivitySignLog activitySignLog);

    List<ActivitySignLog> listByUserId(Long userId);

    ActivitySignLog queryByUserIdAndSignDate(@Param("userId") Long userId, @Param("date") Date date);
}
