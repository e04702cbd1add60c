package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.param.ChoicenessListParam;
import com.zennerix.fossicker.commodity.model.param.UserIdParam;
import com.zennerix.fossicker.commodity.model.vo.VipChoicenessCommodityListVO;
import com.zennerix.fossicker.commodity.model.vo.VipZeroCommodityBriefListVO;
import com.zennerix.fossicker.commodity.model.vo.VipZeroCommodityListVO;
import com.zennerix.fossicker.commodity.model.vo.VipZeroPurchaseInfo;

import java.util.List;

/**
 * @Description VIP零元购简报相关
 */
public interface VipCommodityService {

    /**
     * VIP零元购简报
     * @param param 参数
     * @param simple 是否VIP标识
     * @return 返回零元购列表简报
     */
    List<VipZeroCommodityBriefListVO> zeroBriefList(UserIdParam param, boolean simple);

    /**
     * vip零元购
     * @param param 参数
     * @param simple 是否vip
     * @return 返回零元购商品列表
     */
    List<VipZeroCommodityListVO> zeroList(UserIdParam param, boolean simple);

    /**
     * 返回vip零元购查看和获取用户特权方式
     * @return
     */
    List<VipZeroPurchaseInfo> vipZeroPurchaseInfos();

    /**
     * VIP精选
     * @param param 参数
     * @return 精选列表
     */
    List<VipChoicenessCommodityListVO> choicenessList(ChoicenessListParam param);

}
