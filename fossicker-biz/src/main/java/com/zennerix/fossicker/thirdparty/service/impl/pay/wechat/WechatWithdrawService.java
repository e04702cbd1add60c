/*
 * Pays out a user's withdrawal to WeChat and serves as the WX_WITHDRAW channel of WithdrawService.
 * withdraw first checks the withdraw.switch flag. When the flag is off, it returns a success
 * result filled with placeholder text and never calls WeChat. Otherwise it takes a distributed
 * lock keyed on user and order. doWechatWithdraw then builds a WxPayWithdrawRequest through
 * generateWithdraw, sends it through WechatWithdrawProxyService.transfers, and maps the reply or a
 * WxPayException into a WechatWithdrawDTO. If the lock cannot be taken, a failed result is
 * returned and no request is built.
 */
package com.zennerix.fossicker.thirdparty.service.impl.pay.wechat;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.thirdpart.facade.dto.BaseWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.dto.WechatWithdrawDTO;
import com.zennerix.fossicker.thirdpart.facade.enums.WithdrawChannelEnum;
import com.zennerix.fossicker.thirdpart.facade.param.WithdrawParam;
import com.zennerix.fossicker.thirdparty.config.WxPayProperties;
import com.zennerix.fossicker.thirdparty.service.WithdrawService;
import com.zennerix.fossicker.thirdparty.service.impl.pay.wechat.bo.WxWithdrawResult;
import com.zennerix.fossicker.thirdparty.service.impl.pay.wechat.param.WxPayWithdrawRequest;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.github.binarywang.wxpay.bean.request.BaseWxPayRequest;
import com.github.binarywang.wxpay.exception.WxPayException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WechatWithdrawService implements WithdrawService {

    protected static final Logger logger = LoggerFactory.getLogger(WechatWithdrawService.class);

    @Autowired
    private WechatWithdrawProxyService wechatWithdrawProxyService;

    @Autowired
    private WxPayProperties wxPayProperties;

    @Autowired
    private DistributedLock distributedLock;

    @Autowired
    private SequenceCreater sequenceCreater;

    @Autowired
    private VipFacadeService vipFacadeService;


    private static final String SUCCESS = "SUCCESS";
    /**
     * Error code that doWechatWithdraw turns into a fixed message instead of passing on WeChat's
     * return message.
     */
    private static final String V2_ACCOUNT_SIMPLE_BAN = "V2_ACCOUNT_SIMPLE_BAN";

    /**
     * Filled from the withdraw.switch property; the false initializer only stands until Spring
     * injects the configured value.
     */
    @Value("${withdraw.switch}")
    private Boolean withdrawSwitch = false;


    /**
     * Identifies the withdrawal channel this implementation handles.
     */
    @Override
    public WithdrawChannelEnum support() {
        return WithdrawChannelEnum.WX_WITHDRAW;
    }

    @Override
    public BaseWithdrawDTO withdraw(WithdrawParam withdrawFlow) {
        logger.info("提现用户[{}]的提现账号为：[{}]，提现金额为：[{}]", withdrawFlow.getUserId(), withdrawFlow.getPayAccount(), withdrawFlow.getAmount());
        //提现开关关闭时不实际付款，直接返回成功
        if (!withdrawSwitch) {
            logger.info("提现关闭，跳过提现");
            // The result reports success with the caller's equipment as device info and the
            // current time as payment time, although no transfer was made.
            WechatWithdrawDTO result = WechatWithdrawDTO.builder().build();
            //提现成功
            result.setSucceed(true);
            result.setDeviceInfo(withdrawFlow.getEquipment());
            result.setMchAppId("withdraw switch closed");
            result.setPartnerTradeNo("withdraw switch closed");
            result.setPaymentNo("withdraw switch closed");
            result.setPaymentTime(DateUtils.getCurrentDateTime());
            result.setResultStr("withdraw switch closed");
            return result;
        }
        // A fresh sequence id serves as the lock's request id, and the same value is handed to
        // unlock so the release is tied to this call's hold.
        String requestId = sequenceCreater.nextLongId().toString();
        // The key joins user id and order number, e.g. user 12 with order "W3" gives "12W3", so
        // concurrent calls for the same user and order contend for one lock.
        String key = withdrawFlow.getUserId() + withdrawFlow.getOrderNo();
        if (distributedLock.lock(key, requestId)) {
            WechatWithdrawDTO result = doWechatWithdraw(withdrawFlow);
            distributedLock.unlock(key, requestId);
            return result;
        } else {
            // When the lock is not acquired, no WeChat request is made and the failed result
            // carries no result string.
            WechatWithdrawDTO result = WechatWithdrawDTO.builder().build();
            result.setErrorMsg("获取分布式锁失败");
            result.setSucceed(false);
            return result;
        }
    }

    private WechatWithdrawDTO doWechatWithdraw(WithdrawParam withdrawFlow) {
        WechatWithdrawDTO result = WechatWithdrawDTO.builder().build();
        // The client type chooses the appid inside generateWithdraw and is also passed to
        // transfers with the request.
        WxPayWithdrawRequest wxPayWithdrawRequest = generateWithdraw(withdrawFlow);
        try {
            //调用微信企业付款
            WxWithdrawResult wxWithdrawResult = wechatWithdrawProxyService.transfers(wxPayWithdrawRequest, withdrawFlow.getWithdrawClientType());
            logger.info("微信返回信息[{}]", JSON.toJSONString(wxWithdrawResult));
            // return_code reports the call itself and result_code the payout, so success needs
            // both to equal SUCCESS; a missing code counts as failure because SUCCESS.equals(null)
            // is false.
            if (SUCCESS.equals(wxWithdrawResult.getReturnCode()) && SUCCESS.equals(wxWithdrawResult.getResultCode())) {
                logger.info("用户[{}]提现成功，金额为：[{}]", withdrawFlow.getUserId(), withdrawFlow.getAmount());
                //提现成功
                result.setSucceed(true);
                result.setDeviceInfo(wxWithdrawResult.getDeviceInfo());
                result.setMchAppId(wxWithdrawResult.getAppid());
                result.setPartnerTradeNo(wxWithdrawResult.getPartnerTradeNo());
                result.setPaymentNo(wxWithdrawResult.getPaymentNo());
                result.setPaymentTime(wxWithdrawResult.getPaymentTime());
            } else {
                //提现失败
                result.setSucceed(false);
                //存在该错误码，说明账号未实名认证
                if(V2_ACCOUNT_SIMPLE_BAN.equals(wxWithdrawResult.getErrCode())){
                    logger.warn("该用户[{}]的微信未实名认证",withdrawFlow.getUserId());
                    result.setErrorMsg("微信未实名认证");
                }else {
                    // Any other failure takes WeChat's return message as the error text.
                    result.setErrorMsg(wxWithdrawResult.getReturnMsg());

                }
            }
            // The whole reply is kept as JSON in resultStr for both success and failure; the
            // exception path leaves it unset.
            result.setResultStr(JSON.toJSONString(wxWithdrawResult));
            return result;
        } catch (WxPayException e) {
            // The exception path logs both the message and the stack trace but gives the caller
            // only a generic error text.
            logger.error("用户[{}]提现金额为[{}]发生错误：[{}]", withdrawFlow.getUserId(), withdrawFlow.getAmount(), e.getMessage());
            logger.error("微信提现发生错误", e);
            result.setErrorMsg("提现发生异常");
            result.setSucceed(false);
            return result;
        }
    }

    /**
     * 构建微信提现参数
     */
    private WxPayWithdrawRequest generateWithdraw(WithdrawParam withdrawFlow) {
        WxPayWithdrawRequest wxPayWithdrawRequest = new WxPayWithdrawRequest();
        //客户端类型为空或为1时使用APP的appId，其余使用小程序的appId
        if (withdrawFlow.getWithdrawClientType() == null || withdrawFlow.getWithdrawClientType() == 1) {
            wxPayWithdrawRequest.setAppid(wxPayProperties.getAppId());
        } else {
            wxPayWithdrawRequest.setAppid(wxPayProperties.getAppletAppId());
        }

        // For this channel, payAccount holds the user's openid.
        wxPayWithdrawRequest.setOpenId(withdrawFlow.getPayAccount());
        // The amount goes through its string form to fen, e.g. 12.5 becomes "12.5" and then 1250,
        // matching the fen unit of the request's amount field.
        wxPayWithdrawRequest.setAmount(BaseWxPayRequest.yuanToFen(withdrawFlow.getAmount().toString()));
        //不校验真实姓名
        wxPayWithdrawRequest.setCheckName("NO_CHECK");
        wxPayWithdrawRequest.setDesc(wxPayProperties.getDesc());
        //此处传递提现订单号
        wxPayWithdrawRequest.setPartnerTradeNo(withdrawFlow.getOrderNo());
        wxPayWithdrawRequest.setSpbillCreateIp(withdrawFlow.getClientIp());
        return wxPayWithdrawRequest;
    }

}
