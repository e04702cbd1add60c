/*
 * Declares the admin operations on commodity pools and the goods inside them. Listing calls return
 * a paged PageWarper and mutating calls report their outcome as a Message. Single-goods lookups
 * return a CommodityPoolGoodsInfoDTO. The boolean novice-goods check is what RebateServiceImpl
 * calls to refuse special rebate settings for such goods before it creates one.
 */
package com.zennerix.fossicker.admin.commodity;

import com.zennerix.fossicker.model.dto.commodity.CommodityPoolGoodsInfoDTO;
import com.zennerix.fossicker.model.param.commodity.BatchTimerStatusParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolGoodsAddParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolGoodsEditParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolGoodsListParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolListParam;
import com.zennerix.fossicker.model.param.commodity.CommodityPoolParam;
import com.zennerix.fossicker.model.param.commodity.CommodityStatusParam;
import com.zennerix.fossicker.model.vo.commodity.CommodityGoodsVO;
import com.zennerix.fossicker.model.vo.commodity.CommodityPoolVO;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

/**
 * 商品管理
 */
public interface CommodityPoolService {

    /**
     * 商品池列表
     *
     * @param listParam 入参
     * @return 列表
     */
    PageWarper<CommodityPoolVO> list(CommodityPoolListParam listParam);

    /**
     * 新增商品池
     *
     * @param poolParam 入参
     * @return 结果
     */
    Message add(CommodityPoolParam poolParam);

    /**
     * 商品信息列表
     *
     * @param param 入参
     * @return 列表
     */

    PageWarper<CommodityGoodsVO> listCommodities(CommodityPoolGoodsListParam param);

    /**
     * 新增商品
     *
     * @param addParam 入参
     * @return 结果
     */
    Message addCommodityToPole(CommodityPoolGoodsAddParam addParam);

    /**
     * 根据商品id编辑商品
     *
     * @param editParam 入参
     * @return 结果
     */
    Message edit(CommodityPoolGoodsEditParam editParam);

    /**
     * 删除商品
     *
     * @param ids 商品池中的ID
     * @return 结果
     */
    Message remove(List<Long> ids);

    /**
     * 获取商品池中的商品信息
     */
    CommodityPoolGoodsInfoDTO goodsInfo(String goodsId, Long poolId);

    /**
     * 批量设置商品的上下架状态
     */
    Message setCommodityStatus(CommodityStatusParam param);

    /**
     * Applies a timed status change to a batch of goods described by the parameter object, and
     * reports the outcome as a Message in the same way as the other mutating calls.
     */
    Message batchTimerStatus(BatchTimerStatusParam param);

    /**
     * 根据id获取商品
     */
    CommodityPoolGoodsInfoDTO getCommodityById(Long commodityId, Long CommodityPoolId);

    /**
     * 是否是新人商品
     */
    boolean isNovicePoolsGoods(String goodsId);
}
