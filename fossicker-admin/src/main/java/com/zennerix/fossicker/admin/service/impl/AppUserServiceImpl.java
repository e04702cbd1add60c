/*
 * Admin operations on app users: a paged user list, account deregistration and wechat unbinding.
 * Deregistration rewrites identifying values on the user, auth and invite rows so they no longer
 * equal the originals. Numeric ids are negated, and strings get STR plus a random suffix. It then
 * deletes device-extension and pre-registration rows and evicts the user's Redis hash entries.
 * Unbinding scrambles only the wechat auth rows, clears the wechat column and evicts the cached
 * detail. A null id, an unknown user or an invalid state returns a ResponseJson error instead of
 * throwing.
 */
package com.zennerix.fossicker.admin.service.impl;

import com.zennerix.fossicker.admin.domain.CommonEquipmentExtMapper;
import com.zennerix.fossicker.admin.domain.CommonEquipmentMapper;
import com.zennerix.fossicker.admin.domain.UserAuthMapper;
import com.zennerix.fossicker.admin.domain.UserInfoMapper;
import com.zennerix.fossicker.admin.domain.UserInviteRelationMapper;
import com.zennerix.fossicker.admin.domain.UserPreRegMapper;
import com.zennerix.fossicker.admin.service.AppUserService;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.model.entity.CommonEquipmentExt;
import com.zennerix.fossicker.model.entity.UserAuth;
import com.zennerix.fossicker.model.entity.UserInfoBean;
import com.zennerix.fossicker.model.entity.UserInviteRelation;
import com.zennerix.fossicker.model.entity.UserPreReg;
import com.zennerix.fossicker.model.enums.PopUpRedisConstant;
import com.zennerix.fossicker.model.enums.UserStatus;
import com.zennerix.fossicker.model.param.AppUserListParam;
import com.zennerix.fossicker.model.vo.AppUserListVO;
import com.zennerix.fossicker.vo.ResponseJson;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.RandomUtils;
import com.zennerix.newidea.component.vo.PageWarper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;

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

@Service
public class AppUserServiceImpl implements AppUserService {
    @Autowired
    private UserInfoMapper userInfoMapper;
    @Autowired
    private UserAuthMapper userAuthMapper;
    /**
     * Separator placed between an original value and its random suffix; for example, token "abc"
     * with suffix "x7Qa2" becomes "abc_FOSSICKER_x7Qa2".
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
        // As in other PageHelper lists, only the query inside the lambda is paged, and the wrapper
        // keeps the page's totals.
        Page<UserInfoBean> page = PageHelper.startPage(param).doSelectPage(() -> userInfoMapper.listByParam(param));
        PageWarper<AppUserListVO> pageWarper = new PageWarper<>(page);
        pageWarper.setList(page.getResult().stream().map(this::convert).collect(Collectors.toList()));
        return pageWarper;
    }

    private AppUserListVO convert(UserInfoBean userInfoBean) {
        AppUserListVO vo = new AppUserListVO();
        BeanUtils.copyProperties(userInfoBean, vo);
        // The wechat field is copied by hand because copyProperties matches only identical
        // property names.
        vo.setWechatNickName(userInfoBean.getWechat());
        return vo;
    }

    /**
     * 注销用户
     *
     * @param userId 用户ID
     * @return 处理结果
     */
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
        // A user already in DIS_REGISTER state is rejected. A null status would throw on intValue.
        if (Objects.equals(infoBean.getStatus().intValue(), UserStatus.DIS_REGISTER.intValue())) {
            return ResponseJson.badReqeuset("请勿重复注销");
        }

        Date now = new Date();
        // One 10-character suffix is shared by every value scrambled in this call.
        String str = RandomUtils.getRandomStr(10, false);

        UserInfoBean up = new UserInfoBean();
        up.setId(userId);
        Long eqId = infoBean.getEquipment();
        List<UserPreReg> userPreRegs = Lists.newArrayList();

        // Negation keeps the number but moves it out of the positive range; for example, equipment
        // 12345 becomes -12345, and null becomes 0. relationId below follows the same rule.
        up.setEquipment(Objects.nonNull(infoBean.getEquipment()) ? infoBean.getEquipment() * -1 : 0L);
        if (StringUtils.isNotBlank(infoBean.getWechat())) {
            up.setWechat(StringUtils.join(infoBean.getWechat(), STR, str));
        }
        if (StringUtils.isNotBlank(infoBean.getTaobao())) {
            up.setTaobao(StringUtils.join(infoBean.getTaobao(), STR, str));
        }
        up.setRelationId(Objects.nonNull(infoBean.getRelationId()) ? infoBean.getRelationId() * -1 : 0L);
        if (StringUtils.isNotBlank(infoBean.getTbkRelationId())) {
            up.setTbkRelationId(StringUtils.join(infoBean.getTbkRelationId(), STR, str));
        }
        if (StringUtils.isNotBlank(infoBean.getTbkSpecialId())) {
            up.setTbkSpecialId(StringUtils.join(infoBean.getTbkSpecialId(), STR, str));
        }
        // Unlike the fields above, phoneno is always rewritten. StringUtils.join treats a null
        // element as empty, so a null phone becomes STR plus the suffix.
        up.setPhoneno(StringUtils.join(infoBean.getPhoneno(), STR, str));
        up.setStatus(UserStatus.DIS_REGISTER);
        if (StringUtils.isNotBlank(infoBean.getPushToken())) {
            up.setPushToken(StringUtils.join(infoBean.getPushToken(), STR, str));
        }
        up.setModifyTime(now);
        userInfoMapper.updateByPrimaryKeySelective(up);

        // Each auth token is scrambled. For WECHAT_APP_UID rows, pre-registrations are looked up
        // with p.getToken(), the original value from the loaded row and not the rewritten one.
        List<UserAuth> userAuths = userAuthMapper.selectByUserId(userId);
        userAuths.forEach(p -> {
            UserAuth upAuth = new UserAuth();
            upAuth.setToken(StringUtils.join(p.getToken(), STR, str));
            upAuth.setModifyTime(now);
            upAuth.setId(p.getId());
            userAuthMapper.updateByPrimaryKeySelective(upAuth);
            if (Objects.equals(p.getAuthType(), "WECHAT_APP_UID")) {
                userPreRegs.addAll(userPreRegMapper.selectByIdentify("WECHAT_APP_UID", p.getToken()));
            }
        });
        // eqId was captured from the loaded row before the update, so the original device id is
        // used to find extension rows.
        if (Objects.nonNull(eqId)) {
            List<CommonEquipmentExt> equipmentExts = commonEquipmentExtMapper.selectById(eqId);
            equipmentExts.forEach(p -> {
                commonEquipmentExtMapper.deleteByPrimaryKey(p.getId());
            });
        }
        // The popup cache key is "DEVICE_" followed by the original equipment id.
        if (Objects.nonNull(infoBean.getEquipment())) {
            redisHashMapAdapter.remove(
                    PopUpRedisConstant.USER_POPUP_CACHE.copy().appendKey(StringUtils.join("DEVICE_", infoBean.getEquipment())));
        }
        // Pre-registrations found by user id are added to those found through wechat tokens, and
        // all are deleted by primary key.
        userPreRegs.addAll(userPreRegMapper.selectByUserId(userId));
        userPreRegs.forEach(p -> {
            userPreRegMapper.deleteByPrimaryKey(p.getId());
        });

        // Covers invite rows where this user is the invited party. A single UserInviteRelation
        // instance is reused, with its id and fields overwritten before each update. A null
        // invitedPhone is replaced by STR alone.
        List<UserInviteRelation> userInviteRelations = userInviteRelationMapper.selectByInvitedId(userId);
        UserInviteRelation relationUp = new UserInviteRelation();
        relationUp.setModifyTime(now);
        if (!CollectionUtils.isEmpty(userInviteRelations)) {
            userInviteRelations.forEach(p -> {
                relationUp.setId(p.getId());
                relationUp.setInvitedId(Objects.nonNull(p.getInvitedId()) ? p.getInvitedId() * -1 : 0L);
                relationUp.setUserId(Objects.nonNull(p.getUserId()) ? p.getUserId() * -1 : 0L);
                relationUp.setInvitedPhone(Objects.nonNull(p.getInvitedPhone()) ? StringUtils.join(p.getInvitedPhone(), STR, str) : STR);
                userInviteRelationMapper.updateByPrimaryKeySelective(relationUp);
            });
        }

        // The token, account and detail hashes are evicted after the database writes.
        redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_TOKEN.copy(), Objects.toString(userId));
        redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_ACCOUNT.copy(), Objects.toString(userId));
        redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_DETAIL.copy(), Objects.toString(userId));

        return ResponseJson.ok();
    }

    /**
     * 清除用户微信信息
     *
     * @param userId 用户ID
     * @return 处理结果
     */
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
        // A 5-character suffix is used here. Both token and authType are rewritten for the two
        // wechat auth types, so lookups by the original type or token no longer match them.
        String str = RandomUtils.getRandomStr(5, false);
        List<UserAuth> userAuths = userAuthMapper.selectByUserId(userId);
        userAuths.forEach(p -> {
            if (Objects.equals(p.getAuthType(), "WECHAT_APP_UID") || Objects.equals(p.getAuthType(), "WECHAT_APP_OID")) {
                UserAuth upAuth = new UserAuth();
                upAuth.setToken(StringUtils.join(p.getToken(), STR, str));
                upAuth.setAuthType(StringUtils.join(p.getAuthType(), STR, str));
                upAuth.setModifyTime(now);
                upAuth.setId(p.getId());
                userAuthMapper.updateByPrimaryKeySelective(upAuth);
            }
        });
        // The wechat column is cleared through a dedicated mapper call rather than a selective
        // update.
        userInfoMapper.setWechatToNull(userId);

        // Only the detail hash is evicted here; the token and account hashes are left as they are.
        redisHashMapAdapter.remove(UserRedisKeyConstant.HASH_USER_DETAIL.copy(), Objects.toString(userId));

        return ResponseJson.ok();
    }
}
