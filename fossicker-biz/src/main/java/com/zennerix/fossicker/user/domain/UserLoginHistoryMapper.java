/*
 * MyBatis mapper for user login history. Besides the key-based methods, it counts a user's logins,
 * looks up the first or last login, and finds the last login for an equipment id passed as a
 * String.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserLoginHistoryBean;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserLoginHistoryMapper {

    int deleteByPrimaryKey(Long id);

    int insert(UserLoginHistoryBean record);

    int insertSelective(UserLoginHistoryBean record);

    /**
     * Returns null when no row has this id.
     */
    UserLoginHistoryBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserLoginHistoryBean record);

    /**
     * The int result is the number of rows updated.
     */
    int updateByPrimaryKey(UserLoginHistoryBean record);

    /**
     * 查询用户累计登录登录次数
     *
     * @param userId userId
     * @return int
     */
    int countByUserId(Long userId);

    /**
     * 根据设备标识查询最后一次登录信息
     *
     * @param equipmentId equipmentId
     * @return UserLoginHistoryBean
     */
    UserLoginHistoryBean selectLastByEquipmentId(String equipmentId);

    /**
     * 获取第一次登录信息
     *
     * @param userId
     * @return
     */
    UserLoginHistoryBean getFirstLoginInfo(Long userId);

    /**
     * 获取最后一次登录信息
     *
     * @param userId
     * @return
     */
    UserLoginHistoryBean getLastLoginInfo(Long userId);
}
