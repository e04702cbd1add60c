/*
 * Contract for external advert work: handle a task callback with a boolean result, read a user's
 * gold info, and subtract gold, returning a Message.
 */
package com.zennerix.fossicker.activity.service;

import com.zennerix.fossicker.activity.model.dto.ExternalGoldInfoDto;
import com.zennerix.fossicker.activity.model.param.ExternalGoldOperateParam;
import com.zennerix.fossicker.activity.model.param.TaskCallBackParam;
import com.zennerix.newidea.component.vo.Message;

public interface ExternalAdvertService {

    boolean doCallBackLogic(TaskCallBackParam taskCallBackParam);

    ExternalGoldInfoDto getUserInfo(Long userId);

    Message subtractGold(ExternalGoldOperateParam externalGoldOperateParam);
}
