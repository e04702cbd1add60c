/*
 * Contract over user contact-list records: upload phones with a status per entry, check invitation
 * by activity with or without a number, find a record ID by user and mobile, and add a valid
 * record.
 */
package com.zennerix.fossicker.activity.service;

import com.zennerix.fossicker.activity.model.dto.PhoneStatusDto;
import com.zennerix.fossicker.activity.model.param.AddPhoneListParam;

import java.util.List;

public interface UserAddressListService {

    /**
     * @Description: 上传通讯录
     */
    List<PhoneStatusDto> uploadPhone(AddPhoneListParam param);

    /**
     * 是否存在并且有效
     */
    Boolean invited(Long activityId, String userNum);

    /**
     * 查询通讯录记录
     */
    Long exists(Long userId, String mobile);

    /**
     * 是否有获得谷粒的资格    条件：当前日期有已完成状态的通讯录信息
     */
    Boolean invited(Long activityId);

    /**
     * 为一次性活动新增有效状态的用户通讯录记录
     */
    Boolean add(Long activityId, String userNum);
}
