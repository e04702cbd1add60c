package com.zennerix.fossicker.admin.domain;

import com.zennerix.fossicker.model.entity.user.UserInfoBean;
import com.zennerix.fossicker.model.param.user.AppUserListParam;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description： 用户表操作类
 */
@Mapper
public interface UserInfoMapper {
    /**
     * @description： 查询用户内容
     * @param id 主键id
     */
    UserInfoBean selectByPrimaryKey(Long id);

    /**
     * @description： 查询用户
     * @param phone 手机号
     */
    UserInfoBean selectByPhone(String phone);

    /**
     * @description： 查询用户
     * @param inviteCode 用户分享的邀请码
     */
    UserInfoBean selectByInviteCode(String inviteCode);

    /**
     * @description： 查询用户内容
     * @param specialId 针对c端用户提供的唯一标识
     */
    UserInfoBean selectBySpecialId(String specialId);

    /**
     * @description： 根据用户同步查询成员主表id信息
     * @param relationIdSync 隔离表id
     */
    UserInfoBean selectByRelationId(String relationIdSync);

    /**
     * @description： 更新用户信息
     * @param record 实体
     */
    int updateByPrimaryKeySelective(UserInfoBean record);

    /**
     * @description： 把用户的微信设置为空
     * @param id 用户id
     */
    int setWechatToNull(Long id);

    /**
     * 描述：数据表格查询
     * @param param 过滤参数
     */
    List<UserInfoBean> listByParam(AppUserListParam param);

}
