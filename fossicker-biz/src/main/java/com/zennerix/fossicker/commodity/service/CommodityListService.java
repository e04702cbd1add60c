package com.zennerix.fossicker.commodity.service;

import com.zennerix.fossicker.commodity.model.dto.CommoditySearchDTO;
import com.zennerix.fossicker.commodity.model.param.ExtendGoodsListParam;
import com.zennerix.fossicker.commodity.model.param.GoodsListByPositionParam;
import com.zennerix.fossicker.commodity.model.param.GoodsListRequestParam;
import com.zennerix.fossicker.commodity.model.param.GoodsSearchParam;
import com.zennerix.fossicker.commodity.model.param.GuessCommodityQueryParam;
import com.zennerix.fossicker.commodity.model.vo.BaseCommodityListItem;
import com.zennerix.fossicker.commodity.model.vo.CategoryCommodityListItem;
import com.zennerix.fossicker.commodity.model.vo.PoolCommodityListItem;
import com.zennerix.fossicker.vo.PageWarper;

import java.util.List;

/**
 * @Description 商品列表接口
 */
public interface CommodityListService {

    /**
     * 按标签分页查询单品列表
     *
     * @param pageInfo 分页信息
     * @return 单品列表
     */
    List<CategoryCommodityListItem> goodsListByLabel(GoodsListRequestParam pageInfo);

    /**
     * 分类子类搜索
     * @param requestWarper 分类请求
     * @return 分类商品
     */
    List<CategoryCommodityListItem> goodsListSearchForSubCid(GoodsSearchParam requestWarper);

    /**
     * 新手零元购商品
     *
     * @param userId 用户id
     * @return 列表
     */
    List<CategoryCommodityListItem> noviceZeroCommodityList(Long userId);


    /**
     * 其他平台单品信息
     *
     * @param p 最新数据
     * @return 返回数据
     */
    List<PoolCommodityListItem> extendGoodsList(ExtendGoodsListParam p);

    /**
     * 查询类目商品和左侧分类标签
     *
     * @param param 请求参数
     * @return 返回
     */
    List<CategoryCommodityListItem> categoryCommodityList(GoodsListRequestParam param);

    /**
     * 单分组排序查询类目商品和左侧分类标签
     * @param param
     * @return
     */
    List<CategoryCommodityListItem> categoryCommodityListByPosition(GoodsListByPositionParam param);

    /**
     * 查询商品池商品列表
     *
     * @param poolId 商品池id
     * @param userId 用户id
     * @param isVip  是否是vip标识
     * @return 返回商品列表
     */
    List<PoolCommodityListItem> poolCommodityList(Long poolId, Long userId, boolean isVip);

    /**
     * 商品推荐
     * @param commodityId 商品id
     * @param userId 用户id
     * @return
     */
    List<BaseCommodityListItem> getRecommendCommodity(Long commodityId, Long userId);

    /**
     * 首页推荐猜你喜欢
     * @param param
     */
    PageWarper<CommoditySearchDTO> getGuessLike(GuessCommodityQueryParam param);
}
