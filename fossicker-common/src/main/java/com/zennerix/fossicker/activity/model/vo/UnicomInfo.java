/*
 * Stored copy of a SIM card application form, with an Integer id and a creation time; its fields
 * mirror the form request type.
 */
package com.zennerix.fossicker.activity.model.vo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 联通大王卡活动采集的用户信息
 */
@Data
public class UnicomInfo implements Serializable {

    private Integer id;

    private String name;

    private String idCard;

    private String contactPhone;

    /**
     * 选择的号码
     */
    private String phoneNumb;

    private String province;

    private String city;

    private String district;

    private String address;

    private Date createTime;

    private static final long serialVersionUID = 1L;
}
