package com.zennerix.fossicker.service;

import com.zennerix.fossicker.user.model.dto.PreRegUserDto;
import com.zennerix.fossicker.user.model.dto.UserSearchDTO;
import com.zennerix.fossicker.user.model.dto.WechatAuthDto;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.entity.UserPreRegBean;
import com.zennerix.fossicker.user.model.param.PreWechatRegisterParam;
import com.zennerix.fossicker.user.model.vo.AccountPublicBriefVO;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

/**
 * Groups WeChat code lookup, pre-registration, the public account brief and device checks.
 * Pre-registration runs in order with the same code: createPreRegUser, then setPreRegUserId once
 * registration ends, then fillPreRegInfo.
 */
public interface PublicUserService {

    /**
     * Description: 根据code获取用户信息
     * @param: [code]
     * @return com.zennerix.fossicker.user.model.dto.WechatAuthDto
     */
    WechatAuthDto getUserInfo(String code);

    /**
     *  创建预注册用户
     * @param wechatRegisterParam
     * @return
     */
    PreRegUserDto createPreRegUser(PreWechatRegisterParam wechatRegisterParam);

    /**
     * 获取预注册信息
     * @param code
     * @return
     */
    UserPreRegBean getPreRegInfo(String code);

    /**
     * 设置预注册用户Id, 用户注册结束后需要调用此接口
     * @param code
     * @param userId
     */
    Message setPreRegUserId(String code, Long userId);

    /**
     * 用户注册完成后，根据code填用户信息
     * @param userInfo
     * @param code
     * @param openidFrom
     */
    void fillPreRegInfo(UserInfoBean userInfo, String code, String openidFrom);

    /**
     * Description: 公共可见简短的账户信息
     * @param: [userId]
     * @return com.zennerix.fossicker.user.model.vo.AccountPublicBriefVO
     */
    AccountPublicBriefVO accountBrief(Long userId);


    /**
     * Returns a list because one equipment id can match several users. The signature is the same
     * as UserInfoService.listByEquipmentId.
     */
    List<UserInfoBean> listByEquipmentId(String equipmentId);

    /**
     * 邀请时的设备检查
     * @param userId
     * @param equipmentId
     */
    Message deviceCheckFromInvite(Long userId, String equipmentId);

    /**
     * Description: 获取搜索用户信息
     * @param: [searchName]
     * @return com.zennerix.fossicker.user.model.dto.UserSearchDTO
     */
    UserSearchDTO getSearchUserInfo(String  searchName);

    /**
     * Returns the phone number for the given user id as a String.
     */
    String getPhoneNo(Long userId);
}
