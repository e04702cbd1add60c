/*
 * Serves user profiles from one Redis hash keyed by user id, with the user table as the fallback.
 * It also binds phones and push tokens, records third-party login auths, edits profiles and moves
 * inactive users out of the user table. Reads go through loadCache, which fills the hash field
 * from the database on a miss. Writes go through modifyUser or addJudgeMark, which update the row
 * selectively and then drop the cached field so the next read rebuilds it. The judgeMarker long is
 * a bit set shared by several methods, with bits for nickname set, head image set and order
 * privacy. Tbk relation ids use a separate hash with the same read-through pattern.
 */
package com.zennerix.fossicker.service.impl;

import com.zennerix.component.mybatis.utils.MybatisBatchBuilder;
import com.zennerix.fossicker.activity.facade.TaskFacadeService;
import com.zennerix.fossicker.enums.ActivityFacadeEnum;
import com.zennerix.fossicker.config.UserProperties;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.constant.UserStatus;
import com.zennerix.fossicker.enums.LoginAuthTypeEnum;
import com.zennerix.fossicker.enums.PlatformTypeEnum;
import com.zennerix.fossicker.enums.PrivacyTypeEnum;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.message.enums.SmsTempEnum;
import com.zennerix.fossicker.message.facade.SmsFacadeService;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.user.domain.InvalidUserInfoMapper;
import com.zennerix.fossicker.user.domain.UserAuthMapper;
import com.zennerix.fossicker.user.domain.UserInfoMapper;
import com.zennerix.fossicker.user.domain.UserLoginHistoryMapper;
import com.zennerix.fossicker.user.facade.dto.SuperiorDto;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.entity.UserAuthBean;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.param.BindPhoneParam;
import com.zennerix.fossicker.user.model.param.BindPushTokenParam;
import com.zennerix.fossicker.user.model.param.UserInfoParam;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.BitOperatorUtil;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@AllArgsConstructor
@Slf4j
public class UserInfoServiceImpl implements UserInfoService {

    private final RedisHashMapAdapter redisHashMapAdapter;

    private final RedisStringAdapter redisStringAdapter;

    private final UserInfoMapper userInfoMapper;

    private final SmsFacadeService smsFacadeService;

    private final UserAuthMapper userAuthMapper;

    private final SequenceCreater sequenceCreater;

    private final UserProperties userProperties;

    private final UserLoginHistoryMapper userLoginHistoryMapper;

    private final TaskFacadeService taskFacadeService;

    private final InvalidUserInfoMapper invalidUserInfoMapper;

    /**
     * 加载用户缓存信息
     *
     * @param userId 用户Id
     * @return UserDetailDto
     */
    @Override
    public UserDetailDto loadCache(Long userId) {
        // A null id yields an empty DTO rather than null, so callers such as getSuperiorByUserId
        // and isNormalUser can read fields without checking.
        if (null == userId) {
            log.warn("加载用户缓存信息出错，请求参数为null");
            return new UserDetailDto();
        }

        // Every user detail lives as one field of this hash, named by the user id as a string;
        // clearCache and batchLoadCache must use the same key and field format.
        KeyGenerator key = UserRedisKeyConstant.HASH_USER_DETAIL.copy();
        UserDetailDto userDetail = redisHashMapAdapter.get(key, userId.toString(), UserDetailDto.class);

        if (null == userDetail) {
            UserInfoBean userInfo = userInfoMapper.selectByPrimaryKey(userId);
            // Missing rows and users with status DIS_REGISTER are never cached and give an empty
            // DTO, so each later call for such an id queries the database again.
            if (userInfo != null && !Objects.equals(userInfo.getStatus(), UserStatus.DIS_REGISTER)) {
                userDetail = this.convert(userInfo);
                redisHashMapAdapter.put(key, userId.toString(), userDetail);
            } else {
                userDetail = new UserDetailDto();
            }
        }

        return userDetail;
    }

    /**
     * 批量加载用户信息缓存
     *
     * @param userIdList 用户Id列表
     * @return 用户信息列表
     */
    @Override
    public List<UserDetailDto> batchLoadCache(List<Long> userIdList) {
        // paramList ends up holding only the ids the cache missed, because each hit removes its
        // own id. Example: ids [1,2,3] with 1 and 3 cached leaves ["2"], and only 2 is loaded
        // through loadCache, which also caches it. Hits are added before misses, so the result
        // order can differ from the input order.
        List<String> paramList = userIdList.stream().map(String::valueOf).collect(Collectors.toList());
        List<UserDetailDto> userCaches = redisHashMapAdapter.multiGet(UserRedisKeyConstant.HASH_USER_DETAIL.copy(), paramList, UserDetailDto.class);
        List<UserDetailDto> userInfos = Lists.newArrayList();
        userCaches.forEach(e -> {
            if (null != e) {
                paramList.remove(e.getUserId().toString());
                userInfos.add(e);
            }
        });
        if (!CollectionUtils.isEmpty(paramList)) {
            paramList.forEach(e -> {
                UserDetailDto userInfoDTO = this.loadCache(Long.valueOf(e));
                // Each missed id contributes one entry, an empty DTO when the user does not exist
                // or is deregistered.
                if (null != userInfoDTO) {
                    userInfos.add(userInfoDTO);
                }
            });
        }
        return userInfos;
    }

    @Override
    public UserInfoBean loadFromDb(Long userId) {
        return userInfoMapper.selectByPrimaryKey(userId);
    }

    @Override
    public List<UserInfoBean> listByEquipmentId(String equipmentId) {
        return userInfoMapper.listByEquipmentId(equipmentId);
    }

    @Override
    public UserDetailDto getUserByWechatUnionId(String wechatUnionId) {
        // Looks up the WECHAT_APP_UID auth row whose token is the union id, the second row written
        // by saveAuths. Returns null when there is no such row.
        UserAuthBean auth = userAuthMapper.selectByType(LoginAuthTypeEnum.WECHAT_APP_UID.name(), wechatUnionId);
        if (null != auth) {
            return this.loadCache(auth.getUserId());
        }
        return null;
    }

    @Override
    public void clearCache(Long userId) {
        if (null == userId) {
            log.warn("清理用户缓存信息出错，请求参数为null");
            return;
        }
        KeyGenerator key = UserRedisKeyConstant.HASH_USER_DETAIL.copy();
        // Removes only this user's field; the next loadCache rebuilds it from the database.
        redisHashMapAdapter.remove(key, userId.toString());
    }

    /**
     * 绑定手机号
     *
     * @param param BindPhoneParam
     * @return Message
     */
    @Override
    public Message bindPhone(BindPhoneParam param) {
        Preconditions.checkArgument(null != param);
        String code;
        // With mock enabled, every phone accepts the same configured code and the SMS service is
        // not consulted.
        if (userProperties.getEnableMock()) {
            // 开启 mock 时取 mock 的验证码
            code = userProperties.getMockSmsCode();
        } else {
            code = smsFacadeService.getCode(param.getPhone(), SmsTempEnum.BIND);
        }
        // A mismatch returns before the stored code is removed, so the user can retry against the
        // same code.
        if (StringUtils.notEquals(param.getCode(), code)) {
            return Message.build(false).setMessage("错误的验证码");
        }
        UserInfoBean user = userInfoMapper.selectByPhone(param.getPhone());
        // 抹去验证码
        smsFacadeService.rmCode(param.getPhone(), SmsTempEnum.BIND);
        if (null != user) {
            // 手机号码已经绑定了其它账号
            return Message.build(false).setMessage("手机号码已有绑定账号");
        }
        return Message.build(userInfoMapper.updatePhone(param));
    }

    /**
     * 绑定推送token
     *
     * @param param BindPushTokenParam
     * @return Message
     */
    @Override
    public Message bindPushToken(BindPushTokenParam param) {
        Preconditions.checkArgument(null != param);
        Preconditions.checkArgument(param.getUserId() != null);
        try {
            // Enum.valueOf throws for null or for any name that is not an exact constant, so only
            // known platforms pass. The enum is used only as a check; the raw string goes to the
            // mapper.
            PlatformTypeEnum.valueOf(param.getPushPlatform());
        } catch (Exception e) {
            return Message.build(false).setMessage("不支持的推送平台");
        }
        userInfoMapper.updatePushToken(param);
        return Message.build(true);
    }

    @Override
    public void saveAuths(String openId, String unionId, Long userId) {
        // A WeChat login stores two auth rows, each with its own generated id: the open id as
        // WECHAT_APP_OID and the union id as WECHAT_APP_UID.
        UserAuthBean oidAuth = UserAuthBean.builder()
                .id(sequenceCreater.nextLongId())
                .userId(userId)
                .authType(LoginAuthTypeEnum.WECHAT_APP_OID.name())
                .token(openId)
                .createTime(new Date())
                .build();
        userAuthMapper.insert(oidAuth);

        UserAuthBean uidAuth = UserAuthBean.builder()
                .id(sequenceCreater.nextLongId())
                .userId(userId)
                .authType(LoginAuthTypeEnum.WECHAT_APP_UID.name())
                .token(unionId)
                .createTime(new Date())
                .build();
        userAuthMapper.insert(uidAuth);
    }

    @Override
    public void saveTaobaoAuths(String openId, String openSid, Long userId) {
        // Same two-row pattern as saveAuths, storing the open id as TAOBAO_OPENID and the open sid
        // as TAOBAO_OPENSID.
        UserAuthBean oidAuth = UserAuthBean.builder()
                .id(sequenceCreater.nextLongId())
                .userId(userId)
                .authType(LoginAuthTypeEnum.TAOBAO_OPENID.name())
                .token(openId)
                .createTime(new Date())
                .build();

        userAuthMapper.insert(oidAuth);
        UserAuthBean uidAuth = UserAuthBean.builder()
                .id(sequenceCreater.nextLongId())
                .userId(userId)
                .authType(LoginAuthTypeEnum.TAOBAO_OPENSID.name())
                .token(openSid)
                .createTime(new Date())
                .build();

        userAuthMapper.insert(uidAuth);
    }

    /**
     * The taobao and wechat flags are true when the stored nickname strings are non-blank; the
     * same strings also fill the nickname fields.
     */
    private UserDetailDto convert(UserInfoBean userInfo) {
        return UserDetailDto.builder()
                .headImg(userInfo.getHeadImg())
                .inviteCode(userInfo.getInviteCode())
                .userId(userInfo.getId())
                .nickName(userInfo.getNickName())
                .phone(userInfo.getPhoneno())
                .taobao(StringUtils.isNotBlank(userInfo.getTaobao()))
                .wechat(StringUtils.isNotBlank(userInfo.getWechat()))
                .taobaoNickName(userInfo.getTaobao())
                .wechatNickName(userInfo.getWechat())
                .token(userInfo.getLoginToken())
                .regChannel(userInfo.getRegChannel())
                .superiorUserId(userInfo.getSuperiorUserId())
                .topUserId(userInfo.getTopUserId())
                .claimedPacket(userInfo.getClaimedPacket())
                .character(userInfo.getCharacter())
                .sex(userInfo.getSex())
                .status(userInfo.getStatus())
                .judgeMarker(userInfo.getJudgeMarker())
                .relationId(userInfo.getRelationId())
                .createTime(userInfo.getCreateTime())
                .equipmentId(userInfo.getEquipment())
                .vip(userInfo.getVip())
                .build();
    }

    @Override
    public void modifyUser(UserInfoBean entity, boolean hasBindInfo) {
        entity.setModifyTime(new Date());

        // Without a marker from the caller, the current one is read from the database. If that is
        // also null, 0 is used and written back. When the database value exists and hasBindInfo is
        // false, the marker column is left untouched.
        Long judgeMarker = entity.getJudgeMarker();
        if (null == judgeMarker) {
            judgeMarker = userInfoMapper.getJudgeMarker(entity.getId());
            if (null == judgeMarker) {
                judgeMarker = 0L;
                entity.setJudgeMarker(judgeMarker);
            }
        }
        //带绑定信息时，已设置过的昵称和头像不覆盖，未设置的则置上相应标记位
        if (hasBindInfo) {
            // Example: if only the SET_NICK_NAME bit is set, the nickname is nulled so the
            // selective update keeps the old one. The head image is still written and its bit is
            // set.
            if (BitOperatorUtil.getBitAsBoolean(judgeMarker, UserJudgeMarkerEnum.SET_NICK_NAME.getIndex())) {
                entity.setNickName(null);
            } else {
                judgeMarker = BitOperatorUtil.setBitToLong(judgeMarker, UserJudgeMarkerEnum.SET_NICK_NAME.getIndex());
            }
            if (BitOperatorUtil.getBitAsBoolean(judgeMarker, UserJudgeMarkerEnum.SET_HEAD_IMG.getIndex())) {
                entity.setHeadImg(null);
            } else {
                judgeMarker = BitOperatorUtil.setBitToLong(judgeMarker, UserJudgeMarkerEnum.SET_HEAD_IMG.getIndex());
            }
            entity.setJudgeMarker(judgeMarker);
        }
        // The database is updated before the cache field is dropped, so a reload triggered
        // afterwards reads the new values.
        userInfoMapper.updateByPrimaryKeySelective(entity);
        this.clearCache(entity.getId());
    }

    @Override
    public Message userInfoEdit(UserInfoParam param) {
        if (null == param.getUserId() || 0 == param.getUserId()) {
            log.warn("用户id不存在，无法修改信息");
            return Message.build(false).setMessage("用户id不存在");
        }
        if (StringUtils.isNotBlank(param.getNickName())) {
            // Length is counted in UTF-16 units, so the allowed range is 2 to 10 units. A
            // character outside the basic plane counts as two. Blank names skip the check and are
            // not written.
            if (param.getNickName().length() < 2) {
                return Message.build(false).setMessage("昵称至少2个字符");
            }
            if (param.getNickName().length() > 10) {
                return Message.build(false).setMessage("昵称最多10个字符");
            }
        }
        UserInfoBean userInfoBean = userInfoMapper.selectByPrimaryKey(param.getUserId());
        if (null == userInfoBean) {
            log.warn("用户id不存在，无法修改信息");
            return Message.build(false).setMessage("用户id不存在");
        }
        // Starts from the stored marker, or 0 when none, so bits the request does not touch are
        // kept.
        Long judgeMarker = userInfoBean.getJudgeMarker();
        if (null == judgeMarker) {
            judgeMarker = 0L;
        }
        UserInfoBean update = new UserInfoBean();
        update.setId(userInfoBean.getId());
        // Null fields are skipped by the selective update, so sex and character stay unchanged
        // unless the request supplies them, and the newbie pack flag stays unchanged.
        update.setSex(null);
        update.setCharacter(null);
        update.setClaimedPacket(null);

        if (StringUtils.isNotBlank(param.getNickName())) {
            update.setNickName(param.getNickName());
            // The nickname bit is set only when the new name differs from the stored one.
            if (StringUtils.notEquals(param.getNickName(), userInfoBean.getNickName())) {
                judgeMarker = BitOperatorUtil.setBitToLong(judgeMarker, UserJudgeMarkerEnum.SET_NICK_NAME.getIndex());
            }
        }
        if (null != param.getSex()) {
            update.setSex(param.getSex());
        }
        if (null != param.getCharacter()) {
            update.setCharacter(param.getCharacter());
        }
        if (StringUtils.isNotBlank(param.getHeadImg())) {
            update.setHeadImg(param.getHeadImg());
            // Choosing the configured default image writes it but does not set the head image bit.
            // Any other image sets it.
            if (StringUtils.notEquals(userProperties.getDefaultHeadImg(), param.getHeadImg())) {
                judgeMarker = BitOperatorUtil.setBitToLong(judgeMarker, UserJudgeMarkerEnum.SET_HEAD_IMG.getIndex());
            }
        }

        if (null != param.getPrivacyType()) {
            // ENABLE clears the order-privacy bit and DISABLE sets it; any other code leaves the
            // bit as it was.
            if (param.getPrivacyType().intValue() == PrivacyTypeEnum.ENABLE.getCode()) {
                judgeMarker = BitOperatorUtil.clearBit(judgeMarker, UserJudgeMarkerEnum.SET_USER_ORDER_PRIVACY.getIndex());
            } else if (param.getPrivacyType().intValue() == PrivacyTypeEnum.DISABLE.getCode()) {
                judgeMarker = BitOperatorUtil.setBitToLong(judgeMarker, UserJudgeMarkerEnum.SET_USER_ORDER_PRIVACY.getIndex());
            }
        }
        update.setJudgeMarker(judgeMarker);

        // The marker is always set here, so modifyUser does not re-read it. With hasBindInfo
        // false, nickname and head image are written as given.
        modifyUser(update, false);

        // Reported after every edit that reaches this point, even one that only changed privacy.
        taskFacadeService.complete(userInfoBean.getId(), ActivityFacadeEnum.FINISH_PERSONAL_INFO);

        return Message.build();
    }

    @Override
    public Boolean isNoviceUser(Long userId) {
        // Zero or one login history rows count as a novice user.
        return userLoginHistoryMapper.countByUserId(userId) <= 1;
    }

    @Override
    public Long getIncrementUserId() {
        // Draws the next id from the Redis counter STR_USER_ID, passing 10000 as the default for a
        // missing counter.
        return redisStringAdapter.incrementWithDefault(UserRedisKeyConstant.STR_USER_ID, 10000L);
    }

    // 通过用户id获取上级id、最顶层用户id
    @Override
    public SuperiorDto getSuperiorByUserId(Long userId) {
        UserDetailDto userDetailDto = this.loadCache(userId);
        return build(userDetailDto);
    }

    @Override
    public Boolean isNormalUser(Long userId) {
        UserDetailDto userDetailDto = this.loadCache(userId);
        if (Objects.isNull(userDetailDto) || Objects.isNull(userDetailDto.getStatus())) {
            return false;
        }
        // Only status 1 counts as normal. Unknown users get an empty DTO with null status and so
        // return false.
        return 1 == userDetailDto.getStatus().byteValue();
    }

    /**
     * Null superior and top ids become 0. For an unknown user the userId itself stays null.
     */
    private SuperiorDto build(UserDetailDto userDetailDto) {
        return SuperiorDto.builder()
                .userId(userDetailDto.getUserId())
                .superiorUserId(Objects.nonNull(userDetailDto.getSuperiorUserId()) ? userDetailDto.getSuperiorUserId() : 0)
                .topUserId(Objects.nonNull(userDetailDto.getTopUserId()) ? userDetailDto.getTopUserId() : 0)
                .build();
    }

    /**
     * 注册距离今天天数，-1表示出错
     *
     * @param userId 用户Id
     * @return 注册天数
     */
    @Override
    public int getRegisterDays(Long userId) {
        // Returns -1 for a null id, a zero id or a missing row. It reads the database directly
        // rather than the cache.
        if (Objects.isNull(userId) || Objects.equals(userId, 0L)) {return -1;}
        UserInfoBean userInfoBean = this.loadFromDb(userId);
        if (Objects.isNull(userInfoBean)) {return -1;}
        return DateUtils.getDiffDays(userInfoBean.getCreateTime(), new Date(), true);
    }

    @Override
    public String getTbkRelationId(Long userId) {
        // A blank cached value falls back to the database. A blank database value is not cached,
        // so such users hit the database on every call and get the blank cached value back.
        String relationId = redisHashMapAdapter.get(UserRedisKeyConstant.USER_TBK_RELATION_ID, Objects.toString(userId), String.class);
        if (StringUtils.isBlank(relationId)) {
            UserInfoBean userInfoBean = loadFromDb(userId);
            if (Objects.nonNull(userInfoBean) && StringUtils.isNotBlank(userInfoBean.getTbkRelationId())) {
                cacheTbkRelationId(userId, userInfoBean.getTbkRelationId());
                relationId = userInfoBean.getTbkRelationId();
            }
        }
        return relationId;
    }

    @Override
    public void cacheTbkRelationId(Long userId, String relationId) {
        // Null ids and blank relation ids are ignored, so the hash never holds blank values.
        if (Objects.nonNull(userId) && StringUtils.isNotBlank(relationId)) {
            redisHashMapAdapter.put(UserRedisKeyConstant.USER_TBK_RELATION_ID, Objects.toString(userId), relationId);
        }
    }

    /**
     * Compiled once from configuration on first use and kept for the life of the class, so later
     * changes to the specialRegChannel setting are not seen.
     */
    private static Pattern pattern;

    @Override
    public Boolean checkIsSpecialRegChannel(String regChannel) {
        if (StringUtils.isBlank(regChannel)) {return false;}
        if (pattern == null) {
            pattern = Pattern.compile(userProperties.getSpecialRegChannel());
        }
        // matches() needs the whole channel to fit the pattern. For example, a pattern abc.*
        // accepts abc01 but not xabc.
        return pattern.matcher(regChannel).matches();
    }

    @Override
    public void addJudgeMark(Long userId, UserJudgeMarkerEnum judgeMarker) {
        UserInfoBean infoBean = userInfoMapper.selectByPrimaryKey(userId);
        if (Objects.nonNull(infoBean)) {
            UserInfoBean update = new UserInfoBean();
            // Sets one bit on the stored marker and keeps the others; the change only takes effect
            // if the user row exists.
            update.setJudgeMarker(BitOperatorUtil.setBitToLong(infoBean.getJudgeMarker(),judgeMarker.getIndex()));
            update.setId(userId);
            update.setModifyTime(new Date());
            // Left null so the selective update does not touch the claimed packet flag.
            update.setClaimedPacket(null);
            userInfoMapper.updateByPrimaryKeySelective(update);
            this.clearCache(userId);
        }
    }

    // 将无效用户转存到无效用户表，并从用户表中删除
    @Override
    public void saveNotActivityInvalidUser(Date currDate) {
        // Users chosen by listInvalidUser for currDate are first inserted in batch into the
        // invalid-user table. Only then are they deleted from the user table by id, so rows are
        // copied before removal.
        List<UserInfoBean> userInfoBeanList = userInfoMapper.listInvalidUser(currDate);
        if (!CollectionUtils.isEmpty(userInfoBeanList)) {
            MybatisBatchBuilder.create(InvalidUserInfoMapper.class, userInfoBeanList)
                    .run((mapper, userInfo) -> mapper.insert(userInfo));

            userInfoMapper.deleteInvalidUser(userInfoBeanList.stream().map(UserInfoBean::getId).collect(Collectors.toList()));
        }
    }

}
