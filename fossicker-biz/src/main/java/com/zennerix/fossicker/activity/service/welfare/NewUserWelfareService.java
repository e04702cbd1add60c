/*
 * Contract keyed by user id: a yes/no gold check, and sending gold.
 */
package com.zennerix.fossicker.activity.service.welfare;

import com.zennerix.newidea.component.vo.Message;

public interface NewUserWelfareService {

    Boolean isSendGold(Long userId);

    Message sendGold(Long userId);

}
