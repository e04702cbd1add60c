/*
 * Holds string names for values passed through account transactions and withdrawals. They cover
 * the user account, the commission and gold withdrawal parameters, the third-party withdrawal flow
 * and its id, the withdrawal result, the activity ids, and the withdrawal account and
 * friend-invite withdrawal info.
 */
package com.zennerix.fossicker.constant;

/**
 * Each value is spelled exactly like its field name, including THRIDPART. Renaming a field without
 * changing its string leaves the two out of step.
 */
public class AccountTransKeyConstant {

    //用户账户
    public static final String USER_ACCOUNT_KEY = "USER_ACCOUNT_KEY";

    //提取佣金参数
    public static final String COMMISSION_WITHDRAW_PARAM = "COMMISSION_WITHDRAW_PARAM";

    //提取金币参数
    public static final String GOLD_WITHDRAW_PARAM = "GOLD_WITHDRAW_PARAM";

    //新人专享提取金币参数
    public static final String GOLD_WITHDRAW_PARAM_NEW = "GOLD_WITHDRAW_PARAM_NEW";

    //第三方提取流水id
    public static final String THRIDPART_WITHDRAW_FLOW_ID = "THRIDPART_WITHDRAW_FLOW_ID";

    //第三方提现流水
    public static final String THRIDPART_WITHDRAW_FLOW = "THRIDPART_WITHDRAW_FLOW";

    //提取返回结果实体key
    public static final String WITHDRAW_RESULT_KEY = "WITHDRAW_RESULT_KEY";

    //狂欢节活动id
    public static final String ACTIVITY_WITHDRAW_DTO_ID = "ACTIVITY_WITHDRAW_DTO_ID";

    //狂欢节活动(新用户专享)id
    public static final String ACTIVITY_WITHDRAW_DTO_ID_NEW = "ACTIVITY_WITHDRAW_DTO_ID_NEW";

    //新人专享活动id
    public static final String ACTIVITY_WITHDRAW_NEWBIE_DTO_ID = "ACTIVITY_WITHDRAW_NEWBIE_DTO_ID";

    //用户提现账户信息
    public static final String WITHDRAW_ACCOUNT_INFO_BO = "WITHDRAW_ACCOUNT_INFO_BO";

    //用户好友提现实例
    public static final String INVITE_WITHDRAW_INFO = "INVITE_WITHDRAW_INFO";

    //用户提取佣金账户信息
    public static final String COMMISSION_WITHDRAW_ACCOUNT_INFO = "COMMISSION_WITHDRAW_ACCOUNT_INFO";


}
