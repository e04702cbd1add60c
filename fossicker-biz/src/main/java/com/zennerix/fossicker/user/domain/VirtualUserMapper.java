package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.VirtualUserBean;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * VirtualUserMapper
 */
@Mapper
public interface VirtualUserMapper {

    /**
     * 随机获取虚拟用户 {@link VirtualUserBean} 列表
     * @param num
     * @return
     */
    List<VirtualUserBean> getRandomVirtualUserList(@Param("num") Integer num);

    /**
     * 随机获取虚拟用户 id 列表
     * @param num
     * @return
     */
    List<Long> getRandomVirtualUserIdList(@Param("num") Integer num);

    /**
     * 根据虚拟用户 userId 获取虚拟用户详情
     * @param virtualUserId
     * @return
     */
    VirtualUserBean selectVirtualUserById(@Param("id") Long virtualUserId);
}
