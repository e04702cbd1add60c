/*
 * Holds the Redis key generators for activity features: advert position and swlh caches, daily
 * sign-in, lottery state, rush items, debris and cash-out video counters, locks and newbie gold.
 * Each public generator calls copy() on one of two private module bases. It then either sets a
 * group plus a key, or sets a group and appends one or more key segments. Related keys therefore
 * share a module and group prefix, for example every lottery key shares module activity and group
 * lottery. Callers read these static generators directly.
 */
package com.zennerix.fossicker.activity.constants;

import com.zennerix.newidea.component.redis.KeyGenerator;
import com.zennerix.newidea.component.redis.impl.DefaultKeyGenerator;

/**
 * Has only static fields, each assigned by its static initializer when the class is first loaded.
 */
public class ActivityRedisKeyConstant {

    /**
     * Must stay above every public field that copies it. Static initializers run in textual order,
     * so a generator placed earlier would call copy() on a still-null base and class loading would
     * fail.
     */
    private static KeyGenerator BASE_KEY = DefaultKeyGenerator.build().setModule("activity");

    /**
     * Base for the two advert keys, the position cache and the swlh info, which use module advert
     * instead of activity.
     */
    private static KeyGenerator ADVERT_BASE_KEY = DefaultKeyGenerator.build().setModule("advert");

    /**
     * 广告接口的位置信息的缓存
     */
    public static KeyGenerator ADVERT_POSITION_CACHE = ADVERT_BASE_KEY.copy().setGroup("cache").setKey("position");


    /**
     * 记录本日是否签到过
     */
    public static KeyGenerator ACTIVITY_SIGN_DAY = BASE_KEY.copy().setGroup("sign").setKey("day");


    /**
     * swlh广告内容
     */
    public static KeyGenerator ADVERD_SWLH_APP_INFO = ADVERT_BASE_KEY.copy().setGroup("swlh").setKey("info");

    /**
     * 抽奖活动缓存
     */

    public static KeyGenerator LOTTERY_INFO_MAP_KEY = BASE_KEY.copy().setGroup("lottery").setKey("info");

    /**
     * 当前抽奖阶段
     */
    public static KeyGenerator LOTTERY_PHASE_KEY = BASE_KEY.copy().setGroup("lottery").setKey("phase");

    /**
     * 每个阶段的参与人数
     */
    public static KeyGenerator LOTTERY_PHASE_NUM_KEY = BASE_KEY.copy().setGroup("lottery").setKey("num");


    /**
     * 多余的抽奖机会
     */
    public static KeyGenerator LOTTERY_DRAW_CHANCE_KEY = BASE_KEY.copy().setGroup("lottery").setKey("chance");

    /**
     * 下次可抽奖的时间
     */
    public static KeyGenerator LOTTERY_NEXT_CHANCE_KEY = BASE_KEY.copy().setGroup("lottery").setKey("next");

    /**
     * 参与活动历史记录
     */
    public static KeyGenerator LOTTERY_JOIN_HISTORY_KEY = BASE_KEY.copy().setGroup("lottery").appendKey("join").appendKey("history");

    /**
     * 今日参与次数
     */
    public static KeyGenerator LOTTERY_JOIN_TODAY_KEY = BASE_KEY.copy().setGroup("lottery").appendKey("join").appendKey("today");

    /**
     * 虚拟数量
     */
    public static KeyGenerator LOTTERY_TEMP_VIRTUAL_KEY = BASE_KEY.copy().setGroup("lottery").appendKey("virtual");

    /**
     * 走马灯活动记录
     */
    public static KeyGenerator LOTTERY_CAROUSEL_KEY = BASE_KEY.copy().setGroup("lottery").appendKey("carousel");

    /***************************抢好货******************************/

    /**
     * 抢好货缓存
     */
    public static KeyGenerator RUSH_INFO_MAP_KEY = BASE_KEY.copy().setGroup("rush").setKey("info");

    /******************碎片***********************/

    /**
     * 碎片看视频的次数
     */
    public static KeyGenerator DEBRIS_WATCH_VIDEO_KEY = BASE_KEY.copy().setGroup("debris").appendKey("watchVideoNum");

    /**
     * 碎片看视频的总次数
     */
    public static KeyGenerator DEBRIS_TOTAL_WATCH_VIDEO_KEY = BASE_KEY.copy().setGroup("debris").appendKey("totalWatchVideoNum");

    /**
     * 发放碎片信息缓存key
     */
    public static KeyGenerator GRANT_DEBRIS_RULE_KEY = BASE_KEY.copy().setGroup("debris").appendKey("rule");

    /**
     * 提现看视频的次数
     */
    public static KeyGenerator COST_SEE_VIDEO_NUM = BASE_KEY.copy().setGroup("cost").appendKey("seeVideoNum");


    /************判断用户存不存在的缓存********/

    public static KeyGenerator USER_EXIST_COST_LIST = BASE_KEY.copy().setGroup("costList").appendKey("isExist");

    /*********上报看视频人数**********/
    public static KeyGenerator ADD_SEE_VIDEO_LOCK = BASE_KEY.copy().setGroup("seeVideo").appendKey("lock");

    /*********领取话费**********/
    public static KeyGenerator USE_TELEPHONE_CHARGE_LOCK = BASE_KEY.copy().setGroup("useCharge").appendKey("lock");

    /*******发放碎片***********/

    //用户碎片的抽奖次数
    public static KeyGenerator USER_DEBRIS_LOTTERY_NUM = BASE_KEY.copy().setGroup("debris").appendKey("lotteryNum");

    //用户碎片的总抽奖次数
    public static KeyGenerator USER_TOTAL_DEBRIS_LOTTERY_NUM = BASE_KEY.copy().setGroup("debris").appendKey("totalLotteryNum");



    /********新用户赠送碎片************/
    //新用户赠送碎片金额
    public static KeyGenerator NEW_USER_SEND_GOLD = BASE_KEY.copy().setGroup("newbie").appendKey("sendGold");


}
