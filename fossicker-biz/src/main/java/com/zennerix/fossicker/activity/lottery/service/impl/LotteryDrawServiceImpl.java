/*
 * Runs the draw for a lottery phase, notifies participants and rebuilds the draw calculation for
 * display. doDraw takes the latest participants of a phase that is still going and appends one
 * virtual user timed one second after the first row. It sums an hour-minute-second-millisecond
 * number built from each join time and reduces it modulo the phase's condition number to get a
 * target index. It then picks the virtual participant whose code is nearest to that index and
 * shifts the appended user's time by the difference in milliseconds. Next it records that user as
 * a participant, closes the phase with the winner and pushes an async WeChat message to each
 * non-virtual user. getCalProcess recomputes the same sum for a finished phase.
 */
package com.zennerix.fossicker.activity.lottery.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.activity.domain.lottery.LotteryParticipantMapper;
import com.zennerix.fossicker.activity.lottery.config.LotteryPhaseStatus;
import com.zennerix.fossicker.activity.lottery.service.LotteryDrawService;
import com.zennerix.fossicker.activity.lottery.service.LotteryParticipantService;
import com.zennerix.fossicker.activity.lottery.service.LotteryPhaseService;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryJoinTime;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryParticipantDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryPhaseDetailDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryWinnerCalDTO;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryDrawParam;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryPhaseQueryParam;
import com.zennerix.fossicker.activity.model.vo.lottery.LotteryPhaseBean;
import com.zennerix.fossicker.activity.model.vo.lottery.LotteryVirtaulUserBean;
import com.zennerix.fossicker.activity.service.config.ActivityProperties;
import com.zennerix.fossicker.message.enums.NotifyEnum;
import com.zennerix.fossicker.message.enums.NotifyParamEnum;
import com.zennerix.fossicker.message.enums.PushStrategyEnum;
import com.zennerix.fossicker.message.facade.PushFacadeService;
import com.zennerix.fossicker.message.param.MixPushParam;
import com.zennerix.fossicker.thirdpart.facade.service.WxMpMessageFacadeService;
import com.zennerix.fossicker.user.facade.VirtualUserFacadeService;
import com.zennerix.fossicker.user.model.entity.VirtualUserBean;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.tools.SpringContextHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * DES： 开奖
 */
@Service
public class LotteryDrawServiceImpl implements LotteryDrawService, ApplicationContextAware {

    private static final Logger log = LoggerFactory.getLogger(LotteryDrawServiceImpl.class);

    /**
     * 倒数计算的数量
     */
    private static final int CAL_NUM = 50;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; the pattern is
     * 12-hour with an AM/PM marker and milliseconds.
     */
    private static final ThreadLocal<DateFormat> CUSTOM_FORMAT = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS a"));

    /**
     * Supplies the cached phase detail that the draw reads and the closePhase call that stores the
     * result.
     */
    private LotteryPhaseService lotteryPhaseService;

    private final LotteryParticipantMapper lotteryParticipantMapper;

    private final VirtualUserFacadeService virtualUserFacadeService;

    private final ActivityProperties activityProperties;

    /**
     * Starts null and is filled on first use by getLotteryParticipantService, not by the
     * constructor.
     */
    private LotteryParticipantService lotteryParticipantService;

    /**
     * Set by Spring through setApplicationContext; the lazy participant-service lookup depends on
     * it, so that lookup must not run before injection.
     */
    private ApplicationContext applicationContext;

    private WxMpMessageFacadeService wxMpMessageFacadeService;

    private final PushFacadeService pushFacadeService;

    @Autowired
    public LotteryDrawServiceImpl(LotteryPhaseService lotteryPhaseService,
                                  LotteryParticipantMapper lotteryParticipantMapper,
                                  VirtualUserFacadeService virtualUserFacadeService,
                                  ActivityProperties activityProperties,
                                  WxMpMessageFacadeService wxMpMessageFacadeService,
                                  PushFacadeService pushFacadeService) {
        this.lotteryPhaseService = lotteryPhaseService;
        this.lotteryParticipantMapper = lotteryParticipantMapper;
        this.virtualUserFacadeService = virtualUserFacadeService;
        this.activityProperties = activityProperties;
        this.wxMpMessageFacadeService = wxMpMessageFacadeService;
        this.pushFacadeService = pushFacadeService;
    }

    /**
     * 首次使用时从容器中获取参与活动服务
     *
     * @return
     */
    private LotteryParticipantService getLotteryParticipantService() {
        // Resolves the bean once and then reuses it, so the participant service need not be ready
        // when this bean is constructed.
        if (lotteryParticipantService == null) {
            lotteryParticipantService = applicationContext.getBean(LotteryParticipantService.class);
        }
        return lotteryParticipantService;
    }

    @Override
    public void doDraw(Long phaseId, String title) {
        LotteryPhaseDetailDTO phaseDetail = lotteryPhaseService.loadCache(phaseId);
        // Only a phase in GOING state is drawn; a waiting, finished or cancelled phase returns at
        // once, so a repeated call after closing does nothing.
        if (phaseDetail.getStatus() != LotteryPhaseStatus.GOING.getCode()) {
            log.warn("\u6d3b\u52a8\u4e0d\u5904\u7406\u8fdb\u884c\u4e2d\u72b6\u6001\uff0c\u4e0d\u8fdb\u884c\u5f00\u5956\u5904\u7406\uff0cphase:{}", phaseDetail);
            return;
        }
        //抽奖逻辑:获取最近参与活动的用户
        LotteryPhaseQueryParam pageParam = getLotteryPhaseQueryParam(phaseId, CAL_NUM - 1);
        // Fetches CAL_NUM - 1 = 49 rows, leaving room for the virtual user appended below so the
        // sum covers 50 entries; at least one row is required because get(0) is read next.
        List<LotteryParticipantDTO> lastJoinUsers = lotteryParticipantMapper.getParticipantByPage(pageParam);

        //获取最后一个虚拟用户，并将其加入到参与用户列表的末尾
        LotteryVirtaulUserBean lastVirtual = getLastJoinVirtualUser(lastJoinUsers.get(0));
        // The entry is built from the unadjusted addTime, and cal sums the list before shifting
        // that time; the shift then replaces the Date held by lastVirtual, so this entry keeps the
        // time used in the sum.
        lastJoinUsers.add(LotteryParticipantDTO.builder().headImg(lastVirtual.getHeadImg()).joinTime(lastVirtual.getAddTime())
                .nickName(lastVirtual.getNickname()).userId(lastVirtual.getId()).build());

        //计算，获取中奖对象
        LotteryParticipantDTO winner = cal(lastJoinUsers, phaseDetail, lastVirtual);

        //修改本期活动为结束状态
        if (null != winner) {
            // winTime reads lastVirtual after cal has shifted its addTime, so the stored draw time
            // includes the millisecond correction.
            LotteryPhaseBean modifyPhase = LotteryPhaseBean.builder().status(LotteryPhaseStatus.FINISH.getCode())
                    .winnerCode(winner.getCode()).winnerHeadUrl(winner.getHeadImg()).winnerId(winner.getUserId())
                    .winnerName(winner.getNickName()).winTime(lastVirtual.getAddTime()).id(phaseId).build();
            lotteryPhaseService.closePhase(modifyPhase);
        } else {
            // cal returns null only when the phase has no virtual participants, and the phase then
            // stays GOING with no push.
            return;
        }

        //推送通知
        LotteryDrawService lotteryDrawService = SpringContextHolder.getBean(LotteryDrawService.class);
        // Fetched from the Spring context, not called on this, so the call passes through the
        // proxy and @Async actually runs pushWxMessage on another thread.
        lotteryDrawService.pushWxMessage(phaseId, title, lastVirtual.getAddTime());

        log.debug("\u6d3b\u52a8\u5df2\u5f00\u5956\uff1a{},\u4e2d\u5956\u4eba\uff1a{}", phaseDetail, winner);
    }

    @Override
    @Async
    public void pushWxMessage(Long phaseId, String title, Date time) {
        // Rows the mapper returns for flag 0; one user can appear in several rows, one per entry.
        List<LotteryParticipantDTO> realUsers = lotteryParticipantMapper.getParticipant(phaseId, (byte) 0);
        if (CollectionUtils.isEmpty(realUsers)) {
            log.info("\u6d3b\u52a8\uff1a[{}]\u65e0\u771f\u5b9e\u7528\u6237\u53c2\u4e0e", phaseId);
            return;
        }
        log.debug("\u5f53\u524d\u6d3b\u52a8:[{}],\u771f\u5b9e\u7528\u6237\uff1a[{}]", phaseId, JSONObject.toJSON(realUsers));
        // Counts rows per user, so a user with three entries receives a single push whose NUM
        // value is "3".
        Map<Long, Long> userCodeMap = realUsers.stream().collect(Collectors.groupingBy(LotteryParticipantDTO::getUserId, Collectors.counting()));
        // One formatted time is shared by every push in this call.
        String drawTime = DateUtils.formatDateTime(time);
        //推送
        userCodeMap.forEach((userId, num) -> {
            // One push per distinct user through the WECHAT strategy; the push calls run one after
            // another on the async thread.
            pushFacadeService.push(MixPushParam.builder()
                    .notifyType(NotifyEnum.INDIANAPOLIS_DRAW_MSG)
                    .userId(userId)
                    .addStrategy(PushStrategyEnum.WECHAT)
                    .addExtend(NotifyParamEnum.TITLE, title)
                    .addExtend(NotifyParamEnum.TIME, drawTime)
                    .addExtend(NotifyParamEnum.NUM, String.valueOf(num))
                    .build());
        });
    }

    /**
     * Returns the chosen virtual participant and, as a side effect, shifts lastVirtual's addTime
     * and registers it as a participant; returns null without those effects when the phase has no
     * virtual participants.
     */
    private LotteryParticipantDTO cal(List<LotteryParticipantDTO> lastJoinUsers, LotteryPhaseDetailDTO phaseDetail,
                                      LotteryVirtaulUserBean lastVirtual) {
        LotteryParticipantDTO res = null;
        // Virtual participants already in the phase; the first search below keeps the order in
        // which the mapper returns them.
        List<LotteryParticipantDTO> virtualUsers = lotteryParticipantMapper.getVitrualUser(phaseDetail.getPhaseId());
        // Gives each entry its numeric index, its code minus the configured prefix, so indices
        // compare directly with winnerIndex.
        virtualUsers.forEach(user -> user.setCodeIndex(restore(user.getCode())));
        // Sum of the converted join times over all entries; for example 10:15:30.000 contributes
        // 101530000.
        long sum = lastJoinUsers.stream().mapToLong(user -> convert(user.getJoinTime())).sum();
        // Target index in 0 to conditionNum - 1; a conditionNum of zero makes the modulo throw
        // ArithmeticException.
        int winnerIndex = (int) (sum % phaseDetail.getConditionNum());
        int fixMillSeconds = 0;
        // Takes the first entry, in list order, at or above the target and gives a positive or
        // zero correction; with target 12 and index 19 the correction is 7.
        for (LotteryParticipantDTO virtualUser : virtualUsers) {
            if (virtualUser.getCodeIndex() >= winnerIndex) {
                fixMillSeconds = virtualUser.getCodeIndex() - winnerIndex;
                res = virtualUser;
                break;
            }
        }
        if (res == null) {
            //将编码倒排后，顺序查找小于winnerIndex的那一个
            virtualUsers = virtualUsers.stream().sorted(Comparator.comparing(LotteryParticipantDTO::getCodeIndex).reversed()).collect(Collectors.toList());
            // Reached only when every index is below the target; sorted descending, the first
            // entry is the highest such index and the correction is negative, e.g. index 9 against
            // target 12 gives -3.
            for (LotteryParticipantDTO virtualUser : virtualUsers) {
                if (virtualUser.getCodeIndex() < winnerIndex) {
                    fixMillSeconds = virtualUser.getCodeIndex() - winnerIndex;
                    res = virtualUser;
                    break;
                }
            }
            log.debug("\u9006\u5e8f\u67e5\u627e\u865a\u62df\u4e2d\u5956\u7528\u6237\uff0c\u4fee\u6b63\u6beb\u79d2\u6570\uff1a{},\u4e2d\u5956\u4eba\uff1a{}", fixMillSeconds, res);
        } else {
            log.debug("\u6b63\u5e8f\u67e5\u627e\u865a\u62df\u4e2d\u5956\u7528\u6237\uff0c\u4fee\u6b63\u6beb\u79d2\u6570\uff1a{},\u4e2d\u5956\u4eba\uff1a{}", fixMillSeconds, res);
        }

        // Together the two searches cover every entry, since each index is either at or above the
        // target or below it, so null here means the list was empty.
        if (res == null) {
            log.error("\u5f00\u5956\u5931\u8d25\uff0c\u672a\u67e5\u627e\u5230\u7b26\u5408\u6761\u4ef6\u7684\u865a\u62df\u7528\u6237,\u6d3b\u52a8\u671f\u6570\uff1a{}", phaseDetail);
            return null;
        }

        //修改最后一个虚拟用户的参与时间，添加一条参加活动数据，结束
        Calendar calendar = Calendar.getInstance();
        // Adding the correction in milliseconds raises the converted value of this time by the
        // same amount when no second boundary is crossed; for example 101530000 plus 7 becomes
        // 101530007.
        calendar.setTime(lastVirtual.getAddTime());
        calendar.add(Calendar.MILLISECOND, fixMillSeconds);
        lastVirtual.setAddTime(calendar.getTime());

        log.debug("\u5f00\u5956\u53c2\u6570\uff0c\u603b\u6570\uff1a{}\uff0c\u9884\u8ba1\u4e2d\u5956\u7f16\u53f7\uff1a{}\uff0c\u53c2\u52a0\u6d3b\u52a8\u4eba\u6570\uff1a{}\uff0c\u4fee\u6b63\u6beb\u79d2\u6570\uff1a{}\uff0c\u4fee\u6b63\u540e\u4e2d\u5956\u4eba\u5458\uff1a{},\u4fee\u6b63\u540e\u53c2\u4e0e\u65f6\u95f4\uff1a{}", sum, winnerIndex,
                phaseDetail.getParticipantNum(), fixMillSeconds, res.getCodeIndex(),
                CUSTOM_FORMAT.get().format(lastVirtual.getAddTime()));

        // Registers the adjusted virtual user through the participant service with both virtual
        // flags set, passing the adjusted bean itself.
        LotteryDrawParam joinParam = LotteryDrawParam.builder().userId(lastVirtual.getId()).phaseId(phaseDetail.getPhaseId())
                .virtual(true).lastVirtual(true).virtaulUser(lastVirtual).build();
        getLotteryParticipantService().addParticipant(joinParam);
        return res;
    }

    /**
     * 获取活动开奖抽奖码
     *
     * @param code
     * @return
     */
    private int restore(String code) {
        // Unparseable or null codes become 0 here, which gives an index of minus the prefix; for
        // example, a prefix of 1000 turns code "1023" into 23.
        int codeValue = NumberUtils.toInt(code);
        return codeValue - activityProperties.getCodePrefix();
    }

    /**
     * Uses one entry from the virtual user facade, called with argument 1, and times it one second
     * after the given row with milliseconds zeroed, e.g. 10:15:29.480 becomes 10:15:30.000.
     */
    private LotteryVirtaulUserBean getLastJoinVirtualUser(LotteryParticipantDTO lastUser) {
        List<VirtualUserBean> virtualUsers = virtualUserFacadeService.listVirtualUser(1);
        VirtualUserBean virtualUser = virtualUsers.get(0);
        //最后一个虚拟用户参与活动时间为：最后一个参与用户+1s
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastUser.getJoinTime());
        calendar.add(Calendar.SECOND, 1);
        calendar.set(Calendar.MILLISECOND, 0);
        return LotteryVirtaulUserBean.builder().id(virtualUser.getId()).sex(virtualUser.getSex())
                .nickname(virtualUser.getNickname()).headImg(virtualUser.getHeadImg())
                .addTime(calendar.getTime()).build();
    }

    @Override
    public LotteryWinnerCalDTO getCalProcess(Long phaseId) {
        LotteryPhaseDetailDTO detail = lotteryPhaseService.loadCache(phaseId);
        // For any phase not yet FINISH, this returns an empty DTO with no figures filled in.
        if (detail.getStatus() != LotteryPhaseStatus.FINISH.getCode()) {
            log.error("\u6d3b\u52a8[{}]\u5c1a\u672a\u7ed3\u675f\uff0c\u8c03\u52a8\u4e86\u67e5\u770b\u8ba1\u7b97\u8fc7\u7a0b\u7684\u65b9\u6cd5", phaseId);
            return LotteryWinnerCalDTO.builder().build();
        }

        // Reads CAL_NUM = 50 rows, one more than doDraw fetches before appending the virtual user.
        List<LotteryJoinTime> joinTimeList = getLastJoinParticipant(phaseId);

        // lastCount is the same convert-based sum that cal uses, taken over the rows read here.
        return LotteryWinnerCalDTO.builder().winnerCode(detail.getWinnerCode()).participantNum(detail.getParticipantNum())
                .joinTimeList(joinTimeList).lastCount(sumJoinTime(joinTimeList)).build();
    }

    private List<LotteryJoinTime> getLastJoinParticipant(Long phaseId) {
        // Only the page size and phase ID are set; the page position and row order are left to the
        // query's defaults.
        LotteryPhaseQueryParam pageParam = getLotteryPhaseQueryParam(phaseId, CAL_NUM);
        List<LotteryParticipantDTO> lastJoinUsers = lotteryParticipantMapper.getParticipantByPage(pageParam);
        return lastJoinUsers.stream().map(item -> LotteryJoinTime.builder().joinTime(CUSTOM_FORMAT.get().format(item.getJoinTime()))
                .convertTime(convert(item.getJoinTime())).build()).collect(Collectors.toList());
    }

    private LotteryPhaseQueryParam getLotteryPhaseQueryParam(Long phaseId, int userNum) {
        LotteryPhaseQueryParam pageParam = new LotteryPhaseQueryParam();
        pageParam.setPageSize(userNum);
        pageParam.setPhaseId(phaseId);
        return pageParam;
    }

    /**
     * Totals the convertTime values; an empty list gives 0.
     */
    private Long sumJoinTime(List<LotteryJoinTime> joinTimeList) {
        return joinTimeList.stream().mapToLong(LotteryJoinTime::getConvertTime).sum();
    }

    /**
     * Encodes a time in the default time zone as hour, minute, second and millisecond digits:
     * 15:04:05.007 gives hour 3 in the 12-hour field, hence "3", "04", "05", "007" and the value
     * 30405007.
     */
    private Long convert(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.HOUR is the 12-hour field (0 to 11) with no padding, so results range from 0 up
        // to 115959999.
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        int millisecond = calendar.get(Calendar.MILLISECOND);
        String finalNumStr = String.valueOf(hour) + String.format("%02d", minute) +
                String.format("%02d", second) + String.format("%03d", millisecond);
        // The string holds only digits, so the parse succeeds; NumberUtils.toLong returns 0 only
        // on a parse failure.
        return NumberUtils.toLong(finalNumStr);
    }

    /**
     * Spring calls this during bean setup, which supplies the context that the lazy
     * participant-service lookup reads.
     */
    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
