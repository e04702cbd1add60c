package com.zennerix.fossicker.order.model.dto;

import com.zennerix.fossicker.order.model.entity.OrderInfoBean;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 饿了么订单数据整理
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor
public class EleOrderAllInfo {

    /**
     * 原始订单的全部信息
     */
    private OrderInfoBean orderInfoBean;
    /**
     * 原始订单的生成日期
     */
    private Date createTime;
}
