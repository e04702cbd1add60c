/*
 * Shared base for payment services, typed by a PaymentOrderDTO subtype. After a successful
 * payment, afterPayment turns the goods type into a VIP level, grants that membership, turns on
 * extra features for some goods types and sends a point report. For refunds, buildRefundOrderNo
 * makes an "R"-prefixed number and createRefundOrder inserts or resets the refund row and marks
 * the order refunding. Later, changeRefundOrderStatus writes the outcome to the refund row and to
 * the original order, whose number it gets back by removing the prefix.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.facade.TelephoneChargeFacadeService;
import com.zennerix.fossicker.base.facade.PointReportFacadeService;
import com.zennerix.fossicker.base.facade.param.PointParam;
import com.zennerix.fossicker.thirdpart.facade.config.PaymentProperties;
import com.zennerix.fossicker.thirdpart.facade.dto.PaymentOrderDTO;
import com.zennerix.fossicker.thirdpart.facade.param.PaymentRefundParam;
import com.zennerix.fossicker.thirdparty.domain.UserPayorderRefundMapper;
import com.zennerix.fossicker.thirdparty.model.vo.UserPayorderRefundBean;
import com.zennerix.fossicker.thirdparty.service.PaymentService;
import com.zennerix.fossicker.user.facade.RealityCardFacadeService;
import com.zennerix.fossicker.user.facade.UserPayorderInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.PayorderInfoDTO;
import com.zennerix.fossicker.user.facade.enums.UserPayorderInfoStatusEnum;
import com.zennerix.fossicker.user.facade.param.TobeVipParam;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.newidea.component.service.BaseService;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>
 *   支付服务的公共处理（支付后续业务、退款单）
 * </p>
 */
public abstract class AbstractPaymentService<T extends PaymentOrderDTO> extends BaseService implements PaymentService<T> {

    @Autowired
    private VipFacadeService vipFacadeService;
    @Autowired
    private RealityCardFacadeService realityCardFacadeService;
    @Autowired
    private UserPayorderRefundMapper userPayorderRefundMapper;
    @Autowired
    protected UserPayorderInfoFacadeService userPayorderInfoFacadeService;
    @Autowired
    private SequenceCreater sequenceCreater;
    @Autowired
    protected PaymentProperties paymentProperties;
    @Autowired
    private TelephoneChargeFacadeService telephoneChargeFacadeService;
    @Autowired
    private PointReportFacadeService pointReportFacadeService;

    /**
     *   支付完成后续处理
     * @param payorderInfoDTO
     */
    protected void afterPayment(PayorderInfoDTO payorderInfoDTO){
        logger.info("支付完成，进行后续处理，支付参数：{}", JSON.toJSONString(payorderInfoDTO));
        //根据商品类型升级会员
        try {
            // Goods type 2 gives level 2; 3, 5 and 6 give 3; 4 and 7 give 4; null or any other
            // type gives 0, which activeUserVip still sends through tobeVip.
            int vipType = getVipType(payorderInfoDTO.getGoodsType());
            activeUserVip(payorderInfoDTO, vipType);
            // Goods types 5 and 6 also get the reality-card pay status turned on, after the VIP
            // grant has run.
            if (Objects.equals(payorderInfoDTO.getGoodsType(), Integer.valueOf(5)) || Objects.equals(payorderInfoDTO.getGoodsType(), Integer.valueOf(6))) {
                //打开现实购开通状态
                realityCardFacadeService.modifyPayStatus(payorderInfoDTO.getUserId());
            }
            // Goods type 7 also adds the user to the telephone charge list with flag 1.
            if(Objects.equals(payorderInfoDTO.getGoodsType(), Integer.valueOf(7))){
                telephoneChargeFacadeService.addTelephoneChargeList(payorderInfoDTO.getUserId(),(byte) 1);
            }
            report(payorderInfoDTO);

        }catch (Exception e){
            // Any exception is logged and swallowed, so the payment caller never sees it. A
            // failure in an early step skips the later ones; for example, an error in the VIP
            // grant means no reality-card change and no report.
            logger.error("支付后续业务发生错误，相关参数为：{}",JSON.toJSONString(payorderInfoDTO));
            logger.error(e.getMessage(), e);
        }
    }

    /**
     * Sends event "3034" with value "110." plus the goods type, so goods type 3 gives "110.3" and
     * a null type gives "110.null".
     */
    private void report(PayorderInfoDTO payorderInfoDTO){
        BasicParam basicParam = new BasicParam();
        pointReportFacadeService.add(PointParam.build(basicParam)
                .put("uid", String.valueOf(payorderInfoDTO.getUserId()))
                .e("3034")
                .ev("110." + payorderInfoDTO.getGoodsType()));
    }


    /**
     *   升级用户信息
     * @param payorderInfoDTO
     * @param vipType
     */
    private void activeUserVip(PayorderInfoDTO payorderInfoDTO, int vipType){
        TobeVipParam tobeVipParam = new TobeVipParam();
        tobeVipParam.setType(vipType);
        tobeVipParam.setUserId(payorderInfoDTO.getUserId());
        tobeVipParam.setBasicInfo(payorderInfoDTO.getBasicInfo());
        // The relation id is the order id as text, or an empty string when the id is null.
        tobeVipParam.setRelationId(Objects.toString(payorderInfoDTO.getId(), ""));
        tobeVipParam.setPayAmt(payorderInfoDTO.getMoney());
        // Levels 3 and 4 go through tobeVipForV2; levels 0 and 2 go through tobeVip.
        if(vipType == 4 || vipType == 3){
            vipFacadeService.tobeVipForV2(tobeVipParam);
        }else{
            vipFacadeService.tobeVip(tobeVipParam);
        }
    }

    /**
     *   获取用户会员
     * @param goodsType
     * @return
     */
    private int getVipType(Integer goodsType){
        // A null goods type skips every branch and yields 0.
        if(Objects.nonNull(goodsType)){
            if(Objects.equals(goodsType, Integer.valueOf(2))){
                return 2;
            } else if(Objects.equals(goodsType, Integer.valueOf(3))
                    || Objects.equals(goodsType, Integer.valueOf(5))
                    || Objects.equals(goodsType, Integer.valueOf(6))) {
                return 3;
            }else if(Objects.equals(goodsType, Integer.valueOf(4))){
                return 4;
            }else if(Objects.equals(goodsType, Integer.valueOf(7))){
                return 4;
            }
        }
        return 0;
    }

    /**
     *   执行数据库创建退款申请
     */
    protected void createRefundOrder(PaymentRefundParam param, String refundOrderNo, BigDecimal refundFee) {
        // The refund number for an order is the same on every submission, so a second request for
        // the same order is found here instead of creating a duplicate row.
        UserPayorderRefundBean history = userPayorderRefundMapper.selectByOrderNo(refundOrderNo);
        UserPayorderRefundBean refundBean = UserPayorderRefundBean.builder()
                .id(sequenceCreater.nextLongId())
                .createTime(new Date())
                .operatorId(param.getOperatorId())
                .orderId(param.getPayOrder().getId())
                .refundOrderNo(refundOrderNo)
                .refundFee(refundFee)
                .remark(param.getRemark())
                .status(UserPayorderInfoStatusEnum.REFUNDING.getStatus())
                .build();
        // A resubmission keeps the existing row's id and clears the old result. createTime is set
        // to null so the selective update leaves the original creation time in place.
        if (null != history) {
            refundBean.setId(history.getId());
            refundBean.setResult("");
            refundBean.setCreateTime(null);
            userPayorderRefundMapper.updateByPrimaryKeySelective(refundBean);
        } else {
            userPayorderRefundMapper.insert(refundBean);
        }
        // The original order is moved to REFUNDING in the same call, whether the refund row was
        // inserted or reset.
        userPayorderInfoFacadeService.updateOrderInfo(param.getOrderNo(),UserPayorderInfoStatusEnum.REFUNDING.getStatus(), null);
    }

    /**
     * Finds the refund row by refund number and stores the channel's trade number, the result text
     * and the final status. The same status is then written to the original order, whose number
     * comes from removing the prefix.
     */
    protected void changeRefundOrderStatus(String refundOrderNo, String refundTradeNo, String result, UserPayorderInfoStatusEnum status) {
        userPayorderRefundMapper.updateByOrderNo(UserPayorderRefundBean.builder()
                .refundOrderNo(refundOrderNo)
                .refundTradeNo(refundTradeNo)
                .result(result)
                .status(status.getStatus()).build());
        userPayorderInfoFacadeService.updateOrderInfo(restoreRefundOrderNo(refundOrderNo), status.getStatus(), null);
    }

    /**
     * 构建退款业务单号
     * 规则，R+原订单号
     * @param param
     * @return
     */
    protected String buildRefundOrderNo(PaymentRefundParam param){
        // For example, order "P100" gives refund number "RP100".
        return "R"+param.getPayOrder().getOrderNo();
    }

    /**
     * 获取原订单号
     * @param refundOrderNo
     * @return
     */
    private String restoreRefundOrderNo(String refundOrderNo){
        // Reverses buildRefundOrderNo by removing the first "R", so "RP100" gives "P100".
        return StringUtils.replaceFirst(refundOrderNo,"R","");
    }
}
