/*
 * Maps numeric ad slot positions to named constants with a display description; getByPosition
 * turns a stored position number back into its constant.
 */
package com.zennerix.fossicker.activity.model.enums;

/**
 * 广告位位置
 */
public enum AdvertPositionEnum {
    HOME_PAGE_BANNER(1,"首页BANNER区域"),
    HOME_PAGE_ICONS(2,"首页ICON快捷入口"),
    USER_PAGE_BANNER(3,"我的BANNER区域"),
    USER_PAGE_ICONS(4,"我的ICON区域"),
    GOLD_DETAIL_BOTTON_BANNER(5,"金币明细底部banner"),
    GOLD_WITHDRAW_DIALOG(6,"金币提现弹窗"),
    CASH_WITHDRAW_DIALOG(7,"佣金提现弹窗"),
    TJG_BANNER(8,"淘金谷橱窗"),
    /**
     * SWLH_BANNER and DAILY_TASK_LIST carry the same des text as TJG_BANNER, so only the position
     * number tells these three apart.
     */
    SWLH_BANNER(9,"淘金谷橱窗"),
    DAILY_TASK_LIST(10,"淘金谷橱窗"),
    USER_PAGE_TOP_BUTTON(11,"我的顶部按钮"),
    ZERO_PAGE_BANNER(12,"0元购顶部banner"),
    SWLH_APP_LIST(13,"试玩零花app列表信息"),
    PRESELL_PAGE_BANNER(14,"双十一预售banner"),
    HOME_PAGE_TRUNK_BANNER(15,"首页胶囊banner"),
    HOME_PAGE_WINDOWS(16,"首页橱窗"),
    USER_PAGE_CENTER_BANNER(17,"我的页面BANNER区域"),
    ACTIVITY_PAGE_TEMPLATE_BANNER(18,"活动模板banner"),
    SEARCH_PAGE_HOT_SEARCH_WORDS(19,"搜索页热搜词"),
    HOME_PAGE_HOT_SEARCH_WORDS(20,"首页热搜词"),
    ELE_ADVERTISEMENT(21,"饿了么广告位"),
    /**
     * Positions jump from 21 to 23, so getByPosition(22) finds no match and returns null.
     */
    VIP_CENTER(23,"会员权益广告位"),
    TASK_CENTER_BANNER(24,"福利社Banner"),
    VIP_CENTER_MORE(25,"会员中心更多权益"),
    WELFARE_TEMPLATE(26,"福利模板广告位"),
    COST_JUMP(27,"话费跳转广告位");


    private int position;

    private String des;

    AdvertPositionEnum(int position, String des) {
        this.position = position;
        this.des = des;
    }

    /**
     * 根据位置信息取出枚举数据对象
     * @param position
     * @return
     */
    public static AdvertPositionEnum getByPosition(int position){
        // Scans all 26 constants in declaration order and returns the first with an equal
        // position; for example, 21 gives ELE_ADVERTISEMENT.
        AdvertPositionEnum [] advertisementPositions = AdvertPositionEnum.values();

        for (AdvertPositionEnum advertisementPosition : advertisementPositions){
            if (position==advertisementPosition.getPosition()){
                return advertisementPosition;
            }
        }
        // Unknown positions return null, so callers must check the result.
        return null;
    }

    public int getPosition() {
        return position;
    }

    public String getDes() {
        return des;
    }
}
