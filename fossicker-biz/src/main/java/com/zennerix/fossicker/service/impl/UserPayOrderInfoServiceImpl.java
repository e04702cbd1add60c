/*
 * Creates and tracks payment orders for membership purchases. Each order is priced from
 * configuration or from the reality-card service, stored as a WAIT_PAY row through the mapper, and
 * its creation time is put in a Redis hash keyed by order number. wxH5Pay builds a WeChat H5
 * payment directly. addUserOrder instead holds a per-user distributed lock, may log in a
 * phone-only user, rejects users who are already VIP, and asks the payment adapter for a channel
 * order before inserting. The Redis hash is the shared timeout state: getTimeOutIds drains entries
 * older than timeoutMinute, and getWxOrderStatus reports WAIT_PAY while an entry remains.
 */
package com.zennerix.fossicker.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.config.UserPayorderConfigProperties;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.enums.WithdrawPayChannelEnum;
import com.zennerix.fossicker.service.LoginService;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.service.UserPayOrderInfoService;
import com.zennerix.fossicker.service.vip.RealityCardService;
import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.dto.WxPayDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.PayTypeEnum;
import com.zennerix.fossicker.thirdpart.facade.param.UserPayOrderInfoContext;
import com.zennerix.fossicker.thirdpart.facade.param.WxPayParam;
import com.zennerix.fossicker.thirdpart.facade.service.PayMethodAdapter;
import com.zennerix.fossicker.thirdpart.facade.service.WxPayFacadeService;
import com.zennerix.fossicker.user.domain.UserContractOrderMapper;
import com.zennerix.fossicker.user.domain.UserPayorderInfoMapper;
import com.zennerix.fossicker.user.facade.UserPayorderInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoConfigDTO;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoDTO;
import com.zennerix.fossicker.user.facade.enums.UserPayorderInfoStatusEnum;
import com.zennerix.fossicker.user.facade.enums.VipTypeEnum;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.dto.UserLoginDetailDto;
import com.zennerix.fossicker.user.model.dto.UserOrderDetailDto;
import com.zennerix.fossicker.user.model.dto.UserPayorderInfoDto;
import com.zennerix.fossicker.user.model.entity.UserPayorderInfoBean;
import com.zennerix.fossicker.user.model.param.PhoneLoginParam;
import com.zennerix.fossicker.user.model.param.RealityCardPaymentParam;
import com.zennerix.fossicker.user.model.param.UserOrderParam;
import com.zennerix.fossicker.user.model.param.UserPayParam;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.util.WebUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserPayOrderInfoServiceImpl extends BaseService implements UserPayOrderInfoService, UserPayorderInfoFacadeService {

    @Autowired
    private UserPayorderConfigProperties userPayorderConfigProperties;

    @Autowired
    private WxPayFacadeService wxPayFacadeService;

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;

    @Autowired
    private SequenceCreater sequenceCreater;

    /**
     * Timeout window in minutes, used both by the mapper query in getTimeoutList and by the Redis
     * timestamp check in getTimeOutIds.
     */
    @Value("${user.payorder.timeout}")
    private int timeoutMinute;

    @Resource
    private UserPayorderInfoMapper userPayorderInfoMapper;

    @Resource
    private UserContractOrderMapper userContractOrderMapper;

    @Resource
    private UserInfoService userInfoService;

    @Autowired
    private PayMethodAdapter payMethodAdapter;

    @Autowired
    private LoginService loginService;

    @Resource
    private RealityCardService realityCardService;

    /**
     * Only addUserOrder takes this lock, to stop one user creating orders concurrently.
     */
    @Resource
    private DistributedLock distributedLock;


    /**
     * The user id, or the phone when no user id is given yet, is appended after a colon, so each
     * user gets their own key, e.g. "user:order:lock:42".
     */
    private static final String ORDER_LOCK_KEY = "user:order:lock";

    @Override
    public List<UserPayorderInfoBean> getList(Long userId) {
        // A null userId returns a new empty list without querying.
        if (Objects.nonNull(userId)) {
            return userPayorderInfoMapper.getList(userId);
        }
        return new ArrayList<>();
    }

    @Override
    public List<UserPayorderInfoBean> getTimeoutList() {

        // The window is passed to the mapper query as minutes.
        return userPayorderInfoMapper.getTimeoutList(timeoutMinute);
    }


    /**
     * Runs in a transaction with rollback on any exception; a null param or userId returns an
     * empty detail and writes nothing.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public UserOrderDetailDto wxH5Pay(UserOrderParam param, HttpServletRequest request) {
        String ip = WebUtils.getIpAddr(request);
        if (Objects.nonNull(param) && Objects.nonNull(param.getUserId())) {
            // 交易记录入库
            UserPayorderInfoBean userPayorderInfoBean = createPayOrder(param);
            // The row is stored before the WeChat call, whose total_fee is the yuan amount times
            // 100 truncated to int, so 0.01 becomes 1 fen.
            userPayorderInfoMapper.insert(userPayorderInfoBean);
            // 记录订单创建时间，用于超时判断
            redisHashMapAdapter.put(UserRedisKeyConstant.WX_PAY_ORDER_INFO, userPayorderInfoBean.getOrderNo(), System.currentTimeMillis());
            // 渠道处理
            WxPayDTO wxPayDTO = wxPayFacadeService.h5Pay(
                    WxPayParam.builder()
                            .spbill_create_ip(ip)
                            .total_fee(userPayorderInfoBean.getMoney().multiply(new BigDecimal("100")).intValue())
                            .body("惠好省月卡一张")
                            .out_trade_no(userPayorderInfoBean.getOrderNo()).build());
            // wxurl stays empty when the channel returns null or a blank mweb_url, but the order
            // number is still returned.
            String wxurl = "";
            if (Objects.nonNull(wxPayDTO)) {
                if (StringUtils.isNotBlank(wxPayDTO.getMweb_url())) {
                    wxurl = wxPayDTO.getMweb_url();
                }
            }
            return UserOrderDetailDto.builder().orderNo(userPayorderInfoBean.getOrderNo()).wxurl(wxurl).build();
        }
        return UserOrderDetailDto.builder().build();
    }

    @Override
    public Message addUserOrder(UserPayParam userPayParam) {
        if (logger.isDebugEnabled()) {
            logger.debug("创建支付订单，请求参数：{}", JSON.toJSONString(userPayParam));
        }

        // At least one of userId or phone is required to build the lock key and identify the
        // buyer.
        if (Objects.isNull(userPayParam.getUserId()) && Objects.isNull(userPayParam.getPhone())) {
            return Message.build(false, "用户id或者手机为空");
        }
        // A fresh requestId is passed to both lock and unlock for this call.
        String requestId = sequenceCreater.nextStringId();
        // Keyed by userId when present, else by phone, e.g. userId 42 gives "user:order:lock:42".
        String lockKey = UserPayOrderInfoServiceImpl.ORDER_LOCK_KEY + ":"
                + (Objects.nonNull(userPayParam.getUserId()) ? userPayParam.getUserId() : userPayParam.getPhone());
        // If the lock is not acquired, the call fails at once without waiting and creates no
        // order.
        if (!distributedLock.lock(lockKey, requestId)) {
            logger.warn("连续创建支付订单，直接失败，请求参数：{}", JSON.toJSONString(userPayParam));
            return Message.build(false, "你已经创建了订单，请继续支付操作");
        }
        // The finally block releases the lock on every return below, including the early failure
        // returns.
        try {
            //用户未登录,直接根据请求数据 创建用户并登录
            if (Objects.isNull(userPayParam.getUserId()) && Objects.nonNull(userPayParam.getPhone())) {
                PhoneLoginParam phoneLoginParam = new PhoneLoginParam();
                BeanUtils.copyProperties(userPayParam, phoneLoginParam);
                phoneLoginParam.setUnActivity(true);
                Message message = loginService.doLogin(phoneLoginParam);
                // A failed login message is returned unchanged.
                if (!message.isSuccess()) {
                    return message;
                }
                UserLoginDetailDto userLoginDetailDto = (UserLoginDetailDto) message.getParam("ud");
                userPayParam.setUserId(userLoginDetailDto.getUserId());
            }

            UserDetailDto userDetailDto = userInfoService.loadCache(userPayParam.getUserId());
            // The lifetime VIP is checked first so it gets its own message; any other non-NOT_VIP
            // level is rejected next.
            if (userDetailDto.getVip() == VipTypeEnum.VIP_FOREVER.getType()) {
                return Message.build(false, "您已经购买了终身黑钻卡哦，重新登录试试");
            }

            if (userDetailDto.getVip() != VipTypeEnum.NOT_VIP.getType()) {
                return Message.build(false, "您已经购买了VIP哦，不需要重复购买");
            }
            UserPayorderInfoBean orderInfo = createPayOrder(userPayParam);
            UserPayOrderInfoContext context = new UserPayOrderInfoContext();
            // The context takes the bean's fields, then the request-only fields the payment
            // channel needs.
            BeanUtils.copyProperties(orderInfo, context);
            context.setReturnUrl(userPayParam.getReturnUrl());
            context.setClientIp(userPayParam.getIp());
            context.setCode(userPayParam.getCode());
            context.setBuyerId(userPayParam.getBuyerId());


            PaymentOrderDTO order = payMethodAdapter.create(context);
            // A null channel order fails before anything is inserted, so no row and no Redis entry
            // exist for it.
            if (Objects.isNull(order)) {
                return Message.build(false, "创建支付订单失败");
            }
            // The merchant id chosen by the channel is stored with the order.
            orderInfo.setMchId(order.getMchId());
            // 交易记录入库
            userPayorderInfoMapper.insert(orderInfo);
            // 记录订单创建时间，用于超时判断
            redisHashMapAdapter.put(UserRedisKeyConstant.WX_PAY_ORDER_INFO, orderInfo.getOrderNo(), System.currentTimeMillis());
            // 创建订单后置处理
            afterCreateOrder(context, userPayParam);
            if (logger.isDebugEnabled()) {
                logger.debug("创建支付订单成功，请求参数：{}，返回结果：{}", JSON.toJSONString(userPayParam), JSON.toJSONString(order));
            }
            // On success the caller gets the pay type and the channel's order object.
            return Message.build(true).addParam("payType", userPayParam.getPayType()).addParam("result", order);
        } finally {
            distributedLock.unlock(lockKey, requestId);
        }
    }

    /**
     * Only goods types 5 and 6 record reality-card payment info, using the context's money, order
     * number and user id; other types do nothing.
     */
    private void afterCreateOrder(UserPayOrderInfoContext orderInfoContext, UserPayParam userPayParam) {
        int goodsType = userPayParam.getType();
        logger.debug("创建订单后置处理：{},goodsType:{}", JSON.toJSONString(orderInfoContext), goodsType);
        if (Objects.equals(6, goodsType) || Objects.equals(5, goodsType)) {
            //创建现实卡的数据
            realityCardService.addPaymentInfo(RealityCardPaymentParam.builder()
                    .amount(orderInfoContext.getMoney())
                    .orderNo(orderInfoContext.getOrderNo())
                    .userId(orderInfoContext.getUserId())
                    .orderType(goodsType)
                    .build());
        }
    }

    /**
     * Builds a WAIT_PAY order whose basicInfo keeps the whole request as JSON. The order number is
     * the userId followed by the current millis, e.g. 42 and 1700000000000 give "421700000000000".
     */
    private UserPayorderInfoBean createPayOrder(UserPayParam userOrderParam) {
        Date now = new Date();
        UserPayorderInfoBean userPayorderInfoBean = UserPayorderInfoBean.builder()
                .goodsType(userOrderParam.getType())
                .money(getPriceFromConfig(userOrderParam.getType(), userOrderParam.getChnl()))
                .status(UserPayorderInfoStatusEnum.WAIT_PAY.getStatus())
                .basicInfo(JSONObject.toJSONString(userOrderParam))
                .userId(userOrderParam.getUserId())
                .orderNo(userOrderParam.getUserId() + "" + System.currentTimeMillis())
                .payType(PayTypeEnum.getNameByType(userOrderParam.getPayType()))
                .actionType((byte) 0)
                .createTime(now)
                .modifyTime(now).build();

        // Users listed as test users in configuration pay 0.01 instead of the configured price.
        if (ArrayUtils.isNotEmpty(userPayorderConfigProperties.getTestUser()) && Arrays.asList(userPayorderConfigProperties.getTestUser()).contains(userOrderParam.getUserId())) {
            userPayorderInfoBean.setMoney(BigDecimal.valueOf(0.01));
        }
        // The global test flag sets 0.01 for every order, whether or not the user is listed.
        if (userPayorderConfigProperties.getEnableGlobalTest()) {
            logger.info("订单号：{} 启用了全局测试，金额全部修改为0.01元", userPayorderInfoBean.getOrderNo());
            userPayorderInfoBean.setMoney(BigDecimal.valueOf(0.01));
        }
        return userPayorderInfoBean;
    }

    /**
     * Variant for the WeChat H5 path: no channel is passed to pricing, payType is always WECHAT
     * and no basicInfo is stored.
     */
    private UserPayorderInfoBean createPayOrder(UserOrderParam userOrderParam) {
        Date now = new Date();
        UserPayorderInfoBean userPayorderInfoBean = UserPayorderInfoBean.builder()
                .goodsType(userOrderParam.getType())
                .money(getPriceFromConfig(userOrderParam.getType(), null))
                .status(UserPayorderInfoStatusEnum.WAIT_PAY.getStatus())
                .userId(userOrderParam.getUserId())
                .orderNo(userOrderParam.getUserId() + "" + System.currentTimeMillis())
                .payType(WithdrawPayChannelEnum.WECHAT.getCode())
                .actionType((byte) 0)
                .createTime(now)
                .modifyTime(now).build();


        return userPayorderInfoBean;
    }

    /**
     * 从配置文件获取价格信息
     *
     * @param type 商品类型  5、6:现实卡，按渠道取价; 7:取充值卡价格; 其余按配置的类型与价格对应
     * @param chnl 渠道
     * @return 获取商品的价格
     */
    private BigDecimal getPriceFromConfig(Integer type, String chnl) {

        // Stays zero when a type matches no branch or no configured entry.
        BigDecimal price = new BigDecimal("0");
        // Types 5 and 6 are priced by channel; a null chnl is passed through as given.
        if (5 == type || 6 == type) {
            price = realityCardService.getChannelPrice(chnl);
        } else if (Objects.equals(7, type)) {
            price = userPayorderConfigProperties.getChargeCardPrice();
        } else {
            // The configured type and price arrays are parallel, and the first matching index
            // wins, e.g. types [1,2] and prices [9.9,19.9] give 19.9 for type 2.
            for (int i = 0; i < userPayorderConfigProperties.getType().length; i++) {
                if (userPayorderConfigProperties.getType()[i].equals(type)) {
                    price = userPayorderConfigProperties.getPrice()[i];
                    break;
                }
            }
        }
        return price;
    }

    /**
     * Prices a type with no channel and returns it with the type.
     */
    public PayorderInfoConfigDTO getMoneyInfo(Integer type) {
        return PayorderInfoConfigDTO.builder().money(getPriceFromConfig(type, null)).type(type).build();
    }


    @Override
    public int updateStatus(Long userId, String orderNo, Byte status) {
        // userId must be non-null but is not passed on; the update matches by order number alone,
        // with no trade number or time.
        if (StringUtils.isNotEmpty(orderNo) && Objects.nonNull(userId)) {
            return userPayorderInfoMapper.updateStatus(orderNo, status, null, null);
        }
        return 0;
    }

    @Override
    public int updateStatusBatch(List<String> orderNos, Byte status) {
        // An empty list returns 0 without a query; a null status defaults to PAY_TIMEOUT.
        if (orderNos.size() > 0) {
            if (null == status)
                status = UserPayorderInfoStatusEnum.PAY_TIMEOUT.getStatus();
            return userPayorderInfoMapper.updateStatusBatch(orderNos, status);
        }
        return 0;
    }

    @Override
    public UserPayorderInfoDto getDetailByOrderNo(Long userId, String orderNo) {
        // A missing row yields an empty DTO through convert.
        UserPayorderInfoBean userPayorderInfoBean = userPayorderInfoMapper.getDetailByOrderNo(userId, orderNo);
        return convert(userPayorderInfoBean);
    }

    /**
     * Copies only order number, status and user id; a null bean gives a DTO with those fields
     * unset.
     */
    public UserPayorderInfoDto convert(UserPayorderInfoBean userPayorderInfoBean) {
        UserPayorderInfoDto userPayorderInfoDto = new UserPayorderInfoDto();
        if (null != userPayorderInfoBean) {
            userPayorderInfoDto.setOrderNo(userPayorderInfoBean.getOrderNo());
            userPayorderInfoDto.setStatus(userPayorderInfoBean.getStatus());
            userPayorderInfoDto.setUserId(userPayorderInfoBean.getUserId());
        }
        return userPayorderInfoDto;
    }

    public Boolean updateOrderInfo(String orderNo, Byte status, String tradeNo) {
        logger.info("订单状态更新，更新参数：orderNo[{}],status[{}],tradeNo[{}]", orderNo, status, tradeNo);
        // The current time is passed only for PAY_SUCCESS; other statuses pass null. Returns true
        // when at least one row changed.
        if (Objects.equals(status, UserPayorderInfoStatusEnum.PAY_SUCCESS.getStatus())) {
            return userPayorderInfoMapper.updateStatus(orderNo, status, tradeNo, new Date()) > 0;
        }
        return userPayorderInfoMapper.updateStatus(orderNo, status, tradeNo, null) > 0;
    }

    public String getWxOrderStatus(String orderNo, Long userId) {
        // While the order's Redis timestamp exists it is still reported as WAIT_PAY without
        // reading the database.
        String info = redisHashMapAdapter.get(UserRedisKeyConstant.WX_PAY_ORDER_INFO, orderNo, String.class);
        if (StringUtils.isEmpty(info)) {
            UserPayorderInfoBean userPayorderInfoBean = userPayorderInfoMapper.getDetailByOrderNo(userId, orderNo);
            // After the entry is gone, the stored status is returned, with PAY_TIMEOUT reported as
            // PAY_CANCEL.
            Byte status = userPayorderInfoBean.getStatus().equals(UserPayorderInfoStatusEnum.PAY_TIMEOUT.getStatus()) ?
                    UserPayorderInfoStatusEnum.PAY_CANCEL.getStatus() : userPayorderInfoBean.getStatus();
            return status.toString();
        }
        return UserPayorderInfoStatusEnum.WAIT_PAY.getStatus().toString();

    }

    /**
     * Collects order numbers whose creation time is older than the timeout and removes them from
     * the hash, so each order is returned by one call only.
     */
    public List<String> getTimeOutIds() {
        List<String> orders = new ArrayList<>();
        Map<String, Long> entries = redisHashMapAdapter.entries(UserRedisKeyConstant.WX_PAY_ORDER_INFO, Long.class);
        for (Map.Entry<String, Long> entry : entries.entrySet()) {
            // With timeoutMinute 30 the window is 1,800,000 ms, so an entry stored at t expires
            // once t + 1800000 is before now.
            if (entry.getValue() + timeoutMinute * 60 * 1000 < System.currentTimeMillis()) {
                orders.add(entry.getKey());
            }
        }
        if (orders.size() > 0) {
            // Removal runs only when something expired.
            redisHashMapAdapter.remove(UserRedisKeyConstant.WX_PAY_ORDER_INFO, orders.toArray(new String[0]));
        }
        return orders;
    }

    public PayorderInfoDTO getByOrderNo(String orderNo) {
        // Looks up by order number with a null userId and returns null when no row exists.
        UserPayorderInfoBean payInfo = userPayorderInfoMapper.getDetailByOrderNo(null, orderNo);
        if (null != payInfo) {
            return PayorderInfoDTO.builder()
                    .id(payInfo.getId())
                    .money(payInfo.getMoney())
                    .orderNo(orderNo)
                    .tradeNo(payInfo.getTradeNo())
                    .basicInfo(payInfo.getBasicInfo())
                    .userId(payInfo.getUserId())
                    .status(payInfo.getStatus())
                    .goodsType(payInfo.getGoodsType())
                    .payType(payInfo.getPayType())
                    .build();
        }
        return null;
    }

}
