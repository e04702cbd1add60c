package com.zennerix.fossicker.activity.service.task;

import com.zennerix.fossicker.activity.model.dto.DayGoldDto;
import com.zennerix.fossicker.activity.model.dto.DayGoldRedPacketDto;
import com.zennerix.fossicker.activity.model.dto.TaskListDto;
import com.zennerix.fossicker.activity.model.vo.NoivceRedPacketVO;
import com.zennerix.fossicker.activity.model.vo.WatchVideoInfoVO;
import com.zennerix.fossicker.vo.BasicParam;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description 任务接口
 */
public interface TaskService {
    /**
     * 根据任务类型查询任务
     *
     * @param userId    用户id
     * @param basicParm 传参
     * @return java.util.List<com.zennerix.fossicker.activity.model.dto.TaskListDto>
     */
    List<TaskListDto> list(Long userId, BasicParam basicParm);

    /**
     * 领取任务
     *
     * @param userId 用户id
     * @param taskId 任务id
     * @return java.lang.Integer
     */
    Integer obtain(Long userId, Long taskId);


    /**
     * 首页任务状态
     *
     * @param userId 用户id
     * @return java.lang.Boolean
     */
    Boolean indexTaskStatus(Long userId);

    /**
     * 隐藏已领取新用户任务
     */
    void hideRewardNewUserTask();

    /**
     * 重置每天任务
     */
    void resetEverydayTask();

    /**
     * 连续签到7天领取红包
     *
     * @param userId 用户id
     */
    DayGoldDto dayGoldInfo(Long userId);

    /**
     * 每日签到  连续签到7天红包    最新方式
     *
     * @param userId 用户id
     * @return DayGoldRedPacketDto
     */
    DayGoldRedPacketDto obtainDayGold(Long userId);

    /**
     * 任务完成
     *
     * @param userId   用户id
     * @param taskCode 任务编码
     * @return 是否完成成功，true 成功，false 失败
     */
    Boolean taskComplete(Long userId, String taskCode);

    /**
     * 每日任务完成
     *
     * @param userId   用户id
     * @param taskCode 任务Id
     * @return 是否完成成功，true 成功，false 失败
     */
    Boolean dailyTaskComplete(Long userId, Long taskCode);

    /**
     * 根据userId查询签到后即时连续领取红包 + 今日活动金
     *
     * @param userId 用户id
     */
    BigDecimal getRewardNum(Long userId);

    /**
     * 获取周活动金（分组后根据code groupId 统计）
     *
     * @param userId 用户id
     */
    BigDecimal getDayGoldRewardToday(Long userId);

    /**
     * 获看视频信息
     *
     * @param userId 用户id
     */
    WatchVideoInfoVO watchVideoInfo(Long userId);

    /**
     * 任务完成后更新领取
     */
    void updateDayGold();

    /**
     * 领取新用户红包
     *
     * @param userId 用户id
     */
    NoivceRedPacketVO obtainNewUserRedPacket(Long userId);

    /**
     * 领取每日福利
     *
     * @param userId 用户id
     */
    Integer receiveDailyWelfare(Long userId);

    /**
     * 检测视频是否能够领取
     *
     * @param userId 用户id
     */
    Integer videoReport(Long userId);
}
