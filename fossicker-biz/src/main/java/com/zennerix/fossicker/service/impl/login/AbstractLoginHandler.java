/*
 * Template for login flows, built around execLogin. A subclass preProcess must return a Message
 * holding the user under "ui" and may add a Boolean "CREATE_USER". execLogin converts that user
 * into a login DTO under "ud" and returns early for unActivity requests. For other requests it
 * runs firstLogin when the user is new, UNACTIVITY or MUTED, then issues a JWT cached in a Redis
 * hash, records login history and reports event 1003. Subclasses call loadMutedUser and then
 * createUser from preProcess to reuse a muted record or allocate a new id before persisting.
 */
package com.zennerix.fossicker.service.impl.login;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.activity.facade.InviteRelationFacadeService;
import com.zennerix.fossicker.activity.facade.TaskFacadeService;
import com.zennerix.fossicker.base.facade.PointReportFacadeService;
import com.zennerix.fossicker.base.facade.param.PointParam;
import com.zennerix.fossicker.config.UserProperties;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.constant.UserStatus;
import com.zennerix.fossicker.enums.GoldNewbieForVideoTypeEnum;
import com.zennerix.fossicker.enums.UserJudgeMarkerEnum;
import com.zennerix.fossicker.service.AccountService;
import com.zennerix.fossicker.service.NewbieGoldWithdrawService;
import com.zennerix.fossicker.service.UserInfoService;
import com.zennerix.fossicker.thirdpart.facade.service.ThirdpartyAdvertCallbakcService;
import com.zennerix.fossicker.user.domain.UserAuthMapper;
import com.zennerix.fossicker.user.domain.UserInfoMapper;
import com.zennerix.fossicker.user.domain.UserLoginHistoryMapper;
import com.zennerix.fossicker.user.facade.enums.VipTypeEnum;
import com.zennerix.fossicker.user.model.dto.UserDetailDto;
import com.zennerix.fossicker.user.model.dto.UserLoginDetailDto;
import com.zennerix.fossicker.user.model.entity.UserInfoBean;
import com.zennerix.fossicker.user.model.entity.UserLoginHistoryBean;
import com.zennerix.fossicker.user.model.param.BaseLoginParam;
import com.zennerix.newidea.component.jwt.tools.JwtTokenUtil;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisSetAdapter;
import com.zennerix.newidea.component.tools.BitOperatorUtil;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.RandomUtils;
import com.zennerix.newidea.component.tools.ShortUrlGenerator;
import com.zennerix.newidea.component.tools.StringUtils;
import com.zennerix.newidea.component.uuid.SequenceCreater;
import com.zennerix.newidea.component.vo.Message;

import java.util.Date;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 提供登录通用方法
 *
 */
public abstract class AbstractLoginHandler<T extends BaseLoginParam> {

    private static final Logger log = LoggerFactory.getLogger(AbstractLoginHandler.class);

    @Autowired
    protected UserInfoMapper userInfoMapper;
    @Autowired
    protected UserAuthMapper userAuthMapper;
    @Autowired
    protected SequenceCreater sequenceCreater;
    @Autowired
    protected UserInfoService userInfoService;
    @Autowired
    protected UserProperties userProperties;
    @Autowired
    protected TaskFacadeService taskfacadeService;
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private RedisSetAdapter redisSetAdapter;
    @Autowired
    private UserLoginHistoryMapper userLoginHistoryMapper;
    @Autowired
    private AccountService accountService;
    @Autowired
    private PointReportFacadeService pointReportFacadeService;
    @Autowired
    private NewbieGoldWithdrawService newbieGoldWithdrawService;
    @Autowired
    private InviteRelationFacadeService inviteRelationFacadeService;
    @Autowired
    private ThirdpartyAdvertCallbakcService thirdpartyAdvertCallbakcService;

    /**
     * Returns the parameter class this handler serves.
     */
    public abstract Class<? extends BaseLoginParam> support();

    /**
     * 登录请求参数的的数据合法性校验以及数据加载等
     */
    protected abstract Message preProcess(T param);

    /**
     * 执行登录方法
     *
     * @param param 登录请求传入的参数，具体类型根据具体实现类本身
     * @return response 登录的返回值，包含生成token后的用户详细信息以及token
     */
    public Message execLogin(T param){

        log.debug("before login，param:[{}]", JSON.toJSONString(param));

        // On success preProcess must have put a UserInfoBean under "ui"; the cast below depends on
        // that.
        Message message = preProcess(param);
        if (message.isSuccess()) {
            UserInfoBean userInfo = (UserInfoBean)message.getParam("ui");
            // May be null; both places that read it treat null as false.
            Boolean createUser = (Boolean)message.getParam("CREATE_USER");
            UserLoginDetailDto loginDetail = convert(userInfo);
            message.addParam("ud", loginDetail);
            // unActivity requests get "ud" but no token, no first-login steps and no login
            // history.
            if(param.getUnActivity()){
                return message;
            }
            // 首次注册，还有冻结用户注册，需要做特殊处理
            boolean isFirstLogin = (null != createUser && createUser) ||
                    Objects.equals(UserStatus.UNACTIVITY, userInfo.getStatus())  ||
                    Objects.equals(UserStatus.MUTED, userInfo.getStatus());
            // For example, an existing user with status MUTED and CREATE_USER false still counts
            // as a first login and goes through placeholder activation.
            if (isFirstLogin) {
                firstLogin(param, userInfo);
            }

            // The token is set on the same DTO already stored under "ud", so the returned message
            // carries it.
            createToken(loginDetail);
            afterSuccessLogin(param, userInfo, createUser);

            if (log.isDebugEnabled()) {
                log.debug("after login, firstLogin:[{}], user:[{}], param:[{}]", isFirstLogin, loginDetail, param);
            }
        } else if (Objects.nonNull(message.getParam("LOGIN_EXEC_CODE_KEY"))) {
            log.info("用户登录，返回 LOGIN_EXEC_CODE_KEY: {}", Objects.toString(message.getParam("LOGIN_EXEC_CODE_KEY")));
        } else {
            log.warn("用户登录失败，错误信息: [{}], 登录参数：[{}]", message.getLastMessage(), param);
        }
        return message;
    }

    /**
     * 保存用户信息
     */
    protected void createUser(UserInfoBean entity, T param) {
        // topUserId is the inviter's own inviter, two levels up, read from the cache.
        if (null != entity.getSuperiorUserId()) {
            UserDetailDto topUser = userInfoService.loadCache(entity.getSuperiorUserId());
            entity.setTopUserId(topUser.getSuperiorUserId());
        }
        if (StringUtils.isBlank(entity.getNickName())) {
            entity.setNickName(RandomUtils.getRandomStr(8, true));
        }
        if (StringUtils.isBlank(entity.getHeadImg())) {
            entity.setHeadImg(userProperties.getDefaultHeadImg());
        }
        if (StringUtils.isBlank(entity.getInviteCode())) {
            // The invite code derives from the user id, so the id must already be set, which
            // loadMutedUser ensures.
            entity.setInviteCode(ShortUrlGenerator.getShortUrl(entity.getId().toString())[0].toUpperCase());
        }
        //用户的注册来源，未指定时为自然注册
        if (StringUtils.isBlank(entity.getRegChannel())) {
            // Priority for the channel is the entity's own value, then the request's, then
            // "NATURE".
            if (StringUtils.isBlank(param.getRegChannel())) {
                entity.setRegChannel("NATURE");
            } else {
                entity.setRegChannel(param.getRegChannel());
            }
        }
        // Such users stay UNACTIVITY, so their next ordinary login meets the first-login condition
        // in execLogin.
        if(param.getUnActivity()){
            entity.setStatus(UserStatus.UNACTIVITY);
        }

        // 数据打标初始化
        if(StringUtils.isBlank(entity.getClientChannel())){
            entity.setClientChannel(param.getChnl());
        }
        // The equipment value is overwritten on every create or update, unlike the client channel.
        entity.setEquipment(param.getDevcIdNum());
        // Both marker bits are set on every save; convert later reads SET_SPECIAL to fill
        // specialUser.
        entity.setJudgeMarker(BitOperatorUtil.setBitToLong(entity.getJudgeMarker(), UserJudgeMarkerEnum.SET_SPECIAL.getIndex()));
        entity.setJudgeMarker(BitOperatorUtil.setBitToLong(entity.getJudgeMarker(), UserJudgeMarkerEnum.SET_SPECIAL_1_7_0.getIndex()));

        // true means a new id from loadMutedUser, which gets an insert plus an account; false
        // means a reused muted row, which gets a selective update.
        if (entity.isCreateOrUpdate()) {
            entity.setCreateTime(new Date());
            userInfoMapper.insert(entity);
            accountService.createUserAccount(entity.getId());
            log.debug("创建用户：[{}]", entity);
        } else {
            userInfoMapper.updateByPrimaryKeySelective(entity);
            log.debug("更新用户：[{}]", entity);
        }
        // The cache is cleared so later loadCache calls see the saved row.
        userInfoService.clearCache(entity.getId());
    }

    /**
     * Builds the login DTO by copying matching properties, then overriding fields whose names or
     * types differ.
     */
    private UserLoginDetailDto convert(UserInfoBean userInfo) {

        UserLoginDetailDto loginDetail = UserLoginDetailDto.builder().build();
        BeanUtils.copyProperties(userInfo, loginDetail);
        loginDetail.setUserId(userInfo.getId());
        loginDetail.setPhone(userInfo.getPhoneno());
        // The DTO exposes only whether a WeChat or Taobao binding exists, not the value itself.
        loginDetail.setWechat(StringUtils.isNotBlank(userInfo.getWechat()));
        loginDetail.setTaobao(StringUtils.isNotBlank(userInfo.getTaobao()));
        loginDetail.setUserId(userInfo.getId());
        // isVip is 1 when the vip code is usable, otherwise 0.
        loginDetail.setIsVip(VipTypeEnum.isUsable((byte)(userInfo.getVip()))?1:0);
        loginDetail.setSpecialUser(BitOperatorUtil.getBitAsBoolean(userInfo.getJudgeMarker(),UserJudgeMarkerEnum.SET_SPECIAL.getIndex()));
        //特殊注册渠道的用户，或非当天注册的用户，上级用户固定为1000
        if(userInfoService.checkIsSpecialRegChannel(userInfo.getRegChannel())){
            loginDetail.setSuperiorUserId(1000L);
        }
        // This changes only the DTO. A user created yesterday whose row says superior 42 still
        // reports 1000, while the stored row keeps 42.
        if(!Objects.nonNull(userInfo.getCreateTime()) || !DateUtils.isToday(userInfo.getCreateTime())) {
            loginDetail.setSuperiorUserId(1000L);
        }
        return loginDetail;
    }

    /**
     * 上报注册事件
     *
     * @param param 登录参数
     * @param uid 用户id
     * @param iid 上级用户id
     * @param rid 关联id
     * @param regchnl 注册渠道
     */
    private void reportRegEvent(T param, Long uid, Long iid, Long rid, String regchnl) {
        // Optional ids that are null are omitted from the event rather than sent as "null".
        PointParam pointParam = PointParam.build(param).
                e("1002").
                put("uid", String.valueOf(uid));
        if(iid != null) {
            pointParam.put("iid", String.valueOf(iid));
        }
        if(rid != null) {
            pointParam.put("rid", String.valueOf(rid));
        }
        if(regchnl != null) {
            pointParam.put("regchnl", String.valueOf(regchnl));
        }
        pointReportFacadeService.add(pointParam);
    }

    /**
     * 首次创建用户
     *
     * @param param    取占位标记
     * @param userInfo 用户
     */
    protected void firstLogin(T param, UserInfoBean userInfo) {
        log.debug("首次登陆用户创建，用户信息：[{}],请求参数：[{}]", userInfo, JSON.toJSONString(param));

        // 首次注册和冻结用户注册，都需要去占位
        if (Objects.equals(UserStatus.UNACTIVITY, userInfo.getStatus()) ||
            Objects.equals(UserStatus.MUTED, userInfo.getStatus())) {
            // The update bean holds only the id and NORMAL status, which is what activates the
            // placeholder or muted user.
            UserInfoBean userInfoBean = UserInfoBean.builder().id(userInfo.getId()).status(UserStatus.NORMAL).build();
            // Applies only to UNACTIVITY users with an inviter. When the inviter's equipment
            // string equals this request's devcId, the superior is cleared to 0 both in the update
            // and in memory, so the event report and relation binding below see 0.
            if(Objects.equals(UserStatus.UNACTIVITY, userInfo.getStatus()) && Objects.nonNull(userInfo.getSuperiorUserId()) ){
                UserInfoBean parent = userInfoService.loadFromDb(userInfo.getSuperiorUserId());
                if(Objects.equals(Objects.toString(parent.getEquipment()), param.getDevcId())){
                    log.warn("站外注册用户id: [{}] 与邀请人: [{}]的设备: [{}]一致 移除绑定关系", userInfo.getId(),
                            parent.getId(), param.getDevcId());
                    userInfoBean.setSuperiorUserId(0L);
                    userInfo.setSuperiorUserId(0L);
                }
            }
            userInfoService.modifyUser(userInfoBean, false);
        }
        this.reportRegEvent(param, userInfo.getId(), userInfo.getSuperiorUserId(), userInfo.getRelationId(), userInfo.getRegChannel());
        Long userId = userInfo.getId();
        Long superiorUserId = userInfo.getSuperiorUserId();
        // The user is taken out of the muted set even when the user was newly created.
        redisSetAdapter.remove(UserRedisKeyConstant.SET_MUTED_USER, userId);
        taskfacadeService.createDayGold(userId);
        // A superior of 0, including one cleared by the device match above, skips relation
        // binding.
        if (null != superiorUserId && 0 != superiorUserId) {
            inviteRelationFacadeService.bindSuccessRelation(userInfo.getId(), userInfo.getSuperiorUserId(), param.getCurVer());
        }
        // 添加新人提现机会
        newbieGoldWithdrawService.addNewbieChance(userInfo.getId());
        newbieGoldWithdrawService.addNewbieChanceForVideos(userInfo.getId(), GoldNewbieForVideoTypeEnum.IS_NEWBIE_TYPE);

        thirdpartyAdvertCallbakcService.login(userInfo.getId(),param.getDevcId());
    }

    /**
     * 处理登录后的信息以及之后操作的数据归档
     *
     * @param param      登录参数
     * @param userInfo userInfo
     */
    private void afterSuccessLogin(T param, UserInfoBean userInfo, Boolean createUser) {
        //更新设备号
        if (null == createUser || !createUser) {
            // New users already had equipment set in createUser, so only existing users are
            // updated here.
            userInfoMapper.updateEquipment(userInfo.getId(), param.getDevcIdNum());
        }
        //记录历史登录日志
        UserLoginHistoryBean historyBean = UserLoginHistoryBean.builder()
                .id(sequenceCreater.nextLongId())
                .equipment(param.getDevcId())
                .lastLoginTime(new Date())
                .loginType(param.getClass().getSimpleName())
                .userId(userInfo.getId())
                .lastLoginIp(param.getCurrentRequestIp())
                .build();
        // loginType is the parameter's simple class name, for example PhoneLoginParam. The history
        // stores the raw devcId, while updateEquipment uses devcIdNum.
        userLoginHistoryMapper.insert(historyBean);

        // Event 1003 is reported on every successful login that is not unActivity, new users
        // included.
        pointReportFacadeService.add(PointParam.build(param).e("1003").put("uid", String.valueOf(userInfo.getId())));
    }

    /**
     * 生成登录token
     *
     * @param detail 用户信息
     */
    private void createToken(UserLoginDetailDto detail) {

        // The hash is keyed by userId, so each login replaces the previously stored token for that
        // user.
        String token = JwtTokenUtil.generateToken(detail.getUserId());
        redisHashMapAdapter.put(UserRedisKeyConstant.HASH_USER_TOKEN, detail.getUserId().toString(), token);
        detail.setToken(token);
    }

    /**
     * Returns the muted user named by param.userId, marked for update, when one exists. Otherwise
     * it returns an empty bean with a freshly allocated id, marked for insert.
     */
    protected UserInfoBean loadMutedUser(T param){
        if(null != param.getUserId()){
            UserInfoBean user = userInfoMapper.selectMutedUser(param.getUserId());
            if(null != user){
                user.setCreateOrUpdate(false);
                return user;
            }
        }
        UserInfoBean user = new UserInfoBean();
        user.setId(userInfoService.getIncrementUserId());
        user.setCreateOrUpdate(true);
        return user;
    }

}
