/*
 * MyBatis mapper for VIP user info rows and their VipRecordBean history. It also has counts and a
 * date-window query that returns UserInfoBean rows.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.entity.VipRecordBean;
import com.zennerix.fossicker.user.model.entity.VipUserInfoBean;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface VipUserInfoMapper {

    int insertSelective(VipUserInfoBean vipUserInfo);

    int update(VipUserInfoBean vipUserInfo);

    VipUserInfoBean selectByUserId(Long userId);

    int insertVipRecord(VipRecordBean tVipRecord);

    List<VipRecordBean> vipRecordInfoByUserId(@Param("userId") Long userId);

    List<VipUserInfoBean> vipUserInfoByStatus(@Param("status") int status);

    /**
     * 获取邀請的vip開卡用戶
     * @param userId
     * @return
     */
    Integer getVipCardByInvite(Long userId);

    /**
     * The Integer wrapper can be null when the statement yields no row, so check for null before
     * unboxing it.
     */
    Integer getTotalVipCard(Long userId);

    List<UserInfoBean> getUnactiveVip(@Param("startTime") Date startTime, @Param("endTime") Date endTime);
}
