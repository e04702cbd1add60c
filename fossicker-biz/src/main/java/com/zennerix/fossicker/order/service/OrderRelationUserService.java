package com.zennerix.fossicker.order.service;

import com.zennerix.fossicker.order.model.param.RelationInfoRspDTO;
import com.taobao.api.ApiException;

/**
 * 获取关联用户
 */
public interface OrderRelationUserService {

    /**
     * 根据二合一的业务规则返回对应的关联用户信息
     *  1. 如果授权获取到了该用户信息则直接返回
     *  2. 如果存储的授权信息确认为同一个用户且openSid不为空则直接返回
     *  3. 通过接口的方式补全
     * @param userId
     * @param identity
     * @return
     * @throws ApiException
     */
    RelationInfoRspDTO relateUserInfo(Long userId, String identity) throws ApiException;

    /**
     * 判断是否授权且获取到了授权相关信息
     * @param userId
     * @return
     */
    RelationInfoRspDTO isBandTB(Long userId);
}
