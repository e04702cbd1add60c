package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserPreRegBean;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * updateByIdentify and selectByIdentify work on the identify value rather than the primary key.
 * selectByIdentify throws if more than one row shares that value.
 */
@Mapper
public interface UserPreRegMapper {

    int deleteByPrimaryKey(Long id);

    int insert(UserPreRegBean userPreRegBean);

    int insertSelective(UserPreRegBean userPreRegBean);

    /**
     * This returns null when no row has this id.
     */
    UserPreRegBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserPreRegBean userPreRegBean);

    int updateByPrimaryKey(UserPreRegBean userPreRegBean);

    /**
     * 根据设备id更新用户id
     *
     * @param identify identify
     * @param userId   userId
     * @return int
     */
    int updateByIdentify(@Param("identify") String identify, @Param("userId") Long userId);

    /**
     * 根据设备id查询
     *
     * @param identify identify
     * @return UserPreRegBean
     */
    UserPreRegBean selectByIdentify(String identify);

    /**
     * 根据identify更新邀请码
     *
     * @param userPreRegBean userPreRegBean
     * @return int
     */
    int updateInviteInfo(UserPreRegBean userPreRegBean);
}
