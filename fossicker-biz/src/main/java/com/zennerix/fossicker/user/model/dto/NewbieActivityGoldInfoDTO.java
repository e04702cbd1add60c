/*
 * Pairs a creation time with the newbie withdrawal options; Lombok @Data supplies the accessors,
 * equals, hashCode and toString.
 */
package com.zennerix.fossicker.user.model.dto;

import com.zennerix.fossicker.user.model.vo.GoldNewbieWithdrawDetailBean;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
public class NewbieActivityGoldInfoDTO {

    private Date createTime;
    private List<GoldNewbieWithdrawDetailBean> newbieGoldList;

}
