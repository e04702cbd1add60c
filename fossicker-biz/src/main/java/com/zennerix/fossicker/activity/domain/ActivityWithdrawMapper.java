/*
 * MyBatis mapper for ActivityWithdraw rows: primary-key insert, read, update and delete, a user's
 * rows optionally narrowed by type, and status updates by user or by user, id and type.
 */
package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.vo.ActivityWithdraw;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActivityWithdrawMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ActivityWithdraw record);

    int insertSelective(ActivityWithdraw record);

    ActivityWithdraw selectByPrimaryKey(Long id);

    List<ActivityWithdraw> selectByUserId(Long userId);

    List<ActivityWithdraw> selectByType(@Param("userId") Long userId,@Param("type") Integer type);
    int updateByPrimaryKeySelective(ActivityWithdraw record);

    int updateByPrimaryKey(ActivityWithdraw record);

    /**
     * Keyed by user id alone, unlike updateStatusByUserIdAndType; the result is the number of rows
     * changed.
     */
    int updateByUserId(Long userId);

    int updateStatusByUserIdAndType(@Param("userId")  Long userId,@Param("id")  Long id, @Param("type") Integer type);
}
