/*
 * Backs a phone-card sign-up flow with three operations. It saves a user's details and claims the
 * chosen number in one transaction, lists matching numbers through the phone mapper, and sends a
 * verification code by an HTTP GET to the configured SMS endpoint. The save and the claim share
 * the transaction, so a lost claim also undoes the saved details; the other two methods share no
 * state.
 */
package com.zennerix.fossicker.activity.service.unicom.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.component.httpclient.service.OKHttpService;
import com.zennerix.fossicker.activity.domain.ActivityUnicomInfoMapper;
import com.zennerix.fossicker.activity.domain.ActivityUnicomPhoneInfoMapper;
import com.zennerix.fossicker.activity.model.param.UnicomMatchPhoneParam;
import com.zennerix.fossicker.activity.model.param.UnicomParam;
import com.zennerix.fossicker.activity.model.vo.UnicomInfo;
import com.zennerix.fossicker.activity.model.vo.UnicomPhoneInfo;
import com.zennerix.fossicker.activity.service.unicom.UnicomService;
import com.zennerix.newidea.component.util.WebUtils;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 联通大王卡活动：采集用户信息并占用所选号码、模糊匹配可选号码、通过联通短信接口下发验证码
 */
@Slf4j
@Service
public class UnicomServiceImpl implements UnicomService {

    private final ActivityUnicomInfoMapper activityUnicomInfoMapper;
    private final ActivityUnicomPhoneInfoMapper activityUnicomPhoneInfoMapper;
    private final OKHttpService okHttpService;

    /**
     * 联通下发验证码接口地址
     */
    @Value("${activity.config.unicom.sms-url}")
    private String smsUrl;

    /**
     * The SMS URL is not a constructor argument: Spring injects it into the field after
     * construction, so it is still unset inside this constructor.
     */
    public UnicomServiceImpl(ActivityUnicomInfoMapper activityUnicomInfoMapper,
                             ActivityUnicomPhoneInfoMapper activityUnicomPhoneInfoMapper,
                             OKHttpService okHttpService) {
        this.activityUnicomInfoMapper = activityUnicomInfoMapper;
        this.activityUnicomPhoneInfoMapper = activityUnicomPhoneInfoMapper;
        this.okHttpService = okHttpService;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Message saveUnicomUserInfo(UnicomParam unicomParam) {
        UnicomInfo unicomInfo = new UnicomInfo();
        BeanUtils.copyProperties(unicomParam, unicomInfo);
        // The phone row is linked through unicomInfo.getId(), read after this insert, so the
        // insert must leave the new id on the object.
        activityUnicomInfoMapper.saveUnicomInfo(unicomInfo);
        // 占用所选号码，号码已被他人选择时不保存
        int updated = activityUnicomPhoneInfoMapper.updateUnicomPhoneInfo(UnicomPhoneInfo.builder()
                .phoneNumb(unicomParam.getPhoneNumb())
                .usable(0)
                .idCard(unicomParam.getIdCard())
                .unicomId(unicomInfo.getId())
                .build());
        // Zero rows updated means the claim was lost. Marking the transaction rollback-only undoes
        // the info insert above while still returning a normal failure message; without it, the
        // details would persist with no number.
        if (updated == 0) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return Message.build(false, "该号码已被选择，请重新选择");
        }
        return Message.build(true);
    }

    @Override
    public PageWarper<String> getPhoneList(UnicomMatchPhoneParam param) {
        // Wraps the mapper's result list as it is.
        return new PageWarper<>(activityUnicomPhoneInfoMapper.getPhoneList(param));
    }

    @Override
    public Message sendMsg(String phone, HttpServletRequest request) {
        if (StringUtils.isBlank(phone)) {
            return Message.build(false, "请输入手机号");
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("ip", WebUtils.getIpAddr(request));
        String response = okHttpService.get(smsUrl, params);
        // A blank body is treated like an error response. Success needs the code field to be the
        // string "0", so a missing code also counts as failure.
        JSONObject result = StringUtils.isBlank(response) ? null : JSON.parseObject(response);
        if (null == result || !"0".equals(result.getString("code"))) {
            log.warn("联通验证码发送失败，phone：{}，返回：{}", phone, response);
            // Returns the endpoint's own msg when a body was parsed, and a fixed message
            // otherwise.
            return Message.build(false, null == result ? "验证码发送失败" : result.getString("msg"));
        }
        return Message.build(true);
    }
}
