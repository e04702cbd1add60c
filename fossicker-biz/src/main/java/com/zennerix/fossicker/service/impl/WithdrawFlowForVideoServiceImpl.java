/*
 * Tracks each user's video watching toward a once-a-day withdrawal draw, keeping one record per
 * user in a Redis hash field named by the user id under the NEWBIE_GOLD_VIDEO_TYPE_INFO key.
 * videoInfo loads that record, creating a non-newbie one when absent and demoting newbies whose
 * period has run out. addVideoNum bumps the counters, remembers which special video types were
 * watched, saves the record, then asks drawChance whether today's count meets the configured need
 * and, if so, calls the account service to withdraw. updateDrawChance stamps the withdrawal state
 * and date that isDrawTodayForVideo later reads to refuse a second draw on the same day.
 */
package com.zennerix.fossicker.service.impl;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.config.UserGoldProperties;
import com.zennerix.fossicker.config.UserGoldWithdrawProperties;
import com.zennerix.fossicker.constant.UserRedisKeyConstant;
import com.zennerix.fossicker.enums.GoldNewbieForVideoTypeEnum;
import com.zennerix.fossicker.enums.GoldNewbieWithdrawEnum;
import com.zennerix.fossicker.enums.WatchVideoFinishEnum;
import com.zennerix.fossicker.service.WithdrawFlowForVideoService;
import com.zennerix.fossicker.service.impl.account.AccountBusinessService;
import com.zennerix.fossicker.user.model.dto.NewbieVideoActivityInfoDto;
import com.zennerix.fossicker.user.model.dto.VedioCodeDto;
import com.zennerix.fossicker.user.model.dto.WatchVideoDto;
import com.zennerix.fossicker.user.model.param.VideoAddParam;
import com.zennerix.fossicker.user.model.vo.GoldActivityWithdrawForVideoBean;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.vo.Message;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * @desc 视频流节点服务类
 */
@Service
public class WithdrawFlowForVideoServiceImpl implements WithdrawFlowForVideoService {
    private static final Logger log = LogManager.getLogger(WithdrawFlowForVideoServiceImpl.class);
    @Autowired
    private RedisHashMapAdapter redisHashMapAdapter;
    @Autowired
    private UserGoldWithdrawProperties userGoldWithdrawProperties;
    @Autowired
    private UserGoldProperties userGoldProperties;
    @Autowired
    private NewbieGoldWithdrawServiceImpl newbieGoldWithdrawService;
    @Autowired
    private AccountBusinessService accountBusinessService;
    /**
     * Returned as the day gap for non-newbie records and used as the default daily need, so a user
     * with no matching config entry needs 999 views in one day.
     */
    private static final Integer DIFFER_DAYS_FOR_NO_NEWBIE = 999;

    //新手期天数，超过后不再是新手
    private static final int NEWBIE_OVER_DAYS = 5;
    //视频类型标识符，默认为其他
    private static final String VIDEO_TYPE_OTHER = "OTHER";

    /**
     * 今天是否已经提现成功
     *
     * @param detail 节点信息
     * @return true -- 今天已提现
     */
    @Override
    public boolean isDrawTodayForVideo(NewbieVideoActivityInfoDto detail) {
        // Both checks are needed: a HAVE_WITHDRAW state from an earlier day does not block today's
        // draw.
        return DateUtils.isSameDay(detail.getDrawTime(), new Date()) && detail.getType().equals(GoldNewbieWithdrawEnum.HAVE_WITHDRAW.getCode());
    }

    /**
     * 获取节点信息
     *
     * @param userId 用户id
     * @return 节点信息
     */
    @Override
    public NewbieVideoActivityInfoDto videoInfo(Long userId) {
        KeyGenerator keyGenerator = UserRedisKeyConstant.NEWBIE_GOLD_VIDEO_TYPE_INFO.copy();
        NewbieVideoActivityInfoDto newbieVideoActivityInfoDto = redisHashMapAdapter.get(keyGenerator, userId.toString(), NewbieVideoActivityInfoDto.class);
        if (Objects.isNull(newbieVideoActivityInfoDto)) {
            // A user seen here for the first time is stored as a non-newbie; newbie records only
            // come from callers that pass IS_NEWBIE_TYPE to addVideoInfoForUser.
            newbieVideoActivityInfoDto = addVideoInfoForUser(userId, GoldNewbieForVideoTypeEnum.NO_NEWBIE_TYPE);
        } else {
            checkNewbie(keyGenerator, userId, newbieVideoActivityInfoDto);
        }
        return newbieVideoActivityInfoDto;
    }

    /**
     * 判断是否是新手，缓存是否需要更新
     *
     * @param keyGenerator               缓存key
     * @param userId                     用户id
     * @param newbieVideoActivityInfoDto 节点信息
     */
    private void checkNewbie(KeyGenerator keyGenerator, Long userId, NewbieVideoActivityInfoDto newbieVideoActivityInfoDto) {
        Date now = new Date();
        // Demotion happens lazily on read and is written back; for example, a first-login gap of 5
        // days reaches NEWBIE_OVER_DAYS and turns the record into a non-newbie for good.
        if (Objects.equals(newbieVideoActivityInfoDto.getIsNewBieType(), GoldNewbieForVideoTypeEnum.IS_NEWBIE_TYPE.getCode()) && DateUtils.getDiffDays(newbieVideoActivityInfoDto.getFirstLoginTime(), now, true) >= NEWBIE_OVER_DAYS) {
            //设置成非新手
            newbieVideoActivityInfoDto.setIsNewBieType(GoldNewbieForVideoTypeEnum.NO_NEWBIE_TYPE.getCode());
            redisHashMapAdapter.put(keyGenerator, userId.toString(), newbieVideoActivityInfoDto);
        }
    }

    /**
     * @param userId 用户id
     * @return 节点信息
     * @desc 添加用户对应的视频信息
     */
    @Override
    public NewbieVideoActivityInfoDto addVideoInfoForUser(Long userId, GoldNewbieForVideoTypeEnum vedioTypeEnum) {
        Date nowDate = DateUtils.parseDate(DateUtils.getCurrentDate());
        NewbieVideoActivityInfoDto newbieVideoActivityInfoDto = new NewbieVideoActivityInfoDto();
        newbieVideoActivityInfoDto.setIsNewBieType(vedioTypeEnum.getCode());
        newbieVideoActivityInfoDto.setNewbieWatchVideoTimesToday(0);
        newbieVideoActivityInfoDto.setWatchVideoTimesToday(0);
        newbieVideoActivityInfoDto.setType(GoldNewbieWithdrawEnum.UN_WITHDRAW.getCode());
        newbieVideoActivityInfoDto.setWatchVideoTimesAll(0);
        // Non-newbie records keep a null first-login time, which is why defferDaysForFirstLogin
        // returns the fixed sentinel for them instead of computing a gap.
        if (vedioTypeEnum.equals(GoldNewbieForVideoTypeEnum.IS_NEWBIE_TYPE)) {
            newbieVideoActivityInfoDto.setFirstLoginTime(nowDate);
        }
        KeyGenerator keyGenerator = UserRedisKeyConstant.NEWBIE_GOLD_VIDEO_TYPE_INFO.copy();
        redisHashMapAdapter.put(keyGenerator, userId.toString(), newbieVideoActivityInfoDto);
        return newbieVideoActivityInfoDto;
    }

    /**
     * @param detail 节点信息
     * @return 首次登录时间相差的天数
     * @desc 首次登陆时间和当前时间相差的天数
     */
    @Override
    public Integer defferDaysForFirstLogin(NewbieVideoActivityInfoDto detail) {
        // Only a non-null record whose type is not NO_NEWBIE gets a real day gap; every other case
        // falls through to the sentinel.
        if (!Objects.isNull(detail) && detail.getIsNewBieType() != GoldNewbieForVideoTypeEnum.NO_NEWBIE_TYPE.getCode()) {
            return DateUtils.getDiffDays(detail.getFirstLoginTime(), new Date(), true);
        }
        return DIFFER_DAYS_FOR_NO_NEWBIE;
    }

    /**
     * @param userId 用户id
     * @return 视频类型编码
     * @desc 确定具体的视频排序
     */
    @Override
    public VedioCodeDto videoOrder(Long userId) {
        //获取用户的节点信息
        NewbieVideoActivityInfoDto detail = videoInfo(userId);
        // The configured order decides which special video is offered next.
        List<String> videoTypeList = userGoldWithdrawProperties.getVideoType();
        String videoOrderType = VIDEO_TYPE_OTHER;
        // Picks the first configured type not yet watched; with config [A, B, C] and watched {A},
        // the result is B, and with all three watched it stays OTHER.
        if (!Objects.isNull(detail.getSpecialVideoWatchedList()) && detail.getSpecialVideoWatchedList().size() > 0) {
            for (String videoType : videoTypeList) {
                if (detail.getSpecialVideoWatchedList().contains(videoType)) {
                    continue;
                }
                videoOrderType = videoType;
                break;
            }

        } else {
            videoOrderType = videoTypeList.get(0);
        }
        VedioCodeDto vedioCodeDto = new VedioCodeDto();
        vedioCodeDto.setVideoTypeCode(videoOrderType);
        return vedioCodeDto;
    }

    /**
     * @param videoAddParam 视频添加参数
     * @return 观看视频结果
     * @desc 添加观看视频次数
     */
    @Override
    public WatchVideoDto addVideoNum(VideoAddParam videoAddParam) {
        NewbieVideoActivityInfoDto detail = videoInfo(videoAddParam.getUserId());
        boolean isNewbie = newbieGoldWithdrawService.isNewbieForVideoType(detail);
        Date nowDate = DateUtils.parseDate(DateUtils.getCurrentDate());
        // A missing lifetime total is treated as 0 before adding this view.
        detail.setWatchVideoTimesAll((detail.getWatchVideoTimesAll() == null ? 0 : detail.getWatchVideoTimesAll()) + 1);
        if (isNewbie) {
            // The daily count restarts at 1 when the last watch was on another day, so a count of
            // 3 from yesterday becomes 1; newbie and regular views keep separate counters and
            // dates.
            detail.setNewbieWatchVideoTimesToday(DateUtils.isSameDay(nowDate, detail.getNewbieWatchVideoTime()) ? detail.getNewbieWatchVideoTimesToday() + 1 : 1);
            detail.setNewbieWatchVideoTime(nowDate);
        } else {
            detail.setWatchVideoTimesToday(DateUtils.isSameDay(nowDate, detail.getWatchVideoTime()) ? detail.getWatchVideoTimesToday() + 1 : 1);
            detail.setWatchVideoTime(nowDate);
        }
        //对视频类型存储
        if (!videoAddParam.getVideoTypeCode().equals(VIDEO_TYPE_OTHER)) {
            Set<String> orderType = new HashSet<>();
            if (!Objects.isNull(detail.getSpecialVideoWatchedList()) && detail.getSpecialVideoWatchedList().size() > 0) {
                // An existing set is extended in place and then stored back on the record.
                orderType = detail.getSpecialVideoWatchedList();
                orderType.add(videoAddParam.getVideoTypeCode());
            } else {
                orderType.add(videoAddParam.getVideoTypeCode());
            }
            detail.setSpecialVideoWatchedList(orderType);
        }
        KeyGenerator keyGenerator = UserRedisKeyConstant.NEWBIE_GOLD_VIDEO_TYPE_INFO.copy();
        // The view is persisted before any withdrawal attempt, so it stays counted even when the
        // withdrawal fails.
        redisHashMapAdapter.put(keyGenerator, videoAddParam.getUserId().toString(), detail);
        WatchVideoDto watchVideoDto = WatchVideoDto.builder().build();
        //判断是否还有抽奖机会
        if (drawChance(detail)) {
            Message message = accountBusinessService.watchVideoGoldWithdraw(videoAddParam);
            if (message.isSuccess()) {
                watchVideoDto.setCode(WatchVideoFinishEnum.WATCH_VIDEO_DRAW_SUCCESS.getCode());
                watchVideoDto.setDesc(WatchVideoFinishEnum.WATCH_VIDEO_DRAW_SUCCESS.getDes());
            } else {
                List<String> errorMsgs = message.getMessages();
                // With more than two messages, the second-to-last is exposed as the source error
                // code and the last as the description; for messages [x, E1, failed],
                // sourceErrorCode is E1.
                if (errorMsgs.size() > 2) {
                    watchVideoDto.setSourceErrorCode(errorMsgs.get(errorMsgs.size() - 2));
                }
                watchVideoDto.setCode(WatchVideoFinishEnum.WATCH_VIDEO_DRAW_FAIL.getCode());
                watchVideoDto.setDesc(message.getLastMessage());
            }
        } else {
            watchVideoDto.setCode(WatchVideoFinishEnum.WATCH_VIDEO_FINISH_SUCCESS.getCode());
            watchVideoDto.setDesc(WatchVideoFinishEnum.WATCH_VIDEO_FINISH_SUCCESS.getDes());
        }
        return watchVideoDto;
    }

    /**
     * @param detail 节点信息
     * @return 今日需要观看的视频数量
     * @desc 今日需要观看的视频数量
     */
    private Integer activityNeedNumToday(NewbieVideoActivityInfoDto detail) {
        // The requirement table is parsed from the JSON config string on every call, so config
        // changes apply without restart; each entry pairs a day number with a needed view count.
        List<GoldActivityWithdrawForVideoBean> videoDetail = JSON.parseArray(userGoldProperties.getActivityVideo(), GoldActivityWithdrawForVideoBean.class);
        Integer needNum = DIFFER_DAYS_FOR_NO_NEWBIE;
        Integer defferDays = defferDaysForFirstLogin(detail);
        for (GoldActivityWithdrawForVideoBean videoBean : videoDetail) {
            // Only an exact day match applies; a newbie on day 2 gets the entry with days 2, while
            // a non-newbie's 999 gap finds no entry unless the config has one for 999, leaving the
            // need at 999.
            if (defferDays.equals(videoBean.getDays())) {
                needNum = videoBean.getActivityNeedNum();
                break;
            }
        }
        return needNum;
    }

    /**
     * @param detail 节点信息
     * @return true--可以抽奖
     * @desc 计算抽奖机会
     */
    @Override
    public boolean drawChance(NewbieVideoActivityInfoDto detail) {
        // A withdrawal already recorded today ends the check before any counting.
        if (isDrawTodayForVideo(detail)) {
            return false;
        }
        boolean isNewbie = newbieGoldWithdrawService.isNewbieForVideoType(detail);
        Date nowDate = DateUtils.parseDate(DateUtils.getCurrentDate());
        Integer completeNum;
        if (isNewbie) {
            // A counter whose date is not today counts as 0, so stale totals from earlier days
            // never satisfy today's need.
            completeNum = DateUtils.isSameDay(nowDate, detail.getNewbieWatchVideoTime()) ? detail.getNewbieWatchVideoTimesToday() : 0;
        } else {
            completeNum = DateUtils.isSameDay(nowDate, detail.getWatchVideoTime()) ? detail.getWatchVideoTimesToday() : 0;
        }
        // For example, 3 views today against a need of 3 gives a chance; 2 views do not.
        return completeNum >= activityNeedNumToday(detail);
    }


    /**
     * @param userId                用户id
     * @param detail                节点信息
     * @param goldNewbieWithdrawEnum 状态
     * @desc 更新提现状态和提现时间
     */
    @Override
    public void updateDrawChance(Long userId, NewbieVideoActivityInfoDto detail, GoldNewbieWithdrawEnum goldNewbieWithdrawEnum) {
        // Storing the state together with today's date is what lets isDrawTodayForVideo block
        // repeat draws for the rest of the day when the state is HAVE_WITHDRAW.
        detail.setType(goldNewbieWithdrawEnum.getCode());
        detail.setDrawTime(DateUtils.parseDate(DateUtils.getCurrentDate()));
        KeyGenerator keyGenerator = UserRedisKeyConstant.NEWBIE_GOLD_VIDEO_TYPE_INFO.copy();
        redisHashMapAdapter.put(keyGenerator, userId.toString(), detail);
    }
}
