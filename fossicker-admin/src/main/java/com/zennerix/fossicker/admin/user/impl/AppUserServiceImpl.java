/*
 * Backs the admin screens for app users. list runs a paginated user query and maps each row to a
 * list view. disRegister retires an account by scrambling its unique values, deleting its
 * device-extension and pre-registration rows, rewriting its invite relations and evicting its
 * Redis hashes. unbindWechat scrambles only the WeChat login rows and clears the wechat column.
 * Both write methods return a bad-request result before any write when the id is null or the user
 * is missing, and they remove Redis entries only after the database updates.
 */
package com.zennerix.fossicker.admin.user.impl;

import com.zennerix.fossicker.admin.domain.CommonEquipmentExtMapper;
import com.zennerix.fossicker.admin.domain.CommonEquipmentMapper;
import com.zennerix.fossicker.admin.domain.UserAuthMapper;
import com.zennerix.fossicker.admin.domain.UserInfoMapper;
import com.zennerix.fossicker.admin.domain.UserInviteRelationMapper;
import com.zennerix.fossicker.admin.domain.UserPreRegMapper;
import com.zennerix.fossicker.admin.user.AppUserService;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.enums.PopUpRedisConstant;
import com.zennerix.fossicker.enums.UserStatus;
import com.zennerix.fossicker.model.entity.user.CommonEquipmentExt;
import com.zennerix.fossicker.model.entity.user.UserAuth;
import com.zennerix.fossicker.model.entity.user.UserInfoBean;
import com.zennerix.fossicker.model.entity.user.UserInviteRelation;
import com.zennerix.fossicker.model.entity.user.UserPreReg;
import com.zennerix.fossicker.model.param.user.AppUserListParam;
import com.zennerix.fossicker.model.vo.user.AppUserListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.RandomUtils;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * APP用户接口实现
 *
 */
@Service
public class AppUserServiceImpl implements AppUserService {

    @Autowired
    private UserInfoMapper userInfoMapper;
    @Autowired
    private UserAuthMapper userAuthMapper;

    /**
     * Placed between an original value and a random string when scrambling: for example, abc
     * becomes abc_FOSSICKER_ followed by the random characters, which keeps the original as a
     * prefix while the stored value no longer equals it.
     */
    public static final String STR = "_FOSSICKER_";

    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private CommonEquipmentExtMapper commonEquipmentExtMapper;
    @Autowired
    private CommonEquipmentMapper commonEquipmentMapper;
    @Autowired
    private UserPreRegMapper userPreRegMapper;
    @Autowired
    private UserInviteRelationMapper userInviteRelationMapper;

    @Override
    public PageWarper<AppUserListVO> list(AppUserListParam param) {
        // PageHelper takes the paging settings from param and applies them to the single query run
        // inside doSelectPage, so the returned Page holds one page of rows.
        Page<UserInfoBean> page = PageHelper.startPage(param).doSelectPage(() -> userInfoMapper.listByParam(param));

        PageWarper pageWarper = new PageWarper<>(page);
        // The wrapper takes its paging data from page, and its list is then replaced by the
        // converted view objects in the same order.
        pageWarper.setList(page.getResult().stream().map(this::convert).collect(Collectors.toList()));
        return pageWarper;
    }

    /**
     * 用户信息转换为列表展示对象，微信字段作为微信昵称
     *
     * @param userInfoBean 用户信息
     * @return 列表展示对象
     */
    private AppUserListVO convert(UserInfoBean userInfoBean) {
        AppUserListVO vo = new AppUserListVO();
        // Same-named properties are copied first, then the wechat column is mapped separately into
        // the nickname field.
        BeanUtils.copyProperties(userInfoBean, vo);
        vo.setWechatNickName(userInfoBean.getWechat());
        return vo;

    }

    @Override
    @Transactional
    public ResponseJson disRegister(Long userId) {
        if (Objects.isNull(userId)) {
            return ResponseJson.badReqeuset("请选择用户");
        }

        UserInfoBean infoBean = userInfoMapper.selectByPrimaryKey(userId);

        if (Objects.isNull(infoBean)) {
            return ResponseJson.badReqeuset("用户不存在");
        }

        // An already deregistered user is rejected here, before any column is changed.
        if (Objects.equals(infoBean.getStatus().intValue(), UserStatus.DIS_REGISTER.intValue())) {
            return ResponseJson.badReqeuset("请勿重复注销");
        }

        Date now = new Date();
        // This ten-character suffix is shared by every value scrambled in this call.
        String str = RandomUtils.getRandomStr(10, false);

        //更新用户表
        UserInfoBean up = new UserInfoBean();
        up.setId(userId);
        // eqId keeps the original positive id because up receives the negated one, and the
        // extension-row lookup later needs the real id.
        Long eqId = infoBean.getEquipment();
        List<UserPreReg> userPreRegs = Lists.newArrayList();
        // Ids are negated rather than suffixed: equipment 42 is stored as -42, and a null id
        // becomes 0.
        up.setEquipment(Objects.nonNull(infoBean.getEquipment()) ? infoBean.getEquipment() * -1L : 0L);
        // A text value is set on up only when it is non-blank, and blank ones stay unset on the
        // update object.
        if (StringUtils.isNotBlank(infoBean.getWechat())) {
            up.setWechat(StringUtils.join(infoBean.getWechat(), STR, str));
        }
        if (StringUtils.isNotBlank(infoBean.getTaobao())) {
            up.setTaobao(StringUtils.join(infoBean.getTaobao(), STR, str));
        }
        up.setRelationId(Objects.nonNull(infoBean.getRelationId()) ? infoBean.getRelationId() * -1L : 0L);
        if (StringUtils.isNotBlank(infoBean.getTbkRelationId())) {
            up.setTbkRelationId(StringUtils.join(infoBean.getTbkRelationId(), STR, str));
        }
        if (StringUtils.isNotBlank(infoBean.getTbkSpecialId())) {
            up.setTbkSpecialId(StringUtils.join(infoBean.getTbkSpecialId(), STR, str));
        }
        // The phone is joined unconditionally, so a null phone becomes just _FOSSICKER_ plus the
        // suffix, because join treats null as empty.
        up.setPhoneno(StringUtils.join(infoBean.getPhoneno(), STR, str));
        // This is the status the duplicate check above tests.
        up.setStatus(UserStatus.DIS_REGISTER);
        if (StringUtils.isNotBlank(infoBean.getPushToken())) {
            up.setPushToken(StringUtils.join(infoBean.getPushToken(), STR, str));
        }
        up.setModifyTime(now);
        userInfoMapper.updateByPrimaryKeySelective(up);

        //更新用户认证表
        List<UserAuth> userAuths = userAuthMapper.selectByUserId(userId);
        // userAuth still holds the token as it was before this update, and the WeChat
        // pre-registration lookup below relies on that original token.
        userAuths.forEach(userAuth -> {
            UserAuth upAuth = new UserAuth();
            upAuth.setToken(StringUtils.join(userAuth.getToken(), STR, str));
            upAuth.setModifyTime(now);
            upAuth.setId(userAuth.getId());
            userAuthMapper.updateByPrimaryKeySelective(upAuth);

            if (Objects.equals(userAuth.getAuthType(), "WECHAT_APP_UID")) {
                userPreRegs.addAll(userPreRegMapper.selectByIdentify("WECHAT_APP_UID", userAuth.getToken()));
            }
        });

        //删除设备拓展表记录
        if (Objects.nonNull(eqId)) {
            // The lookup uses the original positive equipment id.
            List<CommonEquipmentExt> equipmentExts = commonEquipmentExtMapper.selectById(eqId);
            equipmentExts.forEach(equipmentExt -> {
                commonEquipmentExtMapper.deleteByPrimaryKey(equipmentExt.getId());
            });
        }

        //清所有用户相关的弹层缓存
        if (Objects.nonNull(infoBean.getEquipment())) {
            // The key ends in DEVICE_ plus the original id, for example DEVICE_42.
            redisHashMapAdapter.remove(PopUpRedisConstant.USER_POPUP_CACHE.copy().appendKey(StringUtils.join("DEVICE_", infoBean.getEquipment())));
        }

        //删除注册信息表记录（通过appUid，user_id查询）
        userPreRegs.addAll(userPreRegMapper.selectByUserId(userId));
        // The list now combines rows matched by WeChat UID with rows matched by user id, and each
        // row is deleted by its primary key.
        userPreRegs.forEach(userPreReg -> {
            userPreRegMapper.deleteByPrimaryKey(userPreReg.getId());
        });

        //更新用户邀约关系表
        List<UserInviteRelation> userInviteRelations = userInviteRelationMapper.selectByInvitedId(userId);
        // One update object is reused for every relation. Each pass overwrites id, invitedId,
        // userId and invitedPhone, while modifyTime keeps the value set once here.
        UserInviteRelation relationUp = new UserInviteRelation();
        relationUp.setModifyTime(now);
        if (!CollectionUtils.isEmpty(userInviteRelations)) {
            userInviteRelations.forEach(inviteRelation -> {
                relationUp.setId(inviteRelation.getId());
                // Both sides of the relation are negated, so inviter 7 and invitee 9 become -7 and
                // -9. A null invitedPhone becomes STR alone.
                relationUp.setInvitedId(Objects.nonNull(inviteRelation.getInvitedId()) ? inviteRelation.getInvitedId() * -1L : 0L);
                relationUp.setUserId(Objects.nonNull(inviteRelation.getUserId()) ? inviteRelation.getUserId() * -1L : 0L);
                relationUp.setInvitedPhone(Objects.nonNull(inviteRelation.getInvitedPhone())
                        ? StringUtils.join(inviteRelation.getInvitedPhone(), STR, str)
                        : STR);
                userInviteRelationMapper.updateByPrimaryKeySelective(relationUp);
            });

        }

        //清缓存中用户相关数据
        redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_TOKEN.copy(), Objects.toString(userId));
        redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_ACCOUNT.copy(), Objects.toString(userId));
        redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_DETAIL.copy(), Objects.toString(userId));

        return ResponseJson.ok();
    }

    @Override
    @Transactional
    public ResponseJson unbindWechat(Long userId) {
        if (Objects.isNull(userId)) {
            return ResponseJson.badReqeuset("请选择用户");
        }

        UserInfoBean infoBean = userInfoMapper.selectByPrimaryKey(userId);

        if (Objects.isNull(infoBean)) {
            return ResponseJson.badReqeuset("用户不存在");
        }

        if (StringUtils.isBlank(infoBean.getWechat())) {
            return ResponseJson.badReqeuset("用户未绑定微信");
        }

        Date now = new Date();
        // This suffix has five characters, shorter than the one used for deregistration.
        String str = RandomUtils.getRandomStr(5, false);


        //更新用户认证表
        List<UserAuth> userAuths = userAuthMapper.selectByUserId(userId);
        userAuths.forEach(userAuth -> {
            // Only WECHAT_APP_UID and WECHAT_APP_OID rows are changed; every other row returns
            // early from the lambda.
            if (!Objects.equals(userAuth.getAuthType(), "WECHAT_APP_UID")
                    && !Objects.equals(userAuth.getAuthType(), "WECHAT_APP_OID")) {
                return;
            }
            UserAuth upAuth = new UserAuth();
            upAuth.setToken(StringUtils.join(userAuth.getToken(), STR, str));
            // The auth type is suffixed too, so WECHAT_APP_UID becomes WECHAT_APP_UID_FOSSICKER_
            // plus five characters, and the row no longer carries either WeChat type value.
            upAuth.setAuthType(StringUtils.join(userAuth.getAuthType(), STR, str));
            upAuth.setModifyTime(now);
            upAuth.setId(userAuth.getId());
            userAuthMapper.updateByPrimaryKeySelective(upAuth);
        });

        // A dedicated mapper call clears the column. Afterwards only the detail hash is evicted,
        // whereas disRegister also evicts the token and account entries.
        userInfoMapper.setWechatToNull(userId);

        //清缓存中用户相关数据
        redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_DETAIL.copy(), Objects.toString(userId));

        return ResponseJson.ok();
    }
}
