/*
 * MyBatis mapper for WeChat official account records. It finds them by primary key, by openId, or
 * by a list of user ids, and checks per user whether they follow the account.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.WxOfficialAccount;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>wx_official_account</p>
 */
@Mapper
public interface WxOfficialAccountMapper {

    int deleteByPrimaryKey(Long id);

    int insert(WxOfficialAccount wxOfficialAccount);

    int insertSelective(WxOfficialAccount wxOfficialAccount);

    /**
     * Returns null when no row has this id.
     */
    WxOfficialAccount selectByPrimaryKey(Long id);

    /**
     * Takes the whole bean, and the mapped statement decides which of its properties select the
     * row. The result is the affected row count.
     */
    int updateByOpenId(WxOfficialAccount wxOfficialAccount);

    int updateByPrimaryKey(WxOfficialAccount wxOfficialAccount);

    /**
     * 根据openid查询
     *
     * @param openId openId
     * @return WxOfficialAccount
     */
    WxOfficialAccount selectByOpenId(String openId);


    /**
     * 判断用户是否关注了公众号
     * @param userId
     * @return
     */
    Integer isFocusOn(Long userId);


    /**
     * 根据用户id集合查询目标用户集合
     *
     * @param userIds 用户id集合
     * @return 目标用户集合
     */
    List<WxOfficialAccount> selectByUserIds(@Param("userIds") List<Long> userIds);
}
