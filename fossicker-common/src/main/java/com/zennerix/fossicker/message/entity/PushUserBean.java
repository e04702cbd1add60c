package com.zennerix.fossicker.message.entity;

import com.zennerix.fossicker.model.vo.message.PushMessageRelationUser;

/**
 * 消息推送记录（消息与接收用户的关系），后台的推送统计读取同一条记录
 */
public class PushUserBean extends PushMessageRelationUser {
}
