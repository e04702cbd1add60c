package com.zennerix.fossicker.order.service;

import com.zennerix.fossicker.order.model.param.TakeOutJumpInfoParam;
import com.zennerix.fossicker.order.model.param.TakeOutOrderParam;
import com.zennerix.fossicker.order.model.param.UserIdParam;
import com.zennerix.fossicker.order.model.vo.EleTaoWord;
import com.zennerix.fossicker.order.model.vo.JumpInfo;
import com.zennerix.fossicker.order.model.vo.TakeOutOrderInfoVO;
import com.zennerix.fossicker.vo.ResponseJson;

import java.util.List;

/**
 * @Description:外卖订单查询
 * @Title: TakeOutOrderService
 * @Package com.zennerix.fossicker.order.service
 */
public interface TakeOutOrderService {

    /**
     * 获取用户订单，APP展示
     * @param takeOutOrderParam 个人参数
     * @return 个人订单
     */
    List<TakeOutOrderInfoVO> getTakeOutList(TakeOutOrderParam takeOutOrderParam);

    /**
     * 获取外卖订单跳转信息
     * @param takeOutJumpInfoParam 外卖订单跳转信息参数
     * @return 外卖订单跳转信息
     */
    ResponseJson<JumpInfo> getJumpInfo(TakeOutJumpInfoParam takeOutJumpInfoParam);

    /**
     * 获取饿了么淘口令
     * @param userIdParam 淘口令入参
     * @return 饿了么淘口令
     */
    ResponseJson<EleTaoWord> getEleTaoWord(UserIdParam userIdParam);

    /**
     * 此方法已废弃，后续需要删除
     */
    @Deprecated
    void firstTakeOutOrderUserJudgeMark();
}
