package com.zennerix.fossicker.service;

import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.param.BindPhoneParam;
import com.zennerix.fossicker.user.model.param.BindPushTokenParam;
import com.zennerix.fossicker.user.model.param.UserInfoParam;
import com.zennerix.newidea.component.vo.Message;

import java.util.Date;
import java.util.List;

/**
 * There are two read paths. loadCache returns a UserDetailDto and loadFromDb returns the
 * UserInfoBean entity. clearCache takes the same userId key as loadCache.
 */
public interface UserInfoService {

    /**
     * Description:  load用户详细信息
     * @param: [userId]
     * @return com.zennerix.fossicker.user.model.dto.UserDetailDto
     */
    UserDetailDto loadCache(Long userId);

    /**
     *  Description: 批量load用户缓存信息
     * @param: [userIds]
     * @return java.util.List<com.zennerix.fossicker.user.model.dto.UserDetailDto>
     */
    List<UserDetailDto> batchLoadCache(List<Long> userIds);

    /**
     * Description: 从db load 用户详情
     * @param: [userId]
     * @return com.zennerix.fossicker.user.model.entity.UserInfoBean
     */
    UserInfoBean loadFromDb(Long userId);

    /**
     *  Description: 根据设备id获取用户信息
     * @param: [equipmentId]
     * @return java.util.List<com.zennerix.fossicker.user.model.entity.UserInfoBean>
     */
    List<UserInfoBean> listByEquipmentId(String equipmentId);

    /**
     * Description: 根据unionId获取用户信息
     * @param: [unionId]
     * @return com.zennerix.fossicker.user.model.dto.UserDetailDto
     */
    UserDetailDto getUserByWechatUnionId(String unionid);

    /**
     * Description: 清除用户信息缓存
     * @param: userId
     * @return void
     */
    void clearCache(Long userId);

    /**
     * Description: 绑定手机号
     * @param: [bindParam]
     * @return com.zennerix.newidea.component.vo.Message
     */
    Message bindPhone(BindPhoneParam bindParam);

    /**
     * Description: 绑定用户pushToken
     * @param: [bindPushTokenParam]
     * @return com.zennerix.newidea.component.vo.Message
     */
    Message bindPushToken(BindPushTokenParam bindPushTokenParam);

    /**
     * Description: 封装授权信息
     * @param: [unionId, openId, userId]
     * @return void
     */
    void saveAuths(String unionId, String openId, Long userId);

    /**
     * Description: 保存淘宝授权信息
     * @param: [openId, thirdAuth, userId]
     * @return void
     */
    void saveTaobaoAuths(String openId, String thirdAuth, Long userId);

    /**
     * Description: 修改用户信息
     * @param: [userInfo, 区分是否是绑定时更新]
     * @return void
     */
    void modifyUser(UserInfoBean userInfo, boolean bindUpdate);

    /**
     *  Description: 编辑用户信息
     * @param: [userInfoParam]
     * @return com.zennerix.newidea.component.vo.Message
     */
    Message userInfoEdit(UserInfoParam userInfoParam);


    /**
     * 获取user自增id
     * Description:
     * @param: []
     * @return java.lang.Long
     */
    Long getIncrementUserId();

    /**
     * Description: 是否是新手用户
     * @param: [userId]
     * @return java.lang.Boolean
     */
    Boolean isNoviceUser(Long userId);

    /**
     * Returns the superior of the given user as a SuperiorDto from the facade package.
     */
    SuperiorDto getSuperiorByUserId(Long userId);

    /**
     * The return is a boxed Boolean, so compare it with Boolean.TRUE.equals. A null result then
     * does not throw on unboxing.
     */
    Boolean isNormalUser(Long userId);

    /**
     * 获取当前已经注册了多少天
     * @param userId
     * @return
     */
    int getRegisterDays(Long userId);

    /**
     * Reads the relation id held for the user. It pairs with cacheTbkRelationId below.
     */
    String getTbkRelationId(Long userId);

    /**
     * Stores tbkId for the user so that getTbkRelationId can read it back.
     */
    void cacheTbkRelationId(Long userId, String tbkId);

    /**
     * 是否特殊注册渠道
     * @param channel
     * @return
     */
    Boolean checkIsSpecialRegChannel(String channel);

    /**
     * Keyed by a date only, with no user id, so the caller chooses which day is processed.
     */
    void saveNotActivityInvalidUser(Date date);

    /**
     * Adds one UserJudgeMarkerEnum mark to the user. It returns nothing, so the caller has no
     * result to check.
     */
    void addJudgeMark(Long userId, UserJudgeMarkerEnum userJudgeMarkerEnum);
}
