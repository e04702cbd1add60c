package com.zennerix.fossicker.activity.facade;

import com.zennerix.fossicker.activity.facade.model.UserInviteRelationDTO;

/**
 * 邀请对外服务
 */
public interface InviteFacadeService {

    /**
     * 通过短信邀请登录时建立邀请关系
     *
     * @param inviterId 邀请人ID
     * @param phone     被邀请人手机号
     * @return 是否成功
     */
    Boolean addRelationBySms(Long inviterId, String phone);

    /**
     * 用户第一条邀请成功并获得现金的邀请关系
     *
     * @param userId 用户ID
     * @return 邀请关系
     */
    UserInviteRelationDTO getFirstSuccessCashInviteRelationInfo(Long userId);
}
