/*
 * MyBatis mapper for phone-credit top-up records (ActivityTelephoneCharge). It covers primary-key
 * insert, read, update and delete, plus bulk insert, per-user monthly lookups, a filtered list
 * driven by TelephoneChargeListParam, date-based status changes and expiry queries.
 */
package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.entry.ActivityTelephoneCharge;
import com.zennerix.fossicker.activity.model.param.telephonecharge.TelephoneChargeListParam;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 话费充值表
 */
@Mapper
public interface ActivityTelephoneChargeMapper {
    int deleteByPrimaryKey(Long id);

    int insert(ActivityTelephoneCharge record);

    int insertSelective(ActivityTelephoneCharge record);

    ActivityTelephoneCharge selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ActivityTelephoneCharge record);

    int updateByPrimaryKey(ActivityTelephoneCharge record);

    /**
     * Only the user id is passed, so the month being checked must be worked out inside the mapped
     * SQL. getCurrMonthTelephoneChargeByUserId instead takes the date from the caller.
     */
    ActivityTelephoneCharge getLastMonthExistData(@Param("userId") Long userId);

    int batchInsertData(@Param("list") List<ActivityTelephoneCharge> list);

    /**
     * 获取列表
     * @param param
     * @return
     */
    List<ActivityTelephoneCharge> getActivityTelephoneChargeList(TelephoneChargeListParam param);

    /**
     * 未使用总话费核销额度
     * @param userId
     * @return
     */
    Double getUserNotUseTelephoneChargeNum(Long userId);

    /**
     * 获取当前月的话费
     * @param userId
     * @param currDate
     * @return
     */
    ActivityTelephoneCharge getCurrMonthTelephoneChargeByUserId(@Param("userId") Long userId, @Param("currDate") Date currDate);

    /**
     * Picks the record by id alone; how its finished-day count changes is set by the mapped
     * statement.
     */
    int updateFinishDayNum(@Param("id") Long id);

    /**
     * Moves matching records from currStatus to targetStatus in one statement, with both dates
     * bound for the mapped condition. The result is the changed-row count, so zero means no record
     * matched.
     */
    int updateTelephoneChargeStatus(@Param("currStatus") Byte currStatus,
                                    @Param("targetStatus") Byte targetStatus,
                                    @Param("date") Date date,
                                    @Param("expiredDate") Date expiredDate);

    /**
     * The Java parameter expireDate is bound under the name "date".
     */
    List<ActivityTelephoneCharge> getExpireCostUserList(@Param("date") Date expireDate);

    int countByUserIdAndSource(@Param("userId") Long userId,@Param("source") Integer source);
}
