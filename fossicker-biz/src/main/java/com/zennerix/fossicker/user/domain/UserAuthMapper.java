package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserAuthBean;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserAuthMapper {

    /**
     * This removes one row by id, while deleteByUserId removes by user.
     */
    int deleteByPrimaryKey(Long id);

    int insert(UserAuthBean userAuthBean);

    int insertSelective(UserAuthBean userAuthBean);

    /**
     * This returns null when no row has this id.
     */
    UserAuthBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserAuthBean userAuthBean);

    int updateByPrimaryKey(UserAuthBean userAuthBean);

    /**
     * 根据类型查询第三方信息
     *
     * @param type type
     * @param uuid uuid
     * @return UserAuthBean
     */
    UserAuthBean selectByType(@Param("type") String type,@Param("token") String uuid);

    /**
     * 根据类型查询第三方信息
     *
     * @param type   type
     * @param userId userId
     * @return UserAuthBean
     */
    UserAuthBean selectByTypeAndUserId(@Param("type") String type, @Param("userId") Long userId);

    /**
     * 根据类型查询用户列表
     *
     * @param type type
     * @param userIds userIds
     * @return UserAuthBean
     */
    List<UserAuthBean> selectByTypeAndUserIds(@Param("type") String type, @Param("userIds") List<Long> userIds);

    /**
     * 根据uid查询userId,检测是否已经存在过
     *
     * @param uid uid
     * @return Long
     */
    Long selectUserIdByUid(String uid);

    /**
     * 根据用户id，删除权限
     *
     * @param userId userId
     * @return int
     */
    int deleteByUserId(Long userId);

    /**
     * 错误禁言用户修复，删除auth中的错误用户(muteUserId)，并修改正常用户（normalUserId）中type为fossicker的记录
     *
     * @param muteUserId   muteUserId
     * @param normalUserId normalUserId
     * @return int
     */
    int fixErrorMuteAuth(@Param("muteUserId") Long muteUserId, @Param("normalUserId") Long normalUserId);
}
