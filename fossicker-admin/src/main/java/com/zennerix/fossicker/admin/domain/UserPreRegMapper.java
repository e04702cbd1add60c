/*
 * MyBatis binds each method to a mapped statement for pre-registration records, read by id, by
 * user id, or by an identifier type and value. The two-argument lookup names its arguments with
 * @Param so the statement can refer to them as type and identifyValue.
 */
package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.user.UserPreReg;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @description： 用户预注册信息表操作类
 */
@Mapper
public interface UserPreRegMapper {

    int deleteByPrimaryKey(Long id);

    int insert(UserPreReg record);

    int insertSelective(UserPreReg record);

    UserPreReg selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(UserPreReg record);

    int updateByPrimaryKey(UserPreReg record);

    /**
     * 根据userId获取数据
     * @param userId 用户id
     * @return 数据内容
     */
    List<UserPreReg> selectByUserId(Long userId);

    /**
     * 根据唯一标识获取数据
     * @param type 标识类型
     * @param identifyValue 唯一标识
     */
    List<UserPreReg> selectByIdentify(@Param("type") String type,@Param("identifyValue") String identifyValue);

}
