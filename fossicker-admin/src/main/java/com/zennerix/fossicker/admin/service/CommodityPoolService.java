/*
 * Declares admin operations on prize pools and the goods in them: listing and adding pools,
 * listing, adding, editing and removing pool goods, changing goods status now or by timer, and
 * fetching goods details. Write operations report a Message, and isNovicePoolsGoods answers
 * whether a reward id belongs to a novice pool.
 */
package com.zennerix.fossicker.admin.service;

import com.zennerix.fossicker.model.dto.CommodityPoolGoodsInfoDTO;
import com.zennerix.fossicker.model.param.BatchTimerStatusParam;
import com.zennerix.fossicker.model.param.CommodityPoolGoodsAddParam;
import com.zennerix.fossicker.model.param.CommodityPoolGoodsEditParam;
import com.zennerix.fossicker.model.param.CommodityPoolGoodsListParam;
import com.zennerix.fossicker.model.param.CommodityPoolListParam;
import com.zennerix.fossicker.model.param.CommodityPoolParam;
import com.zennerix.fossicker.model.param.CommodityStatusParam;
import com.zennerix.fossicker.model.vo.CommodityGoodsVO;
import com.zennerix.fossicker.model.vo.CommodityPoolVO;
import com.zennerix.newidea.component.vo.Message;
import com.zennerix.newidea.component.vo.PageWarper;

import java.util.List;

public interface CommodityPoolService {

    /**
     * 后台获取奖品池列表
     * @param param 分页查询参数
     * @return PageWarper<CommodityPoolVO>
     */
    PageWarper<CommodityPoolVO> list(CommodityPoolListParam param);

    /**
     * Creating a pool returns a Message rather than the new pool or its id.
     */
    Message add(CommodityPoolParam param);

    /**
     * Pages pool goods as CommodityGoodsVO, while list pages the pools themselves.
     */
    PageWarper<CommodityGoodsVO> listCommodities(CommodityPoolGoodsListParam param);

    /**
     * Adds goods to a pool from one add parameter, with the outcome given as a Message.
     */
    Message addCommodityToPole(CommodityPoolGoodsAddParam param);

    /**
     * Takes the goods edit parameter, so it edits pool goods rather than the pool record.
     */
    Message edit(CommodityPoolGoodsEditParam param);

    /**
     * Removes by a list of ids in one call, so a single id must be wrapped in a list.
     */
    Message remove(List<Long> ids);

    /**
     * 获取商品到期时间
     */
    CommodityPoolGoodsInfoDTO goodsInfo(String token, Long versionId);

    /**
     * 修改商品上下线状态
     */
    Message setCommodityStatus(CommodityStatusParam param);

    /**
     * 修改定时上下线状态
     */
    Message batchTimerStatus(BatchTimerStatusParam param);

    /**
     * 获取商品信息
     * @param goodsId 商品id
     * @return CommodityPoolGoodsInfoDTO
     */
    CommodityPoolGoodsInfoDTO getCommodityById(Long goodsId, Long realGoodsId);

    /**
     * 是否是新手奖品池
     * @param rewardId 奖品id
     */
    boolean isNovicePoolsGoods(String rewardId);
}
