/*
 * Holds order settings that Spring Boot binds from keys under order.config.search; the
 * Lombok-generated setters let the binder fill each field.
 */
package com.zennerix.fossicker.order.config;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@Component
@ConfigurationProperties("order.config.search")
public class OrderInfoProperties {

    /**
     * Each field binds from its relaxed-name key, for example
     * order.config.search.relation-invite-code; an absent key leaves the field null.
     */
    private String relationInviteCode;
    private String specialInviteCode;
    private String tbAppkeyWst;
    private String tbAppsecretWst;

    //拉单开关
    private Boolean pullOrderSwitch;

    //每天拉单开关
    private Boolean pullOrderDaySwitch;

    //拉普通用户推广订单 拉单开关
    private Boolean pullOrderSwitchGeneral;

    //订单状态同步定时任务开关
    private Boolean orderStatusSyncQuartzFlag;

    /**
     * Boolean wrappers stay null, not false, when their key is unset, so callers must handle null.
     */
    private Boolean activateCallbackFlag;

    //拉店长订单定时任务开关
    private Boolean pullOrderSwitchMember;

}
