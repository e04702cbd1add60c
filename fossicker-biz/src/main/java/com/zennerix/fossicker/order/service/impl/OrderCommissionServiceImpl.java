/*
 * Turns an order's commission figures into per-user profit rows, draft account credits, push
 * messages and Redis popup entries, then later trims, cancels or settles those credits.
 * addCommission and the older addCommissionV0 find the beneficiary and up to two superiors through
 * the user facade. They insert one OrderProfit row per role and draft the matching amounts unless
 * the order is invalid. commissionRefund and updateInvalidOrderCommission read the profit rows
 * written earlier, and payCashForLastMonthOrder settles one such entry handed in by its caller.
 * The account facade holds the money; this class only sends it draft, cancel and rebate requests.
 */
package com.zennerix.fossicker.order.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.facade.TaskFacadeService;
import com.zennerix.fossicker.enums.ActivityFacadeEnum;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.integration.commodity.dto.PlatformCommissionRageConfigInfo;
import com.zennerix.fossicker.order.common.enums.OrderStatusEnum;
import com.zennerix.fossicker.order.common.enums.TbOrderStatusEnum;
import com.zennerix.fossicker.order.domain.OrderExtendInfoExtendMapper;
import com.zennerix.fossicker.order.domain.OrderInfoExtendMapper;
import com.zennerix.fossicker.order.domain.OrderProfitExtendMapper;
import com.zennerix.fossicker.order.integration.PushMessageIntegrationService;
import com.zennerix.fossicker.order.model.constant.OrderExtendType;
import com.zennerix.fossicker.order.model.dto.CommissionRefundResult;
import com.zennerix.fossicker.order.model.dto.VipZeroOrderExtendJson;
import com.zennerix.fossicker.order.model.entity.OrderExtendInfoBean;
import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import com.zennerix.fossicker.order.model.entity.OrderProfit;
import com.zennerix.fossicker.order.model.enums.ProfitTypeEnum;
import com.zennerix.fossicker.order.model.vo.OrderInfoForQuartz;
import com.zennerix.fossicker.order.service.OrderCommissionService;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.facade.enums.UserCashFlowTypeEnum;
import com.zennerix.fossicker.user.facade.param.CommissionCancelParam;
import com.zennerix.fossicker.user.facade.param.CommissionDraftParam;
import com.zennerix.fossicker.user.facade.param.CommissionRebateParam;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisListAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderCommissionServiceImpl implements OrderCommissionService {

    private static final Logger log = LoggerFactory.getLogger(OrderCommissionServiceImpl.class);

    @Resource
    private OrderInfoExtendMapper orderInfoExtendMapper;

    @Resource
    private OrderProfitExtendMapper orderProfitExtendMapper;

    @Resource
    private UserInfoFacadeService userInfoFacadeService;

    @Resource
    private AccountFacadeService accountFacadeService;

    @Resource
    private TaskFacadeService taskFacadeService;

    @Resource
    private PushMessageIntegrationService pushMessageIntegrationService;

    @Resource
    private RedisSetAdapter redisSetAdapter;

    @Resource
    private RedisListAdapter redisListAdapter;

    @Resource
    private VipFacadeService vipFacadeService;

    @Autowired
    private OrderExtendInfoExtendMapper orderExtendInfoExtendMapper;

    // 最小佣金
    private BigDecimal MIX_COMMISSION = BigDecimal.valueOf(0.01);

    /**
     * Older entry point. Unlike addCommission, it picks the beneficiary by branch: the specialId
     * user for self-purchases and the relationId user for shares. It records profit rows without a
     * rate and credits the grandparent only when a superior exists. The orderId argument is looked
     * up as an order number and later parsed with Long.valueOf, so it must be numeric.
     */
    @Deprecated
    public Boolean addCommissionV0(String orderId) {
        //获取对应的订单信息
        OrderInfoBean orderInfo = orderInfoExtendMapper.getOrderInfoByOrderId(orderId);
        // Missing order: nothing is written and false is returned.
        if (null == orderInfo) {
            log.error("无此订单信息, 查询的订单id为:{}", orderId);
            return false;
        }
        //获取订单自购用户id
        String specialId = orderInfo.getSpecialId();
        //获取订单分享用户id
        String relationId = orderInfo.getRelationId();
        //通过specialId获取用户信息、对应平台的user id和superiorUserId
        SuperiorDto superiorDtoBySpecialId = userInfoFacadeService.getSuperiorBySpecialId(orderInfo.getSpecialId());
        //通过relationId获取用户信息、对应平台的user id和superiorUserId
        SuperiorDto superiorDtoByRelationId = userInfoFacadeService.getSuperiorByRelationId(relationId);
        // Invalid orders still get profit rows and popup entries; only drafts, pushes and the VIP
        // difference are skipped for them.
        boolean isInvalidOrder = OrderStatusEnum.isInvalidOrder(orderInfo.getOrderStatus());
        boolean isShare = false;
        SuperiorDto superiorDto;
        // A failed specialId lookup, a null user id or differing ids all fall into the share
        // branch rather than failing.
        if (isPurchaseBySelf(superiorDtoBySpecialId, superiorDtoByRelationId)) {
            //两者对应的user id相等，则该订单为自购订单
            superiorDto = superiorDtoBySpecialId;
            if (null == superiorDto.getUserId()) {
                log.info("会员id({})未查询到对应平台的id", specialId);
                return false;
            }

            // VIP users get the VIP commission when the order carries one, otherwise the base
            // purchase commission; the same amount goes to the draft, the profit row and the push.
            BigDecimal purchaseCommission = orderInfo.getPurchaseCommission();
            boolean isVip = vipFacadeService.isVip(superiorDto.getUserId());
            if (isVip && Objects.nonNull(orderInfo.getVipPurchaseCommission())) {
                purchaseCommission = orderInfo.getVipPurchaseCommission();
            }

            //给自购用户预计返佣（购物返佣）
            addUserAccountByDraftCommission(superiorDto.getUserId(), purchaseCommission, orderId,
                    UserCashFlowTypeEnum.PURCHASED_COMMISSION_REBATE, isInvalidOrder);
            recordOrderProfit(orderInfo, superiorDto.getUserId(), superiorDto.getUserId(),
                    ProfitTypeEnum.PURCHASE, purchaseCommission, null);
            if (!isInvalidOrder) {
                pushMessageIntegrationService.pushPurchase(superiorDto.getUserId(),
                        purchaseCommission, orderInfo.getOrderSn());
            }

            // Credits only the extra VIP share, e.g. VIP 3.00 minus base 2.00 gives 1.00;
            // updateInvalidOrderCommission passes the same difference with 0 instead of 1.
            if (isVip && !isInvalidOrder && Objects.nonNull(orderInfo.getVipPurchaseCommission())) {
                vipFacadeService.addVipCommission(superiorDto.getUserId(),
                        orderInfo.getVipPurchaseCommission().subtract(orderInfo.getPurchaseCommission()), 1);
            }

            //完成首购任务
            Long taskCompleteUserId = superiorDto.getUserId();
            // The first-shop task depends on the source order status not being the TB invalid
            // status, not on isInvalidOrder, so the two checks can differ for one order.
            if (null != taskCompleteUserId && !TbOrderStatusEnum.INVALID.getStatus().equals(orderInfo.getSourceOwnerOrderStatus())) {
                taskFacadeService.complete(taskCompleteUserId, ActivityFacadeEnum.FIRST_SHOP);
            }

        } else {
            //两者对应的user id不相等，则该订单为分享订单
            //给分享用户增加预计返佣（分享返佣）
            isShare = true;
            superiorDto = superiorDtoByRelationId;
            // Here the relationId lookup can return null, so both the DTO and its user id are
            // checked before anything is written.
            if (null == superiorDto || null == superiorDto.getUserId()) {
                log.info("用户relationId({})未查询到对应平台的id", relationId);
                return false;
            }
            BigDecimal purchaseCommission = orderInfo.getPurchaseCommission();
            boolean isVip = vipFacadeService.isVip(superiorDto.getUserId());
            if (isVip && Objects.nonNull(orderInfo.getVipPurchaseCommission())) {
                purchaseCommission = orderInfo.getVipPurchaseCommission();
            }

            //给用户增加预计返佣
            addUserAccountByDraftCommission(superiorDto.getUserId(), purchaseCommission, orderId,
                    UserCashFlowTypeEnum.SHARED_COMMISSION_REBATE, isInvalidOrder);
            recordOrderProfit(orderInfo, superiorDto.getUserId(), superiorDto.getUserId(),
                    ProfitTypeEnum.SHARE, purchaseCommission, null);

            if (!isInvalidOrder) {
                //推送分享返佣消息
                pushMessageIntegrationService.pushShare(superiorDto.getUserId(),
                        purchaseCommission, orderInfo.getOrderSn());
            }

            if (isVip && !isInvalidOrder && Objects.nonNull(orderInfo.getVipPurchaseCommission())) {
                vipFacadeService.addVipCommission(superiorDto.getUserId(),
                        orderInfo.getVipPurchaseCommission().subtract(orderInfo.getPurchaseCommission()), 1);
            }
        }

        // The beneficiary's popup entry is added whether or not the order is invalid.
        addOrderToPopwindows(superiorDto.getUserId(), orderInfo.getId().toString());
        //如果这个订单(自购或分享)用户有上级
        if (null != superiorDto.getSuperiorUserId()) {
            //则父id预计 获取推广费
            addUserAccountByDraftCommission(superiorDto.getSuperiorUserId(), orderInfo.getParentCommission(), orderId,
                    UserCashFlowTypeEnum.COMMUNITY_COMMISSION_REBATE, isInvalidOrder);
            // The parent row names the parent as beneficiary and the order's own user as owner,
            // which is what lets later owner-profit queries tell the rows apart.
            recordOrderProfit(orderInfo, superiorDto.getSuperiorUserId(), superiorDto.getUserId(),
                    ProfitTypeEnum.PARENT, orderInfo.getParentCommission(), null);
            if (!isInvalidOrder) {
                //推送上级可预估推广收益
                if (isShare) {
                    // The push kind follows the branch: shared orders send share-contribution
                    // messages, self-purchases purchase-contribution ones.
                    pushMessageIntegrationService.pushShareContribute(superiorDto.getSuperiorUserId(),
                            orderInfo.getParentCommission(), orderInfo.getOrderSn());
                } else {
                    pushMessageIntegrationService.pushPurchaseContribute(superiorDto.getSuperiorUserId(),
                            orderInfo.getParentCommission(), orderInfo.getOrderSn());
                }

            }

            //如果这个父级用户有上级
            if (null != superiorDto.getTopUserId()) {
                //则族谱id预计 推广费
                addUserAccountByDraftCommission(superiorDto.getTopUserId(), orderInfo.getGrandparentCommission(),
                        orderId, UserCashFlowTypeEnum.COMMUNITY_COMMISSION_REBATE, isInvalidOrder);
                // Grandparent handling is nested inside the superior check, so a top user is only
                // credited when a superior is also recorded.
                recordOrderProfit(orderInfo, superiorDto.getTopUserId(), superiorDto.getUserId(),
                        ProfitTypeEnum.GRANDPARENT, orderInfo.getGrandparentCommission(), null);
                if (!isInvalidOrder) {
                    if (isShare) {
                        pushMessageIntegrationService.pushShareContribute(superiorDto.getTopUserId(),
                                orderInfo.getGrandparentCommission(), orderInfo.getOrderSn());
                    } else {
                        pushMessageIntegrationService.pushPurchaseContribute(superiorDto.getTopUserId(),
                                orderInfo.getGrandparentCommission(), orderInfo.getOrderSn());
                    }
                }
                addOrderToPopwindows(superiorDto.getTopUserId(), orderInfo.getId().toString());
            }
            addOrderToPopwindows(superiorDto.getSuperiorUserId(), orderInfo.getId().toString());
        }
        return true;
    }

    /**
     * Current entry point. The beneficiary is always the relationId user, and self-purchase only
     * decides the PURCHASE or SHARE profit type and whether the ordered mark and first-shop task
     * are recorded. Each profit row stores the configured rate for its role from
     * commissionRageConfigInfo, which commissionRefund later multiplies by the refunded fee.
     */
    @Override
    public boolean addCommission(String orderSn, PlatformCommissionRageConfigInfo commissionRageConfigInfo) {
        // No match for orderSn returns false with nothing written.
        OrderInfoBean orderInfo = orderInfoExtendMapper.getOrderInfoByOrderId(orderSn);
        if (Objects.isNull(orderInfo)) {
            log.warn("添加返佣信息失败，无此订单信息, 查询的订单号为:{}", orderSn);
            return false;
        }
        //通过relationId获取用户信息、对应平台的user id和superiorUserId
        SuperiorDto superiorDtoByRelationId = userInfoFacadeService.getSuperiorByRelationId(orderInfo.getRelationId());
        if (log.isDebugEnabled()) log.debug("订单: {} 获取到的受益人id: {}", orderInfo.getOrderSn(),
                Objects.isNull(superiorDtoByRelationId) ? null : superiorDtoByRelationId.getUserId());
        // Without a relationId user there is nobody to credit, so nothing is written at all.
        if (Objects.isNull(superiorDtoByRelationId) || Objects.isNull(superiorDtoByRelationId.getUserId())) {
            log.info("用户relationId({}) 未查询到对应平台的id", orderInfo.getRelationId());
            return false;
        }
        // 通过specialId获取用户信息、对应平台的user id和superiorUserId
        SuperiorDto superiorDtoBySpecialId = userInfoFacadeService.getSuperiorBySpecialId(orderInfo.getSpecialId());
        // 是否是自购
        final boolean isPurchaseBySelf = isPurchaseBySelf(superiorDtoBySpecialId, superiorDtoByRelationId);
        // 订单是否无效
        final boolean isInvalidOrder = OrderStatusEnum.isInvalidOrder(orderInfo.getOrderStatus());
        // 如果是自购 返佣给自购用户 否则返佣给分享用户
        final Long userId = superiorDtoByRelationId.getUserId();
        // VIP status is read once and drives both the commission amount and which configured rate,
        // VIP or base, is stored on the owner's row.
        boolean isVip = vipFacadeService.isVip(userId);
        // The rows that follow are written in owner, parent, grandparent order. The parent and
        // grandparent profit rows are inserted unconditionally, while their draft, push and popup
        // run only inside superiorInfoRecode and topInfoRecode, which skip null or 0 ids.
        log.info("添加返佣信息 userId; {} superiorUserId: {} topUserId: {} isPurchaseBySelf: {} isInvalidOrder: {} isVip: {}",
                userId, superiorDtoByRelationId.getSuperiorUserId(), superiorDtoByRelationId.getTopUserId(),
                isPurchaseBySelf, isInvalidOrder, isVip);
        // 购物佣金
        BigDecimal commission = isVip ? orderInfo.getVipPurchaseCommission() : orderInfo.getPurchaseCommission();

        // 记录订单收益
        recordOrderProfit(orderInfo, userId, userId, isPurchaseBySelf ? ProfitTypeEnum.PURCHASE : ProfitTypeEnum.SHARE, commission,
                isVip ? commissionRageConfigInfo.getVipPurchaseRate() : commissionRageConfigInfo.getPurchaseRate());
        // 记录购物分享消息
        purchaseInfoRecode(userId, isInvalidOrder, orderInfo, commission, isVip, isPurchaseBySelf);

        // 记录订单收益
        recordOrderProfit(orderInfo, superiorDtoByRelationId.getSuperiorUserId(), superiorDtoByRelationId.getUserId(),
                ProfitTypeEnum.PARENT, orderInfo.getParentCommission(), commissionRageConfigInfo.getParentRate());
        // 给上级用户记录信息
        superiorInfoRecode(superiorDtoByRelationId.getSuperiorUserId(), orderInfo, isInvalidOrder);

        // 记录订单收益
        recordOrderProfit(orderInfo, superiorDtoByRelationId.getTopUserId(), superiorDtoByRelationId.getUserId()
                , ProfitTypeEnum.GRANDPARENT, orderInfo.getGrandparentCommission(), commissionRageConfigInfo.getGrandParentRate());
        // 给上级上级用户记录信息
        topInfoRecode(superiorDtoByRelationId.getTopUserId(), orderInfo, isInvalidOrder);
        return true;
    }

    /**
     * Applies the commission figures stored in the order's extend JSON to a VIP zero-cost order.
     * The order row is updated first, then each existing profit row is rewritten and its user
     * re-drafted, pushed and given a popup entry. An invalid order, a missing extend row, or blank
     * JSON or JSON that parses to null returns false before anything is written.
     */
    @Override
    public boolean updateVipZeroOrderProfitToSuccess(Long orderId) {
        OrderInfoBean orderInfoBean = orderInfoExtendMapper.getOrderInfoByPrimaryKey(orderId);
        if (Objects.isNull(orderInfoBean)) {
            log.warn("根据订单id: {} 查找不到对应的订单信息", orderId);
            return false;
        }

        boolean isInvalidOrder = OrderStatusEnum.isInvalidOrder(orderInfoBean.getOrderStatus());
        if (isInvalidOrder) {
            log.warn("订单号: {} 的订单已失效", orderInfoBean.getOrderSn());
            return false;
        }

        // The extend row is keyed by the order's primary key, not its order number.
        OrderExtendInfoBean extendInfoBean = orderExtendInfoExtendMapper.getByOrderId(orderId);
        if (Objects.isNull(extendInfoBean)) {
            log.warn("根据订单id: {} 查找不到对应的订单拓展信息", orderId);
            return false;
        }

        VipZeroOrderExtendJson json;
        // isBlank short-circuits, so parseObject runs only on non-blank text; json is assigned
        // inside the condition for use below.
        if (StringUtils.isBlank(extendInfoBean.getExtendJson()) || Objects.isNull(json
                = JSON.parseObject(extendInfoBean.getExtendJson(), VipZeroOrderExtendJson.class))) {
            log.warn("订单: {} 的vip0元购拓展信息为空 助力失败", orderInfoBean.getOrderSn());
            return false;
        }

        Date now = new Date();
        // 更新订单具体信息
        orderInfoBean.setVipPurchaseCommission(json.getVipPurchaseCommission());
        orderInfoBean.setPurchaseCommission(json.getPurchaseCommission());
        orderInfoBean.setParentCommission(json.getParentCommission());
        orderInfoBean.setGrandparentCommission(json.getGrandparentCommission());
        orderInfoBean.setModifyTime(now);
        // Null fields are left out of a selective update, so createTime is not written while the
        // four commissions and the modify time are.
        orderInfoBean.setCreateTime(null);
        orderInfoExtendMapper.updateByPrimaryKeySelective(orderInfoBean);

        // Rows are fetched by the order's primary key.
        List<OrderProfit> orderProfitBeans = orderProfitExtendMapper.listByOrderId(orderInfoBean.getId());
        // One OrderProfit instance is reused for every row; each handled case overwrites id and
        // profitAmount before the update, so no value carries over from the previous row.
        OrderProfit profitBean = new OrderProfit();
        profitBean.setModifyTime(now);
        orderProfitBeans.forEach(p -> {
            profitBean.setId(p.getId());
            switch (p.getType()) {
                // PURCHASE rows get the VIP commission and are treated as VIP self-purchases, so
                // the holder also receives the VIP difference, the ordered mark and the first-shop
                // task.
                case "PURCHASE":
                    profitBean.setProfitAmount(orderInfoBean.getVipPurchaseCommission());
                    purchaseInfoRecode(p.getUserId(), false, orderInfoBean, orderInfoBean.getVipPurchaseCommission(),
                            true, true);

                    break;
                case "PARENT":
                    profitBean.setProfitAmount(orderInfoBean.getParentCommission());
                    superiorInfoRecode(p.getUserId(), orderInfoBean, false);

                    break;
                case "GRANDPARENT":
                    profitBean.setProfitAmount(orderInfoBean.getGrandparentCommission());
                    topInfoRecode(p.getUserId(), orderInfoBean, false);

                    break;
                // Any other type, SHARE included, only logs; return leaves this lambda call,
                // skipping that row's update, and the loop moves on with the method still
                // returning true.
                default:
                    log.warn("订单号: {} 不是一个有效的vip 0元购订单", orderInfoBean.getOrderSn());
                    return;
            }

            orderProfitExtendMapper.updateByPrimaryKeySelective(profitBean);
        });

        return true;
    }

    /**
     * Handles a refund on an order. orderHitPoint is false only when no order matches orderSn, and
     * subCommission is non-zero only when a deduction was computed. Only pending-settlement
     * (status 0), default-type orders whose owner profit row has a non-zero rate are adjusted.
     */
    @Override
    public CommissionRefundResult commissionRefund(String orderSn, BigDecimal tkPubShowReturnFee) {
        OrderInfoBean orderInfoBean = orderInfoExtendMapper.getOrderInfoByOrderId(orderSn);
        // 查找到的订单为空返回
        if (Objects.isNull(orderInfoBean)) {
            log.warn("维权订单号: {} 找不到对应的购物订单信息", orderSn);
            return CommissionRefundResult.builder().orderHitPoint(false).subCommission(BigDecimal.ZERO).build();
        }

        // 不是待结算状态 不计算订单佣金退还
        if (orderInfoBean.getOrderStatus() != 0) {
            // Settled or invalid orders are reported as hit with nothing deducted.
            log.info("订单号: {} 状态: {} 不为待结算 无法处理返佣信息", orderSn, orderInfoBean.getOrderStatus());
            return CommissionRefundResult.builder().orderHitPoint(true).subCommission(BigDecimal.ZERO).build();
        }

        OrderExtendInfoBean extendInfoBean = orderExtendInfoExtendMapper.getByOrderId(orderInfoBean.getId());
        // A missing extend row or a null type counts as a default order and goes on to the
        // deduction.
        if (Objects.nonNull(extendInfoBean) && Objects.nonNull(extendInfoBean.getType())
                && extendInfoBean.getType() != OrderExtendType.DEFAULT.getType()) {
            log.info("当前订单: {} 的订单类型为: {} 非普通返佣 不处理返佣信息", orderSn, extendInfoBean.getType());
            return CommissionRefundResult.builder().orderHitPoint(true).subCommission(BigDecimal.ZERO).build();
        }

        // 获取订单归属用户的收益信息
        OrderProfit orderProfit = orderProfitExtendMapper.getUserOwnerProfit(orderInfoBean.getId());
        if (Objects.nonNull(orderProfit)) {
            Date now = new Date();
            // 提成比例为空 或者 没有提成不处理
            if (Objects.isNull(orderProfit.getProfitRate()) || orderProfit.getProfitRate().compareTo(BigDecimal.ZERO) == 0) {
                // Rows written by addCommissionV0 carry no rate and end here.
                log.warn("订单号: {} 收益类型: {} 佣金比例未设置 无法计算维权信息", orderSn, orderProfit.getType());
                return CommissionRefundResult.builder().orderHitPoint(true).subCommission(BigDecimal.ZERO).build();
            }

            // 按提成比例计算需扣除的佣金
            BigDecimal subCommission = tkPubShowReturnFee.multiply(orderProfit.getProfitRate()).setScale(2, RoundingMode.DOWN);
            // subCommission is the refunded fee times the stored rate, truncated to cents: fee
            // 10.00 at rate 0.25 gives 2.50, while fee 3.33 at rate 0.3 gives 0.999, cut to 0.99.
            log.info("订单号: {} 维权后需要返回的佣金总金额: {} 收益类型: {} 原本佣金: {} 佣金比例: {} 计算得到的扣除佣金: {}",
                    orderSn, tkPubShowReturnFee, orderProfit.getType(), orderProfit.getProfitAmount(),
                    orderProfit.getProfitRate(), subCommission);

            // 先扣除更新账户信息
            BigDecimal finalAmt = orderProfit.getProfitAmount().subtract(subCommission);
            // At or below the 0.01 minimum the whole order is invalidated instead. For example,
            // profit 2.50 less 2.49 leaves 0.01, so every draft on the order, parent and
            // grandparent ones included, is cancelled through updateInvalidOrderCommission.
            // BigDecimal.valueOf(0.01) is exactly 0.01 because it goes through Double.toString.
            if (finalAmt.compareTo(MIX_COMMISSION) <= 0) {
                log.info("订单号: {} 扣除: {} 后小于: {} 更改订单为失效", orderSn, subCommission, MIX_COMMISSION);
                // 订单变成失效 更新账户信息
                orderInfoExtendMapper.updateOrderStatus(orderSn, OrderStatusEnum.INVALID.getStatus());
                // updateInvalidOrderCommission looks the order up again and cancels from the
                // profit rows; the status change is done on the line above, not there.
                updateInvalidOrderCommission(orderSn);
            } else {
                // 扣除部分佣金 更新收益和用户账户信息
                OrderProfit update = new OrderProfit();
                update.setModifyTime(now);
                // Only the owner's row is reduced; parent and grandparent rows and their drafts
                // keep their amounts on this path.
                update.setId(orderProfit.getId());
                update.setProfitAmount(finalAmt);
                orderProfitExtendMapper.updateByPrimaryKeySelective(update);
                CommissionCancelParam param = new CommissionCancelParam();
                param.setUserId(orderProfit.getUserId());
                param.setAmount(subCommission);
                param.setCashFlowType(cashType(orderProfit.getType()));
                // 订单id
                param.setRelationId(Long.valueOf(orderSn));
                // The cancel uses the order number parsed as a long, matching the relation id the
                // drafts were created with in addUserAccountByDraftCommission.
                accountFacadeService.commissionCancel(param);
            }

            // The invalidation path also reports subCommission, not the full owner amount that was
            // cancelled.
            return CommissionRefundResult.builder().orderHitPoint(true).subCommission(subCommission).build();
        }

        // With no owner profit row the order is reported as hit with nothing deducted.
        return CommissionRefundResult.builder().orderHitPoint(true).subCommission(BigDecimal.ZERO).build();
    }

    /**
     * Cancels every drafted amount for an order, withdraws the VIP difference and sets a VIP
     * zero-cost order's help status to expired; it never changes the order status itself. All
     * errors are caught and logged, so callers such as commissionRefund carry on without seeing
     * them.
     */
    @Override
    public void updateInvalidOrderCommission(String orderSn) {
        log.info("订单: {} 失效 更新返佣信息", orderSn);
        try {
            OrderInfoBean orderInfo = orderInfoExtendMapper.getOrderInfoByOrderId(orderSn);
            if (Objects.isNull(orderInfo)) {
                log.warn("订单号: {} 查找不到对应的订单信息", orderSn);
                return;
            }
            // Each profit entry for the order number becomes one cancel with its own user, amount
            // and cash-flow type from cashType.
            List<OrderInfoForQuartz> infoList = orderProfitExtendMapper.getProfitInfo(orderSn);
            if (infoList.size() > 0) {
                for (OrderInfoForQuartz orderInfoForQuartz : infoList) {
                    // 订单失效 更新预计返佣信息
                    CommissionCancelParam param = new CommissionCancelParam();
                    param.setUserId(orderInfoForQuartz.getUserId());
                    param.setAmount(orderInfoForQuartz.getAmount());
                    param.setRelationId(orderInfoForQuartz.getOrderId());
                    param.setCashFlowType(cashType(orderInfoForQuartz.getType()));
                    accountFacadeService.commissionCancel(param);
                }
            }

            // 移除vip用户预计0元购收益
            SuperiorDto superiorDto = userInfoFacadeService.getSuperiorByRelationId(orderInfo.getRelationId());
            // VIP status is read at invalidation time; the withdrawn amount is the same
            // VIP-minus-base difference added earlier, passed with 0.
            if (Objects.nonNull(superiorDto) && vipFacadeService.isVip(superiorDto.getUserId())
                    && Objects.nonNull(orderInfo.getVipPurchaseCommission())) {
                vipFacadeService.addVipCommission(superiorDto.getUserId(), orderInfo.getVipPurchaseCommission()
                        .subtract(orderInfo.getPurchaseCommission()), 0);
            }

            OrderExtendInfoBean extendInfoBean = orderExtendInfoExtendMapper.getByOrderId(orderInfo.getId());
            // Only VIP zero-cost orders go on; a missing row or type returns here after the
            // cancels above have already run.
            if (Objects.isNull(extendInfoBean) || Objects.isNull(extendInfoBean.getType())
                    || OrderExtendType.VIP_ZERO.getType() != extendInfoBean.getType())   {
                // 非vip0元购无需变更邀请状态
                return;
            }

            log.info("订单: {} 是vip0元购订单 邀请状态置为已失效", orderSn);
            Date now = new Date();
            // A fresh bean holding only id, modify time and status limits the selective update to
            // those columns.
            OrderExtendInfoBean update = new OrderExtendInfoBean();
            update.setId(extendInfoBean.getId());
            update.setModifyTime(now);
            // 2: 已失效
            update.setVipZeroHelpStatus((byte) 2);

            orderExtendInfoExtendMapper.updateByPrimaryKeySelective(update);
        } catch (Exception e) {
            log.error("订单: {} 失效 更新返佣信息 出现错误", orderSn, e);
        }

    }

    /**
     * Settles one profit entry: marks its order settled, then asks the account facade to turn the
     * amount into a rebate using the cash-flow type of its profit type. The status update runs
     * first, and exceptions from either step are logged, not rethrown, so the caller sees no
     * failure.
     */
    @Override
    public void payCashForLastMonthOrder(OrderInfoForQuartz orderInfo) {
        log.info("订单号: {} 定时返佣 返佣订单信息 {}", orderInfo.getOrderSn(), JSON.toJSONString(orderInfo));
        try {
            orderInfoExtendMapper.updateOrderStatus(orderInfo.getOrderSn(), OrderStatusEnum.HAVE_SETTLED.getStatus());
            CommissionRebateParam param = new CommissionRebateParam();
            param.setUserId(orderInfo.getUserId());
            param.setAmount(orderInfo.getAmount());
            param.setRelationId(orderInfo.getOrderId());
            param.setCashFlowType(cashType(orderInfo.getType()));

            accountFacadeService.commissionRebate(param);
            log.info("订单号: {} 定时返佣 返佣完成", orderInfo.getOrderSn());
        } catch (Exception e) {
            log.error("订单号: {} 定时返佣 出现错误", orderInfo.getOrderSn(), e);
        }

    }
    /**
     * 收益类型转换为账户流水类型
     */
    private UserCashFlowTypeEnum cashType(String type) {
        // PARENT and GRANDPARENT both map to the community rebate; any other string gives null,
        // which callers pass to the account facade as is.
        UserCashFlowTypeEnum typeEnum = null;
        switch (type) {
            case "PURCHASE":
                typeEnum = UserCashFlowTypeEnum.PURCHASED_COMMISSION_REBATE;
                break;
            case "PARENT":
                typeEnum = UserCashFlowTypeEnum.COMMUNITY_COMMISSION_REBATE;
                break;
            case "GRANDPARENT":
                typeEnum = UserCashFlowTypeEnum.COMMUNITY_COMMISSION_REBATE;
                break;
            case "SHARE":
                typeEnum = UserCashFlowTypeEnum.SHARED_COMMISSION_REBATE;
                break;
            default:
                break;
        }
        return typeEnum;
    }

    /**
     * 记录上级信息
     */
    private void superiorInfoRecode(Long superiorUserId, OrderInfoBean orderInfo, boolean isInvalidOrder) {
        // A null or 0 (none) superior skips the draft, the push and the popup entry.
        if (Objects.nonNull(superiorUserId) && superiorUserId != 0L) {
            // Uses the parent commission and always the purchase-contribution push, whatever the
            // order kind; the push is sent even for invalid orders, where only the draft is
            // skipped.
            addUserAccountByDraftCommission(superiorUserId, orderInfo.getParentCommission(), orderInfo.getOrderSn(),
                    UserCashFlowTypeEnum.COMMUNITY_COMMISSION_REBATE, isInvalidOrder);
            pushMessageIntegrationService.pushPurchaseContribute(superiorUserId, orderInfo.getParentCommission(), orderInfo.getOrderSn());
            addOrderToPopwindows(superiorUserId, Objects.toString(orderInfo.getId()));
        }
    }

    /**
     * 记录上级的上级信息
     */
    private void topInfoRecode(Long topUserId, OrderInfoBean orderInfo, boolean isInvalidOrder) {
        // A null or 0 (none) top user skips the draft, the push and the popup entry.
        if (Objects.nonNull(topUserId) && topUserId != 0L) {
            // Uses the grandparent commission and always the share-contribution push; as with the
            // superior, only the draft depends on isInvalidOrder.
            addUserAccountByDraftCommission(topUserId, orderInfo.getGrandparentCommission(), orderInfo.getOrderSn(),
                    UserCashFlowTypeEnum.COMMUNITY_COMMISSION_REBATE, isInvalidOrder);
            pushMessageIntegrationService.pushShareContribute(topUserId, orderInfo.getGrandparentCommission(), orderInfo.getOrderSn());
            addOrderToPopwindows(topUserId, Objects.toString(orderInfo.getId()));
        }
    }

    /**
     * 记录用户下单 记录和任务信息完成
     */
    private void addOrderedRecode(Long userId) {
        // Marks the user as having ordered and completes the first-shop task; reached only when
        // purchaseInfoRecode gets a valid self-purchase.
        userInfoFacadeService.addJudgeMark(userId, UserJudgeMarkerEnum.COMMODITY_ORDERED);
        taskFacadeService.complete(userId, ActivityFacadeEnum.FIRST_SHOP);
    }

    /**
     * 记录购物和分享信息
     */
    private void purchaseInfoRecode(Long userId, boolean isInvalidOrder, OrderInfoBean orderInfo, BigDecimal commission,
                                          boolean isVip, boolean isPurchaseBySelf) {
        // The cash-flow type is always the purchase rebate, even for shared orders whose profit
        // row is SHARE.
        addUserAccountByDraftCommission(userId, commission, orderInfo.getOrderSn(),
                UserCashFlowTypeEnum.PURCHASED_COMMISSION_REBATE, isInvalidOrder);
        if (!isInvalidOrder) {
            pushMessageIntegrationService.pushPurchase(userId, commission, orderInfo.getOrderSn());
            // The VIP difference is added only when the caller says the user is VIP and the order
            // has a VIP commission.
            if (isVip && Objects.nonNull(orderInfo.getVipPurchaseCommission())) {
                vipFacadeService.addVipCommission(userId, orderInfo.getVipPurchaseCommission()
                        .subtract(orderInfo.getPurchaseCommission()), 1);
            }
            // 如果是自购 则记录自购信息
            if (isPurchaseBySelf) {
                addOrderedRecode(userId);
            }
        }
        // The popup entry is added even for invalid orders.
        addOrderToPopwindows(userId, Objects.toString(orderInfo.getId()));
    }

    /**
     * Prepends the order's primary-key id to the user's Redis list of new orders, so the list
     * holds the newest first. User 0 is skipped. A null user id throws inside the try and is only
     * logged, as is any Redis failure, so the commission flows that call this are not interrupted.
     */
    public void addOrderToPopwindows(Long userId, String orderId) {
        try {
            if (!userId.equals(0L)) {
                KeyGenerator keyGenerator = UserRedisKeyConstant.USER_HAS_NEW_FOLLOW_ORDER.copy().setKey(userId.toString());
                redisListAdapter.leftPush(keyGenerator, orderId);
            }
        } catch (Exception e) {
            log.error("增加订单打开页面弹窗信息到缓存失败" + e.getMessage());
        }
    }

    /**
     * 增加用户预计收益
     */
    private void addUserAccountByDraftCommission(Long profitUserId, BigDecimal commissionPrice, String orderId,
                                                 UserCashFlowTypeEnum userCashFlowTypeEnum, boolean isInvalid) {
        // 失效订单不增加预计佣金
        if (isInvalid) {
            // Invalid orders get no drafted commission, only their profit rows.
            return;
        }

        CommissionDraftParam param = new CommissionDraftParam();
        param.setUserId(profitUserId);
        param.setAmount(commissionPrice);
        param.setCashFlowType(userCashFlowTypeEnum);
        // The order number must parse as a long; a NumberFormatException is not caught here and
        // reaches the caller.
        param.setRelationId(Long.valueOf(orderId));
        accountFacadeService.commissionDraft(param);
    }

    /**
     * 记录订单收益信息
     */
    private void recordOrderProfit(OrderInfoBean orderInfo, Long profitUserId, Long userId, ProfitTypeEnum profitType,
                                   BigDecimal commissionPrice, BigDecimal commissionRate) {
        // Each call inserts a new row; nothing here looks for an existing row of the same order
        // and type, so a repeated call for one order adds another set of rows.
        Date now = new Date();
        OrderProfit profit = new OrderProfit();
        profit.setUserId(profitUserId);
        profit.setOrderId(orderInfo.getId());
        profit.setGoodsId(orderInfo.getGoodsId());
        // 受益人类型
        profit.setType(profitType.getCode());
        profit.setOrderSn(orderInfo.getOrderSn());
        // 订单本身的归属用户
        profit.setOrderOwnerUserId(userId);
        profit.setOrderStatus(orderInfo.getOrderStatus());
        profit.setProfitAmount(commissionPrice);
        // The rate may be null, as addCommissionV0 passes, which makes commissionRefund skip the
        // row.
        profit.setProfitRate(commissionRate);
        profit.setCreateTime(now);
        profit.setModifyTime(now);

        orderProfitExtendMapper.insertSelective(profit);
    }

    /**
     * True only when both lookups exist and the specialId user id is non-null and equal to the
     * relationId one: ids 42 and 42 give true, 42 and 57 give false, and a null special lookup
     * gives false.
     */
    private boolean isPurchaseBySelf(SuperiorDto superiorDtoBySpecialId, SuperiorDto superiorDtoByRelationId) {
        return null != superiorDtoBySpecialId && null != superiorDtoByRelationId &&
                null != superiorDtoBySpecialId.getUserId() &&
                superiorDtoBySpecialId.getUserId().equals(superiorDtoByRelationId.getUserId());
    }
}
