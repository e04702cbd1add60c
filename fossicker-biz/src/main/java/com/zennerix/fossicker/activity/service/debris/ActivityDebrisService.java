package com.zennerix.fossicker.activity.service.debris;

import com.zennerix.fossicker.activity.model.param.debris.ActivityExchangeParam;
import com.zennerix.fossicker.activity.model.param.debris.ActivityUserPageParam;
import com.zennerix.fossicker.activity.model.param.debris.ActivityUserParam;
import com.zennerix.fossicker.activity.model.vo.debris.ActivityBarrageVo;
import com.zennerix.fossicker.activity.model.vo.debris.ActivityListVo;
import com.zennerix.fossicker.activity.model.vo.debris.MyActivityAwardVo;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

/**
 * @Description 碎片活动
 */
public interface ActivityDebrisService {
    /**
     * 获取活动的列表
     */
    List<ActivityListVo> getActivityList(ActivityUserPageParam activityUserPageParam);

    /**
     * 获取弹幕
     */
    List<ActivityBarrageVo> getBarrageList();

    /**
     * 获取用户的奖品列表
     */
    List<MyActivityAwardVo> getMyAwardList(ActivityUserPageParam activityUserPageParam);

    /**
     * 领取碎片的逻辑
     */
    Message receiveDebris(ActivityUserParam activityUserParam) ;

    /**
     * 新用户初始化碎片
     */
    Message addUserDebris(ActivityUserParam activityUserParam);

    /**
     * 兑换活动碎片
     */
    Message conversionDebris(ActivityExchangeParam exchangeParam);

    /**
     * 判断当前用户是否领取过碎片
     */
    Boolean getHistoryReceiveDebris(Long userId);

    /**
     *清除昨日碎片
     */
    void clearYesterdayDebris();

    /**
     * 判断首页弹框
     */
    boolean checkPopForDebrisBaskPop(Long userId);
}
