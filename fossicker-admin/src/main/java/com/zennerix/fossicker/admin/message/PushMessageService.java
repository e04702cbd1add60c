package com.zennerix.fossicker.admin.message;

import com.zennerix.fossicker.model.dto.message.AdminPushMessageDTO;
import com.zennerix.fossicker.model.dto.message.PushMessageStatistical;
import com.zennerix.fossicker.model.param.message.PushMessageParam;
import com.zennerix.fossicker.model.vo.security.AdminPushMessage;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public interface PushMessageService {
    /**
     * 查询推送信息方法
     *
     * @param pushMessageParam
     * @return
     */
    PageWarper<AdminPushMessageDTO> queryPushMessageList(PushMessageParam pushMessageParam);

    /**
     * 获取消息详情
     *
     * @param id
     * @return
     */
    AdminPushMessage getDetail(Long id);

    /**
     * 更新或者新增推送消息
     *
     * @param adminPushMessage
     * @return
     */
    Message saveOrUpdatePushMessage(AdminPushMessage adminPushMessage);

    /**
     * 更新消息状态
     * @param id
     * @param status
     * @return
     */
    Message updateStatusPushMessage(Long id, Byte status);

    /**
     * 批量更新消息状态
     * @param ids
     * @param status
     * @return 是否有消息被更新
     */
    boolean updatePushMessageStatusByIds(String[] ids, Byte status);

    /**
     * 测试推送
     *
     * @param id
     * @param userId
     * @return
     */
    Message testPushMessage(Long id, Long userId);

    /**
     * 立即推送
     *
     * @param id
     * @return
     */
    Message immediatelyPushMessage(Long id);

    /**
     * 获取推送统计数据
     *
     * @param id
     * @return
     */
    List<PushMessageStatistical> getStatistical(Long id);

    /**
     * 测试推送 多个id用逗号分割
     * @param id
     * @param userIds
     * @return
     */
    Message testPushMessage(Long id, String userIds);
}
