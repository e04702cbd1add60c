/*
 * Handles physical card claims, their payment records and refunds. save checks the phone, refuses
 * a second claim when an existing record has payStatus 1 or the user's vip value counts as usable,
 * and finds or registers the user. It then inserts or updates the user's ActivityPost record
 * through createOrModify. addPaymentInfo and modifyPayStatus later update that same record, and
 * modifyPayStatus writes the payStatus 1 that blocks repeat claims. getChannelPrice resolves a
 * price by channel prefix, and queryOrder and execRefund read pay orders, with execRefund
 * submitting a full refund inside a configured time window.
 */
package com.zennerix.fossicker.service.vip.impl;

import com.zennerix.fossicker.config.UserPayorderConfigProperties;
import com.zennerix.fossicker.service.LoginService;
import com.zennerix.fossicker.service.vip.RealityCardService;
import com.zennerix.fossicker.thirdpart.facade.param.PaymentRefundParam;
import com.zennerix.fossicker.thirdpart.facade.service.WithdrawFacadeService;
import com.zennerix.fossicker.user.domain.ActivityPostMapper;
import com.zennerix.fossicker.user.domain.UserPayorderInfoMapper;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.facade.enums.UserPayorderInfoStatusEnum;
import com.zennerix.fossicker.user.facade.enums.VipTypeEnum;
import com.zennerix.fossicker.user.model.dto.UserLoginDetailDto;
import com.zennerix.fossicker.user.model.dto.vip.RealityCardOrderDTO;
import com.zennerix.fossicker.user.model.entity.ActivityPostBean;
import com.zennerix.fossicker.user.model.entity.UserPayorderInfoBean;
import com.zennerix.fossicker.user.model.param.PhoneLoginParam;
import com.zennerix.fossicker.user.model.param.RealityCardOrderRefundParam;
import com.zennerix.fossicker.user.model.param.RealityCardParam;
import com.zennerix.fossicker.user.model.param.RealityCardPaymentParam;
import com.zennerix.fossicker.user.model.param.RealityCardQueryParam;
import com.zennerix.newidea.component.apollo.i18n.MessageHelper;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.tools.Validater;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Lazy;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RealityCardServiceImpl extends BaseService implements RealityCardService {

    private static final Logger log = LoggerFactory.getLogger(RealityCardServiceImpl.class);

    private final ActivityPostMapper activityPostMapper;

    private final UserInfoFacadeService userInfoFacadeService;

    private final LoginService loginService;

    private final UserPayorderConfigProperties userPayorderConfigProperties;

    private final WithdrawFacadeService withdrawFacadeService;

    private final UserPayorderInfoMapper userPayorderInfoMapper;

    @Autowired
    public RealityCardServiceImpl(ActivityPostMapper activityPostMapper, UserInfoFacadeService userInfoFacadeService, LoginService loginService, UserPayorderConfigProperties userPayorderConfigProperties, @Lazy WithdrawFacadeService withdrawFacadeService, UserPayorderInfoMapper userPayorderInfoMapper) {
        this.activityPostMapper = activityPostMapper;
        this.userInfoFacadeService = userInfoFacadeService;
        this.loginService = loginService;
        this.userPayorderConfigProperties = userPayorderConfigProperties;
        this.withdrawFacadeService = withdrawFacadeService;
        this.userPayorderInfoMapper = userPayorderInfoMapper;
    }

    @Override
    public Message save(RealityCardParam param) {
        // Only a non-blank phone that also passes Validater.checkPhone goes on; any other phone
        // gets the invalid-number failure in the else branch.
        if (!StringUtils.isBlank(param.getPhone()) &&
                Validater.checkPhone(param.getPhone())) {
            // The record found by phone is kept as postInfo, so createOrModify can update it
            // instead of inserting a second record.
            ActivityPostBean postInfo = activityPostMapper.selectByPhone(param.getPhone());
            // Objects.equals tolerates a null payStatus. Only the value 1 blocks the claim, and
            // that is the value modifyPayStatus writes.
            if (null != postInfo && Objects.equals(postInfo.getPayStatus(), 1)) {
                log.info("手机号码[{}]已经存在物流信息，不能重复领取", param.getPhone());
                return Message.build(false, "您已领卡，不能重复领取哦");
            }

            // userId stays null when no userId is supplied or when the supplied id matches no
            // user; in both cases it is resolved from the phone below.
            Long userId = null;
            if (null != param.getUserId()) {
                UserInfoDto innerUser = userInfoFacadeService.getUserById(param.getUserId());
                if (null != innerUser && VipTypeEnum.isUsable((byte) innerUser.getVip())) {
                    log.info("用户[{}]已经是会员，不能重复领取", param.getUserId());
                    return Message.build(false, "您已领卡，不能重复领取哦");
                }
                // For an existing user, postInfo is replaced by that user's own record even when
                // that lookup returns null. In that case createOrModify inserts a new record
                // rather than updating the one found by phone.
                if (null != innerUser) {
                    postInfo = activityPostMapper.selectByUser(param.getUserId());
                    if (null != postInfo && Objects.equals(postInfo.getPayStatus(), 1)) {
                        log.info("用户[{}]已经存在物流信息，不能重复领取", param.getUserId());
                        return Message.build(false, "您已领卡，不能重复领取哦");
                    }
                    userId = param.getUserId();
                }
            }

            // The phone decides the user here: a usable VIP is refused, an existing user is
            // reused, and an unknown phone is registered.
            if (userId == null) {
                UserInfoDto userForPhone = userInfoFacadeService.getUserForPhone(param.getPhone());
                if (null != userForPhone && VipTypeEnum.isUsable((byte) userForPhone.getVip())) {
                    log.info("手机号码[{}]已经是会员，不能重复领取", param.getPhone());
                    return Message.build(false, "您已领卡，不能重复领取哦");
                }
                if (null == userForPhone) {
                    PhoneLoginParam phoneLoginParam = new PhoneLoginParam();
                    // BeanUtils.copyProperties copies every same-named property, and the explicit
                    // setters after it then override the flag and channel fields.
                    BeanUtils.copyProperties(param, phoneLoginParam);
                    phoneLoginParam.setUnActivity(true);
                    phoneLoginParam.setRegChannel(param.getChnl());
                    phoneLoginParam.setChnl(param.getChnl());
                    phoneLoginParam.setInviteUserId(param.getInviteUserId());
                    // The new user's id is read from the "ud" parameter of the login result
                    // message, so that parameter must hold a UserLoginDetailDto.
                    Message message = loginService.doLogin(phoneLoginParam);
                    UserLoginDetailDto userLoginDetailDto = (UserLoginDetailDto) message.getParam("ud");
                    userId = userLoginDetailDto.getUserId();
                } else {
                    userId = userForPhone.getId();
                }
            }
            // The outcome of the insert or update is returned with the resolved user id added
            // under "uid".
            Message message = createOrModify(param, postInfo, userId);
            return message.addParam("uid", userId);
        } else {
            log.info("手机号码不符合规范，号码为：{}", param.getPhone());
            return Message.build(false, "不是一个有效的手机号码");
        }
    }


    @Override
    public Message addPaymentInfo(RealityCardPaymentParam paymentParam) {
        // Builds a partial record with payStatus 0 and the current time as payTime, and
        // updatePaymentInfo applies it. payStatus stays 0 until modifyPayStatus sets 1.
        final ActivityPostBean postInfo = ActivityPostBean.builder()
                .userId(paymentParam.getUserId())
                .payOrder(paymentParam.getOrderNo())
                .payStatus(0)
                .payTime(new Date())
                .amount(paymentParam.getAmount())
                .build();
        // 订单类型为6时物流类型为1，其余为0
        if (Objects.equals(6, paymentParam.getOrderType())) {
            postInfo.setPostType(1);
        } else {
            postInfo.setPostType(0);
        }
        return Message.build(activityPostMapper.updatePaymentInfo(postInfo));
    }

    @Override
    public BigDecimal getChannelPrice(String chnl) {
        // A blank channel, or one matching no configured key, gets the default price. Example:
        // with keys "ab" and "xy", channel "ab07" returns the price for "ab".
        if (StringUtils.isBlank(chnl)) {
            return userPayorderConfigProperties.getDefaultPrice();
        }
        // The first key that is a prefix of chnl wins. When several keys match, such as "ab" and
        // "abc" for "abcd", the iteration order of the map from getChannel decides.
        for (Map.Entry<String, BigDecimal> entry : userPayorderConfigProperties.getChannel().entrySet()) {
            if (chnl.startsWith(entry.getKey())) {
                return entry.getValue();
            }
        }
        return userPayorderConfigProperties.getDefaultPrice();
    }

    @Override
    public RealityCardOrderDTO queryOrder(RealityCardQueryParam queryParam) {
        UserPayorderInfoBean orderInfo = userPayorderInfoMapper.getDetailByPhone(queryParam.getPhone(), 3);
        // A phone with no matching pay order returns null rather than an empty DTO.
        if (null == orderInfo) {
            return null;
        }
        return convert(orderInfo, queryParam.getPhone());
    }

    /**
     * Shared by queryOrder and execRefund. The phone comes from the caller, and the order status
     * is narrowed from Byte to int.
     */
    private RealityCardOrderDTO convert(UserPayorderInfoBean payOrder, String phone) {
        RealityCardOrderDTO dto = RealityCardOrderDTO.builder()
                .payOrder(payOrder.getOrderNo())
                .amount(payOrder.getMoney())
                .createTime(payOrder.getCreateTime())
                .phone(phone)
                .status(payOrder.getStatus().intValue())
                .build();
        return dto;
    }

    @Override
    public Message execRefund(RealityCardOrderRefundParam param) {
        // The checks run in order: the order must exist, it must be within the refund window, and
        // its status must be PAY_SUCCESS. The first failure returns its localized message, or the
        // given default text.
        UserPayorderInfoBean payOrder = userPayorderInfoMapper.getDetailByOrderNo(null, param.getOrderNo());
        if (null == payOrder) {
            String notfound = MessageHelper.getMessageWithDefault("reality.card.refund.notfound", "订单不存在");
            return Message.build(false, notfound);
        }
        // Example: with refundAccpectMins set to 30, an order paid 45 minutes ago is refused as
        // expired, even when its status would allow a refund.
        if (DateUtils.getDiffMinutes(payOrder.getPayTime(), new Date(), true) >
                userPayorderConfigProperties.getRefundAccpectMins()) {
            String cantRefund = MessageHelper.getMessageWithDefault("reality.card.refund.expired", "订单已发货，无法退款，请联系客服进行处理");
            return Message.build(false, cantRefund);
        }
        if (!Objects.equals(UserPayorderInfoStatusEnum.PAY_SUCCESS.getStatus(), payOrder.getStatus())) {
            String errorStatus = MessageHelper.getMessageWithDefault("reality.card.refund.status", "订单当前状态不支持退款，请稍后再试");
            return Message.build(false, errorStatus);
        }
        // fullAmount is true, so refundFee is left unset.
        PaymentRefundParam refundParam = PaymentRefundParam.builder()
                .orderNo(param.getOrderNo())
                .fullAmount(true)
                .remark("用户申请退款")
                .build();
        //发起退款
        Message message = withdrawFacadeService.submitRefund(refundParam);
        // Only a successful refund adds the order under "res", with the phone of the order's user.
        // The status in it is the one read before the refund was submitted.
        if (message.isSuccess()) {
            UserInfoDto userInfo = userInfoFacadeService.getUserById(payOrder.getUserId());
            message.addParam("res", convert(payOrder, userInfo.getPhoneno()));
        }
        return message;
    }

    /**
     * With an existing record, its id is reused and updateByPrimaryKeySelective writes the fields
     * set on the converted bean. Without one, a new id comes from nextId(), and payStatus and
     * deliverStatus both start at 0.
     */
    private Message createOrModify(RealityCardParam param, ActivityPostBean postInfo, Long userId) {
        ActivityPostBean convertPostInfo = convert(param);
        convertPostInfo.setUserId(userId);
        int changeRecord;
        if (null != postInfo) {
            convertPostInfo.setId(postInfo.getId());
            convertPostInfo.setModifyTime(new Date());
            changeRecord = activityPostMapper.updateByPrimaryKeySelective(convertPostInfo);
        } else {
            convertPostInfo.setId(nextId());
            convertPostInfo.setCreateTime(new Date());
            convertPostInfo.setPayStatus(0);
            convertPostInfo.setDeliverStatus(0);
            changeRecord = activityPostMapper.insert(convertPostInfo);
        }
        return Message.build(changeRecord);
    }

    /**
     * Copies only the contact and address fields and maps chnl to channel. Ids, user and status
     * are set by createOrModify.
     */
    private ActivityPostBean convert(RealityCardParam param) {
        return ActivityPostBean.builder()
                .name(param.getName())
                .phone(param.getPhone())
                .province(param.getProvince())
                .city(param.getCity())
                .county(param.getCounty())
                .detailAddress(param.getDetailAddress())
                .channel(param.getChnl())
                .build();
    }

    /**
     * A null userId fails the Preconditions check with IllegalArgumentException before any update.
     * Otherwise the user's record gets payStatus 1 and the current time as payTime.
     */
    public Message modifyPayStatus(Long userId) {
        Preconditions.checkArgument(null != userId);
        return Message.build(activityPostMapper.updatePaySuccess(ActivityPostBean.builder()
                .userId(userId)
                .payStatus(1)
                .payTime(new Date())
                .build()));
    }
}
