package com.zennerix.fossicker.admin.integration;

import com.zennerix.fossicker.admin.facade.QuartzFacadeService;
import com.zennerix.fossicker.admin.param.PushMsgBuildParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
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
        // Returns the body string from the quartz service unchanged; it is null when fossicker-biz can't be reached.
        return body(quartzFacadeService.addPush(param));
    }

    public String removePush(Long messageId) {
        // The push job is addressed only by message id.
        return body(quartzFacadeService.removePush(messageId));
    }

    private static String body(ResponseEntity<String> response) {
        return response == null ? null : response.getBody();
    }
}
