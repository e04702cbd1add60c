package com.zennerix.fossicker.admin.integration;

import com.zennerix.fossicker.admin.facade.QuartzFacadeService;
import com.zennerix.fossicker.admin.param.PushMsgBuildParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 推送消息JOB
 */

@Service
public class QuartzIntegrationService {
    private final QuartzFacadeService quartzFacadeService;

    @Autowired
    public QuartzIntegrationService(QuartzFacadeService quartzFacadeService) {
        this.quartzFacadeService = quartzFacadeService;
    }

    /**
     * 推送定时任务
     * @param param
     * @return
     */
    public String addPush(PushMsgBuildParam param){
        // Returns the body string from the quartz service unchanged; it may be null.
        return quartzFacadeService.addPush(param).getBody();
    }

    public String removePush(Long messageId) {
        // The push job is addressed only by message id.
        return quartzFacadeService.removePush(messageId).getBody();
    }
}
