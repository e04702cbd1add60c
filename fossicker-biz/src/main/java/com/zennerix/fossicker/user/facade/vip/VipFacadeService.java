package com.zennerix.fossicker.user.facade.vip;

import com.zennerix.fossicker.user.facade.dto.TobeVipInviteSpeedDto;
import com.zennerix.fossicker.user.facade.param.TobeVipParam;

import java.math.BigDecimal;

/**
 * @className: com.zennerix.fossicker.user.facade.vip.VipFacadeService
 * @Description: 成为vip
 */
public interface VipFacadeService {


    /**
     * 是否是vip
     *
     * @param userId 用户id
     * @return 是否是vip
     */
    boolean isVip(Long userId);

    /**
     * vip的价格
     *
     * @return 价格
     */
    String vipPurchase();


    /**
     * 成为vip
     *
     * @param tobeVipParam 会员类型
     * @return 成功变为vip
     */
    @Deprecated
    boolean tobeVip(TobeVipParam tobeVipParam);

    /**
     * 用户vip
     *
     * @param tobeVipParam 参数
     * @return 是否成功
     */
    boolean tobeVipForV2(TobeVipParam tobeVipParam);

    /**
     * 用户vip状态
     *
     * @param userId 用户id
     * @return vip状态
     */
    Byte getVipStatus(Long userId);

    /**
     * 成为vip
     *
     * @param tobeVipParam 会员类型
     * @return 成功变为vip
     */
    boolean tobeVipForWc(TobeVipParam tobeVipParam);

    /**
     * 获取邀请用户成为vip的VIP卡数
     *
     * @param userId 用户id
     * @return VIP卡数
     */
    Integer getVipCardByInvite(Long userId);

    /**
     * 获取用户VIP卡的数目
     *
     * @param userId 用户id
     * @return VIP卡数
     */
    Integer getTotalVipCard(Long userId);

    /**
     * 添加vip佣金
     *
     * @param userId 用户id
     * @param fee    费用
     * @param type   类型
     * @return 成功
     */
    boolean addVipCommission(Long userId, BigDecimal fee, int type);

    /**
     * vip过期
     */
    void checkVipExpired();


    /**
     * 删除
     *
     * @param userId 用户id
     */
    void invalidVip(Long userId);

    /**
     * 获取用户在普通vip模式下是否弹出的内容
     *
     * @param userId 用户id
     * @return 弹出的内容，如果没有，则不弹出
     */
    Integer pushTobeVipContent(Long userId);

    /**
     * 获取用户在永久vip模式下是否弹出的内容
     *
     * @param userId 用户id
     * @return 弹出的内容，如果没有，则不弹出
     */
    Integer pushTobeForeverVipContent(Long userId);

    /**
     * 移除用户的在普通vip模式下弹出的内容
     *
     * @param userId 用户id
     * @return 是否成功
     */
    boolean removeTobeVipPush(Long userId);

    /**
     * 移除用户的在永久vip模式下弹出的内容
     *
     * @param userId 用户id
     * @return 是否成功
     */
    boolean removeTobeForeverVipPush(Long userId);

    /**
     * 邀请成为vip用户实体
     *
     * @param userId 用户id
     * @return 邀请的成为vip的用户
     */
    TobeVipInviteSpeedDto inviteVipEntity(Long userId);

}
