/*
 * Forwards push messages and SMS requests to the push Feign client. sendSmsMsg calls out only when
 * param, phone and template are all non-null. Otherwise it answers false without a remote call.
 */
package com.zennerix.fossicker.admin.integration;

import com.zennerix.fossicker.admin.facade.PushFeignService;
import com.zennerix.fossicker.message.param.SmsMsgSendParam;
import com.zennerix.fossicker.vo.PushMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * 接口推送服务
 */
@Service
public class PushIntegrationService {
    private final PushFeignService pushFeignService;

    @Autowired
    public PushIntegrationService(PushFeignService pushFeignService) {
        this.pushFeignService = pushFeignService;
    }

    /**
     * 推送消息
     * @param message
     */
    public void push(PushMessage message) {
        // Any response from the client is discarded, and nothing is returned to the caller.
        pushFeignService.push(message);
    }

    /**
     * 发送短信
     * @param param
     * @return
     */
    public Boolean sendSmsMsg(SmsMsgSendParam param) {
        Boolean rs = Boolean.FALSE;
        if(null != param && null != param.getPhone() && null != param.getSmsTemp()) {
            ResponseEntity<Boolean> responseEntity = pushFeignService.sendSmsMsg(param);
            // With no body the result stays false. A body holding false, or true, is returned as
            // given.
            if(responseEntity.hasBody()) {
                rs = responseEntity.getBody();
            }
        }

        return rs;
    }
}
