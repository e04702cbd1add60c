/*
 * Holds one phone number record with its usable flag, identity value and linked id, serializable
 * and built through the Lombok builder.
 */
package com.zennerix.fossicker.activity.model.vo;

import lombok.Builder;
import lombok.Data;

import java.io.Serializable;

/**
 * @Description: 联通神秘福利 号码信息
 */
@Data
@Builder
public class UnicomPhoneInfo implements Serializable {

    /**
     * A boxed Integer, so the id stays null until it is set.
     */
    private Integer id;

    /**
     * 手机号
     */
    private String phoneNumb;

    /**
     * 可用标识
     */
    private Integer usable;

    /**
     * 识别用户
     */
    private String idCard;

    /**
     * Also boxed, so it can be null when no value is given.
     */
    private Integer unicomId;
}
