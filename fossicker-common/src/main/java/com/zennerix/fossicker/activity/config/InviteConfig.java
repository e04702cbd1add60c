/*
 * Binds the activity.config.invite properties into a Spring bean holding an invite reward count, a
 * message list and a Boolean switch.
 */
package com.zennerix.fossicker.activity.config;

import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * No field has a default, so any unset property stays null.
 */
@Data
@Component
@ConfigurationProperties("activity.config.invite")
public class InviteConfig {
    /**
     * 邀请送龙果数量
     */
    private Integer reward;

    /**
     * 邀请消息
     */
    private List<String> message;
    /**
     * 是否开启邀请码开关
     */
    private Boolean inviteCodeSwitch;

}
