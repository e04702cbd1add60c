/*
 * MyBatis mapper over ActivityDayGold claim records: fetch one user's record for a day, list or
 * count a user's records, insert many at once, and change one record's gold amount.
 */
package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.vo.ActivityDayGold;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActivityDayGoldMapper {

    /**
     * Only the record id is passed, bound as "id"; if the mapped statement is an update, MyBatis
     * returns true when at least one row changed.
     */
    Boolean obtain(@Param("id") Long id);

    /**
     * 查询用户某天的领取记录
     *
     * @param userId
     * @param date 查询的日期
     * @return
     */
    ActivityDayGold query(@Param("userId") Long userId, @Param("date") Date date);

    /**
     * 列表查询用户的领取记录
     *
     * @param userId
     * @return
     */
    List<ActivityDayGold> listByUser(@Param("userId") Long userId);

    /**
     * 统计用户的领取记录数
     *
     * @param userId
     * @return
     */
    Integer count(@Param("userId") Long userId);

    Boolean batchInsert(@Param("list") List<ActivityDayGold> list);

    List<ActivityDayGold> allList();

    /**
     * The Java name addGoldNum is bound as "amount", so the mapped SQL must refer to amount, not
     * addGoldNum.
     */
    int updateForGoldNum(@Param("id") Long id, @Param("amount") BigDecimal addGoldNum);
}
