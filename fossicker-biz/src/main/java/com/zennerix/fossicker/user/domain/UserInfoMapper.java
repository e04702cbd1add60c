package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.entity.UserInviteNumBean;
import com.zennerix.fossicker.user.model.param.BindPhoneParam;
import com.zennerix.fossicker.user.model.param.BindPushTokenParam;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Lookups by phone, invite code, special id, relation id or equipment id return one UserInfoBean.
 * The result is null when nothing matches, and MyBatis throws when several rows match, so each
 * lookup must hit at most one row. listByEquipmentId takes the equipment id as a String, while the
 * single-bean equipment lookups take a Long.
 */
@Mapper
public interface UserInfoMapper {

    /**
     * This removes one row by id, while deleteInvalidUser removes a whole list of ids.
     */
    int deleteByPrimaryKey(Long id);

    int insert(UserInfoBean userInfoBean);

    int insertSelective(UserInfoBean userInfoBean);

    /**
     * This returns null when no row has this id.
     */
    UserInfoBean selectByPrimaryKey(Long id);

    /**
     * 根据phone查询
     *
     * @param phone phone
     * @return UserInfoBean
     */
    UserInfoBean selectByPhone(String phone);

    /**
     * 根据邀请码查询
     *
     * @param inviteCode inviteCode
     * @return UserInfoBean
     */
    UserInfoBean selectByInviteCode(String inviteCode);

    /**
     * 根据设备id查询前一次禁言用户（已被禁言，前一个未被禁言的用户）
     *
     * @param equipmentId equipmentId
     * @return UserInfoBean
     */
    UserInfoBean selectMutedUser(Long equipmentId);

    /**
     * 根据父级用户id查询所有下级用户
     *
     * @param superiorUserId superiorUserId
     * @return List<Long>
     */
    List<Long> listIdBySuperiorUserId(Long superiorUserId);

    /**
     * 根据专属邀请码查询
     *
     * @param specialId specialId
     * @return UserInfoBean
     */
    UserInfoBean selectBySpecialId(String specialId);

    /**
     * 根据淘宝relationId查询
     *
     * @param tbRelationId tbRelationId
     * @return UserInfoBean
     */
    UserInfoBean selectByRelationId(String tbRelationId);

    int updateByPrimaryKeySelective(UserInfoBean userInfoBean);

    /**
     * BindPhoneParam is the only argument, so the SQL reads its properties by name. It returns the
     * affected rows, and 0 means nothing matched.
     */
    int updatePhone(BindPhoneParam bindPhoneParam);

    /**
     * The param object is read by property name. A 0 result means no row was updated.
     */
    int updatePushToken(BindPushTokenParam bindPushTokenParam);

    /**
     * This takes a full UserInfoBean instead of an id and parent pair, and returns the affected
     * rows.
     */
    int updateParentId(UserInfoBean userInfoBean);

    /**
     * 设置淘宝相关指
     *
     * @param id           id
     * @param tbRelationId tbRelationId
     * @param tbSpecialId  tbSpecialId
     * @return int
     */
    int updateSetTBrelation(@Param("id") Long id, @Param("tbRelationId") String tbRelationId,
                            @Param("tbSpecialId") String tbSpecialId);


    /**
     * 绑定唯一设备id
     *
     * @param id id
     * @return int
     */
    int updateEquipment(@Param("id") Long id, @Param("equipmentId") Long equipmentId);

    /**
     * 根据设备id查询用户
     *
     * @param equipmentId equipmentId
     * @return UserInfoBean
     */
    UserInfoBean selectByEquipmentId(Long equipmentId);


    /**
     * 根据用户id获取设备id
     * @param userId
     * @return
     */
    Long getEquipmentbyUserId(Long userId);

    /**
     * 判断用户是否正常登录
     * @param userId
     * @return
     */
    Long getJudgeMarker(Long userId);

    /**
     * 绑定手机号前查询有效期内是否有绑定
     *
     * @param phone
     * @return
     */
    UserInfoBean selectByPhoneValid(String phone);

    /**
     * 用户激活充值后更新vip状态
     *
     * @param userId
     * @return
     */
    int updateVipStatus(@Param("userId") Long userId, @Param("status") int status);

    /**
     * 获取用户邀请人数信息
     * @return
     */
    List<UserInviteNumBean> getUserInviteInfo();

    /**
     * 获取原本一级用户
     * @return
     */
    List<UserInfoBean> getOldRelationUser();

    /**
     * 错误禁言户查询修复
     *
     * @return List<UserInfoBean>
     */
    List<UserInfoBean> selectMuteErrorUser();

    /**
     * 根据设备id查询最早的注册用户
     *
     * @param equipmentId equipmentId
     * @return UserInfoBean
     */
    UserInfoBean selectNormalUserByEquipmentId(Long equipmentId);

    /**
     * 修复错误被禁言的用户
     *
     * @param userId userId
     * @return Integer
     */
    Integer fixErrorMuteUser(Long userId);

    /**
     * 根据设备编号查询用户
     *
     * @param equipmentId equipmentId
     * @return List<UserInfoBean>
     */
    List<UserInfoBean> listByEquipmentId(String equipmentId);

    /**
     * 查询无效用户,仅供job调度使用
     *
     * @return List<UserInfoBean>
     */
    List<UserInfoBean> listInvalidUser(@Param("currDate") Date currDate);

    /**
     * 删除无效用户
     *
     * @param userIdList userIdList
     * @return int
     */
    int deleteInvalidUser(@Param("userIdList") List<Long> userIdList);

}
