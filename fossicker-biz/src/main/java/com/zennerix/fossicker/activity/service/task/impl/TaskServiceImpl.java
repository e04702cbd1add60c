/*
 * Holds the task center logic. New-user tasks use per-user rows read through ActivityTaskMapper,
 * and daily-task status lives in a Redis hash for the current day. The daily welfare bonus is
 * tracked in a per-day Redis string, and the multi-day cash red packets are ActivityDayGold rows.
 * Completing a task goes to an ActivityTaskAction bean picked by actionOf, and rewards go through
 * the account integration or account facade services. videoReport must set the day's welfare value
 * to 1 before receiveDailyWelfare can set it to 2, and both run under the same per-user lock.
 */
package com.zennerix.fossicker.activity.service.task.impl;

import com.zennerix.fossicker.activity.config.TaskConfig;
import com.zennerix.fossicker.activity.domain.ActivityDayGoldMapper;
import com.zennerix.fossicker.activity.domain.ActivityTaskMapper;
import com.zennerix.fossicker.activity.enums.DayGoldRedPacketStatusEnum;
import com.zennerix.fossicker.activity.enums.DisplayEnum;
import com.zennerix.fossicker.activity.enums.TaskStatusEnum;
import com.zennerix.fossicker.activity.model.constant.ActivityRedisKey;
import com.zennerix.fossicker.activity.model.dto.DayGoldDto;
import com.zennerix.fossicker.activity.model.dto.DayGoldRedPacketDto;
import com.zennerix.fossicker.activity.model.dto.TaskDto;
import com.zennerix.fossicker.activity.model.dto.TaskListDto;
import com.zennerix.fossicker.activity.model.enums.NewUserTaskEnum;
import com.zennerix.fossicker.activity.model.enums.TaskTypeEnum;
import com.zennerix.fossicker.activity.model.vo.ActivityDayGold;
import com.zennerix.fossicker.activity.model.vo.ActivityTask;
import com.zennerix.fossicker.activity.model.vo.ActivityTaskListVo;
import com.zennerix.fossicker.activity.model.vo.ActivityUserTask;
import com.zennerix.fossicker.activity.model.vo.NoivceRedPacketVO;
import com.zennerix.fossicker.activity.model.vo.WatchVideoInfoVO;
import com.zennerix.fossicker.activity.service.AccountIntegrationService;
import com.zennerix.fossicker.activity.service.ActivityAction;
import com.zennerix.fossicker.activity.service.config.ActivityProperties;
import com.zennerix.fossicker.activity.service.task.TaskService;
import com.zennerix.fossicker.activity.service.task.action.ActivityTaskAction;
import com.zennerix.fossicker.enums.TaskEnum;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.GoldFacadeService;
import com.zennerix.fossicker.user.facade.UserInfoFacadeService;
import com.zennerix.fossicker.user.facade.dto.UserInfoDto;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.fossicker.vo.BasicParam;
import com.zennerix.newidea.component.redis.DistributedLock;
import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.RedisHashMapAdapter;
import com.zennerix.newidea.component.redis.RedisStringAdapter;
import com.zennerix.newidea.component.tools.DateUtils;
import com.zennerix.newidea.component.vo.Message;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 任务：新手任务（activity_user_task）、每日任务（当天的 Redis 哈希）、每日福利、天天领现金
 */
@Slf4j
@Service
@AllArgsConstructor
public class TaskServiceImpl implements TaskService {

    /**
     * These are bean names in the injected taskActions map. A name with no bean makes get return
     * null, and the call made on it throws.
     */
    private static final String NEW_USER_TASK_ACTION = "new_user_task";

    private static final String DAILY_TASK_ACTION = "daily_task";

    private static final String WATCH_VIDEO_ACTION = "daily_task_watch_video";

    /**
     * 每日福利：1 已看激励视频 2 已领取
     */
    private static final long WELFARE_VIDEO_WATCHED = 1L;

    private static final long WELFARE_OBTAINED = 2L;

    /**
     * Divisor that turns a gold count into units of ten thousand for display, so 15000 becomes
     * "1.5万".
     */
    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);

    private final ActivityTaskMapper activityTaskMapper;

    private final ActivityDayGoldMapper activityDayGoldMapper;

    private final Map<String, ActivityTaskAction> taskActions;

    /**
     * Only the "new_user_red_packet" entry is looked up here.
     */
    private final Map<String, ActivityAction> activityActions;

    private final AccountIntegrationService accountIntegrationService;

    private final AccountFacadeService accountFacadeService;

    private final UserInfoFacadeService userInfoFacadeService;

    private final GoldFacadeService goldFacadeService;

    private final TaskConfig taskConfig;

    private final ActivityProperties activityProperties;

    private final RedisHashMapAdapter redisHashMapAdapter;

    private final RedisStringAdapter redisStringAdapter;

    private final DistributedLock distributedLock;

    @Override
    public List<TaskListDto> list(Long userId, BasicParam basicParm) {
        // Both groups come from one read of enabled tasks after version filtering. A group with no
        // tasks left is left out of the result.
        List<ActivityTaskListVo> tasks = listShownTasks(basicParm);
        List<TaskListDto> result = new ArrayList<>();
        List<TaskDto> newUserTasks = tasks.stream()
                .filter(task -> isType(task, TaskTypeEnum.NEW_USER_TASK))
                .map(task -> toNewUserTaskDto(userId, task))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        if (!newUserTasks.isEmpty()) {
            result.add(group(TaskTypeEnum.NEW_USER_TASK, newUserTasks));
        }
        List<ActivityTaskListVo> dailyTasks = tasks.stream().filter(task -> isType(task, TaskTypeEnum.DAILY_TASK)).collect(Collectors.toList());
        if (!dailyTasks.isEmpty()) {
            // Daily status is read from today's Redis hash, whose field is the task code. A task
            // missing from it shows as UNFINISHED, and any stored value is parsed as an integer,
            // so a non-numeric value throws NumberFormatException.
            Map<String, String> statusMap = redisHashMapAdapter.entries(ActivityRedisKey.buildDailyTaskStatusKey(userId), String.class);
            TaskListDto daily = group(TaskTypeEnum.DAILY_TASK, dailyTasks.stream().map(task -> {
                TaskDto dto = toTaskDto(task);
                String status = statusMap.get(task.getTaskCode());
                dto.setStatus(Objects.isNull(status) ? TaskStatusEnum.UNFINISHED.getCode() : Integer.valueOf(status));
                return dto;
            }).collect(Collectors.toList()));
            long welfare = redisStringAdapter.getLong(dailyWelfareKey(userId));
            // The welfare flag is 1 for both stored values, watched (1) and obtained (2).
            daily.setDailyWelfareFlag((byte) (welfare >= WELFARE_VIDEO_WATCHED ? 1 : 0));
            // Group status is 2 once the welfare was obtained, else 1 when completeNum equals
            // totalNum, else 0. For example, 4 of 4 complete with welfare 1 gives 1.
            byte status = welfare == WELFARE_OBTAINED ? (byte) 2 : daily.getCompleteNum().equals(daily.getTotalNum()) ? (byte) 1 : (byte) 0;
            daily.setStatus(status);
            // Shows the sum of the listed daily tasks' rewards, truncated to an integer.
            daily.setDailyWelfareAmount(dailyWelfareAmount(dailyTasks));
            result.add(daily);
        }
        return result;
    }

    /**
     * 任务id为 activity_task.id；旧版领取接口传的用户任务绑定id（activity_user_task.id）先换成该任务
     */
    @Override
    public Integer obtain(Long userId, Long taskId) {
        // resolveTask falls back from an activity_task id to a user task binding id.
        ActivityTask task = resolveTask(userId, taskId);
        if (Objects.isNull(task)) {
            log.warn("用户[{}]领取的任务[{}]不存在", userId, taskId);
            return 0;
        }
        // The action decides whether a reward is due. false returns 0 and nothing is paid.
        if (!actionOf(task.getTaskCode()).allowReward(userId, task.getTaskCode())) {
            return 0;
        }
        // A null reward pays zero. The returned integer truncates, so a reward of 12.9 reports 12
        // while rewardTask receives 12.9.
        BigDecimal reward = Objects.isNull(task.getReward()) ? BigDecimal.ZERO : task.getReward();
        accountIntegrationService.rewardTask(userId, reward, task.getId());
        return reward.intValue();
    }

    /**
     * 省钱两步：观看省钱视频、搜索淘宝标题都已完成
     */
    @Override
    public Boolean indexTaskStatus(Long userId) {
        // Both tasks need a user row whose status is not UNFINISHED; a missing row counts as
        // unfinished.
        return isFinished(activityTaskMapper.query(userId, TaskEnum.VIEW_VIDEO.name()))
                && isFinished(activityTaskMapper.query(userId, TaskEnum.SEARCH_TITLE.name()));
    }

    @Override
    public void hideRewardNewUserTask() {
        activityTaskMapper.hideFinishedNoviceTask();
    }

    @Override
    public void resetEverydayTask() {
        activityTaskMapper.resetEverydayTask();
    }

    @Override
    public DayGoldDto dayGoldInfo(Long userId) {
        List<ActivityDayGold> dayGolds = activityDayGoldMapper.listByUser(userId);
        Date today = DateUtils.getClearDate(new Date());
        // null when the user has no packets, or when every packet's expected date is before today,
        // meaning the whole run has passed.
        if (dayGolds.isEmpty() || dayGolds.stream().allMatch(dayGold -> dayGold.getExpectDate().before(today))) {
            return null;
        }
        DayGoldDto dayGoldDto = new DayGoldDto();
        dayGoldDto.setDayGoldRedPacketDtoList(dayGolds.stream().map(dayGold -> toRedPacketDto(dayGold, today)).collect(Collectors.toList()));
        // unObtain is true when today's packet can still be claimed.
        dayGoldDto.setUnObtain(dayGoldDto.getDayGoldRedPacketDtoList().stream()
                .anyMatch(packet -> packet.getStatus() == DayGoldRedPacketStatusEnum.WAIT_OBTAIN.ordinal()));
        return dayGoldDto;
    }

    @Override
    public DayGoldRedPacketDto obtainDayGold(Long userId) {
        ActivityDayGold dayGold = activityDayGoldMapper.query(userId, new Date());
        // Payment happens only when mapper.obtain returns Boolean TRUE; no packet for today, or a
        // null or false result, returns null without paying.
        if (Objects.isNull(dayGold) || !Boolean.TRUE.equals(activityDayGoldMapper.obtain(dayGold.getId()))) {
            return null;
        }
        accountIntegrationService.rewardDayGold(userId, dayGold.getAwardAmount(), dayGold.getId());
        // The status is set in memory so toRedPacketDto reports HAS_OBTAIN without reading the row
        // again.
        dayGold.setStatus(1);
        return toRedPacketDto(dayGold, DateUtils.getClearDate(new Date()));
    }

    @Override
    public Boolean taskComplete(Long userId, String taskCode) {
        if (Objects.isNull(userId)) {
            return false;
        }
        // taskCode is not checked against stored tasks, and actionOf routes any unknown code to
        // the daily task action.
        actionOf(taskCode).complete(userId, taskCode);
        return true;
    }

    /**
     * 任务id为 activity_task.id；旧版接口传的用户任务绑定id先换成该任务
     */
    @Override
    public Boolean dailyTaskComplete(Long userId, Long taskCode) {
        if (Objects.isNull(userId)) {
            return false;
        }
        // Accepts ids from either table through resolveTask. A binding id that belongs to another
        // user resolves to null and gives false.
        ActivityTask task = resolveTask(userId, taskCode);
        if (Objects.isNull(task)) {
            return false;
        }
        return taskComplete(userId, task.getTaskCode());
    }

    /**
     * 今日已领取的天天领现金红包金额
     */
    @Override
    public BigDecimal getRewardNum(Long userId) {
        ActivityDayGold dayGold = activityDayGoldMapper.query(userId, new Date());
        // Status 1 marks a claimed packet; an unclaimed or missing packet gives zero.
        return Objects.nonNull(dayGold) && Objects.equals(dayGold.getStatus(), 1) ? dayGold.getAwardAmount() : BigDecimal.ZERO;
    }

    /**
     * 今日的天天领现金红包金额
     */
    @Override
    public BigDecimal getDayGoldRewardToday(Long userId) {
        ActivityDayGold dayGold = activityDayGoldMapper.query(userId, new Date());
        // Returns today's amount whether or not it was claimed. A null awardAmount is returned as
        // null.
        return Objects.isNull(dayGold) ? BigDecimal.ZERO : dayGold.getAwardAmount();
    }

    @Override
    public WatchVideoInfoVO watchVideoInfo(Long userId) {
        // The count lives in a per-day hash whose field is the user id; an absent field means 0.
        Integer times = redisHashMapAdapter.get(watchVideoKey(), userId.toString(), Integer.class);
        return WatchVideoInfoVO.builder().watchedTimes(Objects.isNull(times) ? 0 : times).build();
    }

    /**
     * 未领取的红包按当前配置（activity.config.day-gold-amount）补足金额
     */
    @Override
    public void updateDayGold() {
        List<BigDecimal> amounts = activityProperties.getDayGoldAmount();
        for (ActivityDayGold dayGold : activityDayGoldMapper.allList()) {
            // Claimed packets, and days beyond the configured list, are left alone. Day n takes
            // amounts[n-1].
            if (Objects.equals(dayGold.getStatus(), 1) || dayGold.getDayNum() > amounts.size()) {
                continue;
            }
            BigDecimal current = Objects.isNull(dayGold.getAwardAmount()) ? BigDecimal.ZERO : dayGold.getAwardAmount();
            // Only the difference is passed to updateForGoldNum, with a null stored amount taken
            // as 0. Stored 500 with 800 configured gives +300, stored 800 with 500 configured
            // gives -300, and equal amounts skip the write.
            BigDecimal diff = amounts.get(dayGold.getDayNum() - 1).subtract(current);
            if (diff.signum() != 0) {
                activityDayGoldMapper.updateForGoldNum(dayGold.getId(), diff);
            }
        }
    }

    @Override
    public NoivceRedPacketVO obtainNewUserRedPacket(Long userId) {
        // If no bean named "new_user_red_packet" exists, get returns null and this line throws.
        BigDecimal gold = activityActions.get("new_user_red_packet").reward(userId);
        int rate = goldFacadeService.getGoldToCashRate();
        // cash is gold divided by rate, truncated to 2 decimals: 12345 gold at rate 10000 gives
        // 1.23. A rate of zero or below gives 0.
        BigDecimal cash = rate > 0 ? gold.divide(BigDecimal.valueOf(rate), 2, RoundingMode.DOWN) : BigDecimal.ZERO;
        return new NoivceRedPacketVO(gold, cash);
    }

    /**
     * 每日任务全部完成且当天看过激励视频后，领取一次每日福利（金额为每日任务奖励之和）
     */
    @Override
    public Integer receiveDailyWelfare(Long userId) {
        // The lock resource and requestId both come from the user id and are shared with
        // videoReport, so the two never run at once for one user. A held lock returns 0 at once.
        String requestId = Objects.toString(userId);
        String resource = "DAILY_WELFARE" + requestId;
        if (!distributedLock.lock(resource, requestId, 2L, TimeUnit.SECONDS)) {
            return 0;
        }
        try {
            KeyGenerator key = dailyWelfareKey(userId);
            List<ActivityTaskListVo> dailyTasks = listDailyTasks();
            // Only a value of exactly 1 passes. Not yet reported, already obtained (2) or
            // unfinished daily tasks all return 0.
            if (redisStringAdapter.getLong(key) != WELFARE_VIDEO_WATCHED || !allDailyTasksFinished(userId, dailyTasks)) {
                return 0;
            }
            Integer amount = dailyWelfareAmount(dailyTasks);
            // The value is set to 2 before paying and put back to 1 if goldRebate fails, so a
            // failed payout can be claimed again the same day.
            redisStringAdapter.set(key, WELFARE_OBTAINED, DateUtils.getCurSeconds());
            Message message = accountFacadeService.goldRebate(GoldRebateParam.builder()
                    .userId(userId)
                    .amount(BigDecimal.valueOf(amount))
                    .userGoldFlowType(UserGoldFlowTypeEnum.TASK_DAILY_WELFARE)
                    .build());
            if (!message.isSuccess()) {
                log.warn("用户[{}]每日福利[{}]入账失败: {}", userId, amount, message.getLastMessage());
                redisStringAdapter.set(key, WELFARE_VIDEO_WATCHED, DateUtils.getCurSeconds());
                // The exception reports the failure to the caller after the flag is restored; the
                // finally block still releases the lock.
                throw new IllegalStateException("每日福利入账失败: " + message.getLastMessage());
            }
            return amount;
        } finally {
            distributedLock.unlock(resource, requestId);
        }
    }

    /**
     * 每日任务全部完成后上报看过激励视频，返回可领的每日福利金额；不可领时为 0
     */
    @Override
    public Integer videoReport(Long userId) {
        String requestId = Objects.toString(userId);
        String resource = "DAILY_WELFARE" + requestId;
        if (!distributedLock.lock(resource, requestId, 2L, TimeUnit.SECONDS)) {
            return 0;
        }
        try {
            KeyGenerator key = dailyWelfareKey(userId);
            List<ActivityTaskListVo> dailyTasks = listDailyTasks();
            // A value of 2 blocks the report. Otherwise the value becomes 1, even if it already
            // was, and the amount matches what receiveDailyWelfare would pay from the same task
            // list.
            if (redisStringAdapter.getLong(key) == WELFARE_OBTAINED || !allDailyTasksFinished(userId, dailyTasks)) {
                return 0;
            }
            redisStringAdapter.set(key, WELFARE_VIDEO_WATCHED, DateUtils.getCurSeconds());
            return dailyWelfareAmount(dailyTasks);
        } finally {
            distributedLock.unlock(resource, requestId);
        }
    }

    /**
     * 新手任务编码走新手任务动作，看视频3次走看视频动作，其余为每日任务
     */
    private ActivityTaskAction actionOf(String taskCode) {
        // The new-user check comes first, so a code that is both a new-user task name and
        // WATCH_VIDEO goes to the new-user action.
        if (NewUserTaskEnum.getNewUserTaskNames().contains(taskCode)) {
            return taskActions.get(NEW_USER_TASK_ACTION);
        }
        if (TaskEnum.WATCH_VIDEO.name().equals(taskCode)) {
            return taskActions.get(WATCH_VIDEO_ACTION);
        }
        return taskActions.get(DAILY_TASK_ACTION);
    }

    private ActivityTask resolveTask(Long userId, Long id) {
        if (Objects.isNull(id)) {
            return null;
        }
        // The id is first tried as an activity_task.id. Only when no task has it is it treated as
        // an activity_user_task.id, which must belong to userId before its task code is looked up.
        // An id that is only user 7's binding, called with user 8, gives null.
        ActivityTask task = activityTaskMapper.queryById(id);
        if (Objects.isNull(task)) {
            ActivityUserTask userTask = activityTaskMapper.queryUserTaskById(id);
            if (Objects.nonNull(userTask) && Objects.equals(userTask.getUserId(), userId)) {
                task = activityTaskMapper.queryByTaskCode(userTask.getTaskCode());
            }
        }
        return task;
    }

    /**
     * 启用的任务；客户端版本在 version-one-one-two-filter 中时去掉 filter-ids 中的任务
     */
    private List<ActivityTaskListVo> listShownTasks(BasicParam basicParam) {
        List<ActivityTaskListVo> tasks = activityTaskMapper.listEnableTask();
        String curVer = Objects.isNull(basicParam) ? null : basicParam.getCurVer();
        // Filtering needs a non-null client version that appears in the configured version list,
        // plus a non-null filter id list. If any piece is missing, all enabled tasks are kept.
        if (Objects.nonNull(curVer) && Objects.nonNull(taskConfig.getVersionOneOneTwoFilter())
                && taskConfig.getVersionOneOneTwoFilter().contains(curVer) && Objects.nonNull(taskConfig.getFilterIds())) {
            tasks = tasks.stream().filter(task -> !taskConfig.getFilterIds().contains(task.getId())).collect(Collectors.toList());
        }
        return tasks;
    }

    private List<ActivityTaskListVo> listDailyTasks() {
        // Unlike listShownTasks, no version filter is applied here.
        return activityTaskMapper.listEnableTask().stream()
                .filter(task -> isType(task, TaskTypeEnum.DAILY_TASK)).collect(Collectors.toList());
    }

    private boolean allDailyTasksFinished(Long userId, List<ActivityTaskListVo> dailyTasks) {
        // With no daily tasks the welfare can never be earned.
        if (dailyTasks.isEmpty()) {
            return false;
        }
        Map<String, String> statusMap = redisHashMapAdapter.entries(ActivityRedisKey.buildDailyTaskStatusKey(userId), String.class);
        // A task counts as finished when any value is present for its code in today's hash,
        // whatever that value is.
        return dailyTasks.stream().allMatch(task -> Objects.nonNull(statusMap.get(task.getTaskCode())));
    }

    private Integer dailyWelfareAmount(List<ActivityTaskListVo> dailyTasks) {
        // Null rewards are skipped, and intValue truncates the sum, so 10.5 + 20.7 gives 31.
        return dailyTasks.stream().map(ActivityTask::getReward).filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add).intValue();
    }

    /**
     * 已隐藏的新手任务不展示；未完成的输入邀请码任务只在注册后 input-invite-code-show-days 天内展示
     */
    private TaskDto toNewUserTaskDto(Long userId, ActivityTaskListVo task) {
        ActivityUserTask userTask = activityTaskMapper.query(userId, task.getTaskCode());
        // A hidden binding drops the task from the list entirely.
        if (Objects.nonNull(userTask) && DisplayEnum.HIDE.getCode().equals(userTask.getDisplay())) {
            return null;
        }
        if (TaskEnum.INPUT_INVITE.name().equals(task.getTaskCode()) && !isFinished(userTask)) {
            UserInfoDto user = userInfoFacadeService.getUserById(userId);
            // An unfinished invite-code task is hidden when the user is missing, already has a
            // superior user, or registered more than input-invite-code-show-days ago. With 3 days,
            // a user created on the 1st at 09:00 stops seeing it after the 4th at 09:00. A null
            // create time keeps it shown.
            if (Objects.isNull(user) || Objects.nonNull(user.getSuperiorUserId()) || (Objects.nonNull(user.getCreateTime())
                    && DateUtils.addField(user.getCreateTime(), Calendar.DATE, taskConfig.getInputInviteCodeShowDays()).before(new Date()))) {
                return null;
            }
        }
        TaskDto dto = toTaskDto(task);
        dto.setBindId(Objects.isNull(userTask) ? null : userTask.getId());
        // Without a binding row the task shows as UNFINISHED and bindId is null.
        dto.setStatus(Objects.isNull(userTask) ? TaskStatusEnum.UNFINISHED.getCode() : userTask.getStatus());
        return dto;
    }

    private TaskDto toTaskDto(ActivityTask task) {
        TaskDto dto = new TaskDto();
        dto.setTaskId(task.getId());
        dto.setTaskCode(task.getTaskCode());
        dto.setTitle(task.getTitle());
        dto.setSubTitle(task.getSubTitle());
        dto.setDescription(task.getDescription());
        dto.setPrompt(task.getPrompt());
        dto.setReward(task.getReward());
        dto.setRewardType(task.getRewardType());
        dto.setUrl(task.getUrl());
        return dto;
    }

    private TaskListDto group(TaskTypeEnum type, List<TaskDto> tasks) {
        // completeNum counts every task whose status is anything other than UNFINISHED.
        return TaskListDto.builder()
                .type(String.valueOf(type.getCode()))
                .totalNum(tasks.size())
                .completeNum((int) tasks.stream().filter(task -> !TaskStatusEnum.UNFINISHED.getCode().equals(task.getStatus())).count())
                .taskList(tasks)
                .build();
    }

    private boolean isType(ActivityTask task, TaskTypeEnum type) {
        // The task type is stored as a string, so the enum code is compared in its string form.
        return String.valueOf(type.getCode()).equals(task.getType());
    }

    private boolean isFinished(ActivityUserTask userTask) {
        return Objects.nonNull(userTask) && !TaskStatusEnum.UNFINISHED.getCode().equals(userTask.getStatus());
    }

    private DayGoldRedPacketDto toRedPacketDto(ActivityDayGold dayGold, Date today) {
        DayGoldRedPacketStatusEnum status;
        // A claimed packet is HAS_OBTAIN regardless of date. Otherwise its expected date is
        // compared with today's midnight, giving OVERDUE for earlier, NOT_ALLOW_OBTAIN for later
        // and WAIT_OBTAIN for equal. The same-day case only matches when expectDate is itself a
        // midnight value.
        if (Objects.equals(dayGold.getStatus(), 1)) {
            status = DayGoldRedPacketStatusEnum.HAS_OBTAIN;
        } else if (dayGold.getExpectDate().before(today)) {
            status = DayGoldRedPacketStatusEnum.OVERDUE;
        } else if (dayGold.getExpectDate().after(today)) {
            status = DayGoldRedPacketStatusEnum.NOT_ALLOW_OBTAIN;
        } else {
            status = DayGoldRedPacketStatusEnum.WAIT_OBTAIN;
        }
        // A null amount shows as 0. The display string rounds half up to 2 decimals of ten
        // thousand, so 8888 gives "0.89万" and 20000 gives "2万".
        BigDecimal goldNum = Objects.isNull(dayGold.getAwardAmount()) ? BigDecimal.ZERO : dayGold.getAwardAmount();
        // Status is sent as the enum ordinal, so reordering DayGoldRedPacketStatusEnum changes
        // what clients receive. dayGoldInfo compares against WAIT_OBTAIN.ordinal() the same way.
        return DayGoldRedPacketDto.builder()
                .day(dayGold.getDayNum())
                .status(status.ordinal())
                .goldNum(goldNum)
                .gold(goldNum.divide(TEN_THOUSAND, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "万")
                .build();
    }

    private KeyGenerator dailyWelfareKey(Long userId) {
        // The current date is part of the key, so each day starts with no welfare value stored.
        return ActivityRedisKey.DAILY_WELFARE.copy().appendKey(DateUtils.getCurrentDate()).appendKey(userId);
    }

    private KeyGenerator watchVideoKey() {
        // The date part comes from the formatter that PATTERN_NO_DELIMITER_FORMAT.get() returns,
        // so each day uses its own hash.
        return ActivityRedisKey.WATCH_VIDEO.copy().appendKey(((DateFormat) DateUtils.PATTERN_NO_DELIMITER_FORMAT.get()).format(new Date()));
    }
}
