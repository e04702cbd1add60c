/*
 * Binds a user to Taobao affiliate channel and member IDs. relateUserInfo exchanges a Taobao
 * authorization code for an access token. It then registers the user as a publisher twice, once
 * with the relation invite code and once with the special invite code. The user row is updated
 * only when both IDs come back. isBandTB just reads the stored IDs. Every successful path goes
 * through bound, which is the only place that sets ok.
 */
package com.zennerix.fossicker.order.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.api.ApiException;
import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.TaobaoClient;
import com.taobao.api.request.TbkScPublisherInfoSaveRequest;
import com.taobao.api.request.TopAuthTokenCreateRequest;
import com.taobao.api.response.TbkScPublisherInfoSaveResponse;
import com.taobao.api.response.TopAuthTokenCreateResponse;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.order.config.OrderInfoProperties;
import com.zennerix.fossicker.order.config.TbOpenOrderProperties;
import com.zennerix.fossicker.order.model.param.RelationInfoRspDTO;
import com.zennerix.fossicker.order.service.OrderRelationUserService;
import com.zennerix.fossicker.user.domain.UserInfoMapper;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.Objects;

/**
 * 淘宝授权后备案渠道（relation_id）与会员（special_id），并记到用户信息上
 */
@Service
public class OrderRelationUserServiceImpl implements OrderRelationUserService {

    private static final Logger log = LoggerFactory.getLogger(OrderRelationUserServiceImpl.class);

    /**
     * 备案信息类型：1 渠道/会员信息
     */
    private static final Long INFO_TYPE = 1L;

    @Autowired
    private OrderInfoProperties orderInfoProperties;

    @Autowired
    private TbOpenOrderProperties tbOpenOrderProperties;

    @Autowired
    private UserInfoMapper userInfoMapper;

    @Override
    public RelationInfoRspDTO relateUserInfo(Long userId, String identity) throws ApiException {
        // ok stays false on every early return below.
        RelationInfoRspDTO result = new RelationInfoRspDTO();
        UserInfoBean user = userInfoMapper.selectByPrimaryKey(userId);
        if (Objects.isNull(user)) {
            result.setMessage("用户不存在");
            return result;
        }
        // 已经备案过的直接返回
        if (StringUtils.isNotBlank(user.getTbkRelationId()) && StringUtils.isNotBlank(user.getTbkSpecialId())) {
            return bound(result, user.getTbkRelationId(), user.getTbkSpecialId());
        }
        // A new client is built per call from the configured gateway URL and the app key and
        // secret.
        TaobaoClient client = new DefaultTaobaoClient(tbOpenOrderProperties.getTbOpenOrderUrl(),
                orderInfoProperties.getTbAppkeyWst(), orderInfoProperties.getTbAppsecretWst());
        TopAuthTokenCreateRequest tokenRequest = new TopAuthTokenCreateRequest();
        // identity is used as the authorization code that Taobao exchanges for a token. An
        // ApiException from execute propagates to the caller.
        tokenRequest.setCode(identity);
        TopAuthTokenCreateResponse tokenResponse = client.execute(tokenRequest);
        // An error code or an empty token result ends the flow with a failure message and nothing
        // saved.
        if (StringUtils.isNotBlank(tokenResponse.getErrorCode()) || StringUtils.isBlank(tokenResponse.getTokenResult())) {
            log.warn("用户: {} 淘宝授权失败: {}", userId, tokenResponse.getBody());
            result.setMessage("淘宝授权失败");
            return result;
        }
        // tokenResult is a JSON string, and its access_token becomes the session for both
        // registration calls.
        JSONObject token = JSON.parseObject(tokenResponse.getTokenResult());
        String session = token.getString("access_token");

        // An ID that is already stored is kept, so only a missing ID triggers a registration call.
        String relationId = StringUtils.isNotBlank(user.getTbkRelationId()) ? user.getTbkRelationId()
                : register(client, session, orderInfoProperties.getRelationInviteCode(), true);
        String specialId = StringUtils.isNotBlank(user.getTbkSpecialId()) ? user.getTbkSpecialId()
                : register(client, session, orderInfoProperties.getSpecialInviteCode(), false);
        // Nothing is written unless both IDs are present. An ID obtained in this call is not saved
        // either, so a retry requests it again. The partial IDs are still returned so the caller
        // can see which one failed.
        if (StringUtils.isBlank(relationId) || StringUtils.isBlank(specialId)) {
            log.warn("用户: {} 渠道/会员备案失败 relationId: {} specialId: {}", userId, relationId, specialId);
            result.setRelationId(relationId);
            result.setSpecialId(specialId);
            result.setMessage("渠道备案失败");
            return result;
        }
        // Both IDs are written together once both are known.
        userInfoMapper.updateSetTBrelation(userId, relationId, specialId);
        log.info("用户: {} 绑定淘宝 relationId: {} specialId: {}", userId, relationId, specialId);
        return bound(result, relationId, specialId);
    }

    @Override
    public RelationInfoRspDTO isBandTB(Long userId) {
        RelationInfoRspDTO result = new RelationInfoRspDTO();
        UserInfoBean user = userInfoMapper.selectByPrimaryKey(userId);
        if (Objects.nonNull(user) && StringUtils.isNotBlank(user.getTbkRelationId()) && StringUtils.isNotBlank(user.getTbkSpecialId())) {
            return bound(result, user.getTbkRelationId(), user.getTbkSpecialId());
        }
        result.setMessage("未绑定淘宝");
        return result;
    }

    /**
     * Both IDs use the same request with info type 1 and differ only in the inviter code. relation
     * chooses which ID to read from the response. It returns null on an error code, on missing
     * data, or when the chosen ID is null, which Objects.toString maps to the null default.
     */
    private String register(TaobaoClient client, String session, String inviterCode, boolean relation) throws ApiException {
        TbkScPublisherInfoSaveRequest request = new TbkScPublisherInfoSaveRequest();
        request.setInviterCode(inviterCode);
        request.setInfoType(INFO_TYPE);
        TbkScPublisherInfoSaveResponse response = client.execute(request, session);
        if (StringUtils.isNotBlank(response.getErrorCode()) || Objects.isNull(response.getData())) {
            log.warn("淘宝备案失败: {}", response.getBody());
            return null;
        }
        Long id = relation ? response.getData().getRelationId() : response.getData().getSpecialId();
        return Objects.toString(id, null);
    }

    /**
     * Sets ok and the two IDs on the result. Any message already set is left in place.
     */
    private RelationInfoRspDTO bound(RelationInfoRspDTO result, String relationId, String specialId) {
        result.setOk(true);
        result.setRelationId(relationId);
        result.setSpecialId(specialId);
        return result;
    }
}
