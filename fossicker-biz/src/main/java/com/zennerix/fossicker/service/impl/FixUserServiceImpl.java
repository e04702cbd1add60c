/*
 * Repairs the user rows that selectMuteErrorUser returns as mistaken mute accounts, matching each
 * to a normal user with the same equipment id. With no match, only the mute row and its auth rows
 * are reset. With a match, the mute user's non-blank bindings are copied onto the normal user,
 * both ids go to fixErrorMuteAuth, and the normal user's orders get commission. Redis sets record
 * the handled mute users, normal users and order numbers, and the order set keeps a rerun from
 * paying the same order twice.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.order.facade.dto.OrderInfoFacadeDTO;
import com.zennerix.fossicker.order.facade.service.OrderFacadeService;
import com.zennerix.fossicker.service.FixUserService;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.user.domain.UserAuthMapper;
import com.zennerix.fossicker.user.domain.UserInfoMapper;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.newidea.component.redis.RedisSetAdapter;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class FixUserServiceImpl implements FixUserService {

    private static final Logger log = LoggerFactory.getLogger(FixUserServiceImpl.class);

    @Autowired
    private UserInfoMapper userInfoMapper;
    @Autowired
    private UserInfoService userInfoService;
    @Autowired
    private UserAuthMapper userAuthMapper;
    @Autowired
    private OrderFacadeService orderFacadeService;
    @Autowired
    private RedisSetAdapter redisSetAdapter;

    @Override
    public Boolean fixMuteUser() {
        // Each row is handled in turn and each result is dropped, so the method returns true
        // whatever happened. An exception from any step stops the rest of the batch.
        List<UserInfoBean> errorMuteUser = userInfoMapper.selectMuteErrorUser();
        errorMuteUser.forEach(this::handErrorMuteUser);
        return true;
    }

    private boolean handErrorMuteUser(UserInfoBean errorMuteUserInfo) {
        Long errorMuteUserId = errorMuteUserInfo.getId();
        UserInfoBean normalUserInfo = userInfoMapper.selectNormalUserByEquipmentId(errorMuteUserInfo.getEquipment());
        // Only the mute account is touched on this path. Its id goes into FIX_MUTE_USER_MUTE
        // rather than the normal-user set.
        if (Objects.isNull(normalUserInfo)) {
            log.info("修正异常静默用户数据,未找到匹配的正常用户信息,静默用户id:{}", errorMuteUserId);
            userInfoMapper.fixErrorMuteUser(errorMuteUserId);
            userAuthMapper.deleteByUserId(errorMuteUserId);
            userInfoService.clearCache(errorMuteUserId);
            redisSetAdapter.add(UserRedisKeyConstant.FIX_MUTE_USER_MUTE, errorMuteUserId);
            return true;
        }
        Long normalUserId = normalUserInfo.getId();
        // The update bean carries only the non-blank binding fields, and the selective update
        // leaves every null field of the normal user unchanged.
        UserInfoBean userInfoBean = assembleUpdateInfo(errorMuteUserInfo);
        userInfoBean.setId(normalUserId);
        userInfoMapper.updateByPrimaryKeySelective(userInfoBean);
        userInfoService.clearCache(normalUserId);
        userInfoMapper.fixErrorMuteUser(errorMuteUserId);
        userInfoService.clearCache(errorMuteUserId);
        userAuthMapper.fixErrorMuteAuth(errorMuteUserId, normalUserId);
        redisSetAdapter.add(UserRedisKeyConstant.FIX_MUTE_USER_NORMAL, normalUserId);
        // The row is read back after the update, so a relation id just copied from the mute user
        // is seen here.
        UserInfoBean userInfoForOrder = userInfoMapper.selectByPrimaryKey(normalUserId);
        if (null != userInfoForOrder && !StringUtils.isBlank(userInfoForOrder.getTbkRelationId())) {
            List<OrderInfoFacadeDTO> orderList = orderFacadeService.getOrderListByRelationId(userInfoForOrder.getTbkRelationId());
            if (!CollectionUtils.isEmpty(orderList)) {
                orderList.forEach(orderInfoDTO -> {
                    // Orders already in FIX_MUTE_USER_ORDER are skipped. An order number is added
                    // only after addCommission returns, so a failure there leaves that order open
                    // to a later run.
                    if (redisSetAdapter.exists(UserRedisKeyConstant.FIX_MUTE_USER_ORDER, orderInfoDTO.getOrderSn())) {
                        log.error("该订单已同步收益,不再增加收益,订单号:{}", orderInfoDTO.getOrderSn());
                        return;
                    }
                    orderFacadeService.setSyncOrderStatus(orderInfoDTO.getOrderSn(), orderInfoDTO.getSourceOwnerOrderStatus());
                    orderFacadeService.addCommission(orderInfoDTO.getOrderSn());
                    redisSetAdapter.add(UserRedisKeyConstant.FIX_MUTE_USER_ORDER,orderInfoDTO.getOrderSn());
                });
            }
            return true;
        }
        return true;
    }

    private UserInfoBean assembleUpdateInfo(UserInfoBean errorMuteUserInfo) {
        // A fresh bean starts with all fields null, so any field left unset is not written by the
        // selective update. Blank source values are skipped so they cannot overwrite the normal
        // user's values.
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setClaimedPacket(null);
        if (StringUtils.isNotBlank(errorMuteUserInfo.getTaobao())) {
            userInfoBean.setTaobao(errorMuteUserInfo.getTaobao());
        }
        if (StringUtils.isNotBlank(errorMuteUserInfo.getWechat())) {
            userInfoBean.setWechat(errorMuteUserInfo.getWechat());
        }
        if (StringUtils.isNotBlank(errorMuteUserInfo.getTbkSpecialId())) {
            userInfoBean.setTbkSpecialId(errorMuteUserInfo.getTbkSpecialId());
        }
        if (StringUtils.isNotBlank(errorMuteUserInfo.getTbkRelationId())) {
            userInfoBean.setTbkRelationId(errorMuteUserInfo.getTbkRelationId());
        }
        return userInfoBean;
    }
}
