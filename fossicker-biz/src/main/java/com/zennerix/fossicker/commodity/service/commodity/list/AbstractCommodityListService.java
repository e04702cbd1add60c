/*
 * Template for commodity list services: commodityList validates and enriches the parameter, hands
 * the actual fetch to the subclass's doGetCommodityList, then post-processes the items with gold
 * and label data. Subclasses also get helpers for paging bounds, for building per-item detail
 * query params from the list param, and for fetching base list-item info and checking that result.
 * A failure at any step after validation collapses to an empty list instead of propagating.
 */
package com.zennerix.fossicker.commodity.service.commodity.list;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.config.CommodityListProperties;
import com.zennerix.fossicker.commodity.model.constant.CommodityDetailResultCode;
import com.zennerix.fossicker.commodity.model.dto.CommodityExtendInfo;
import com.zennerix.fossicker.commodity.model.dto.CommodityGoldInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityListItemResult;
import com.zennerix.fossicker.commodity.model.dto.Index;
import com.zennerix.fossicker.commodity.model.param.CommodityDetailQueryParam;
import com.zennerix.fossicker.commodity.model.param.CommodityListParam;
import com.zennerix.fossicker.commodity.model.vo.BaseCommodityListItem;
import com.zennerix.fossicker.commodity.service.BlackCommodityService;
import com.zennerix.fossicker.commodity.service.CommodityGoldService;
import com.zennerix.fossicker.commodity.service.CommodityInfoService;
import com.zennerix.fossicker.commodity.service.CommodityPoolService;
import com.zennerix.fossicker.commodity.service.CommodityPriceInfoService;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceProxyService;
import com.zennerix.fossicker.commodity.service.strategy.CommodityLabelService;
import com.zennerix.fossicker.user.facade.vip.VipFacadeService;
import com.zennerix.newidea.component.vo.Message;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;

public abstract class AbstractCommodityListService<T extends BaseCommodityListItem,P extends CommodityListParam>
        extends CommodityListServiceProxy implements CommodityListService<T,P> {

    protected Logger log = LoggerFactory.getLogger(this.getClass());

    @Autowired
    protected CommodityInfoSourceProxyService commodityInfoSourceProxyService;
    @Autowired
    private CommodityInfoService commodityInfoService;
    @Autowired
    protected CommodityPoolService commodityPoolService;
    @Autowired
    private BlackCommodityService blackCommodityService;
    @Autowired
    private CommodityPriceInfoService commodityPriceInfoService;
    @Autowired
    private CommodityGoldService commodityGoldService;
    @Autowired
    private VipFacadeService vipFacadeService;
    @Autowired
    protected CommodityListProperties commodityListProperties;
    @Autowired
    private CommodityLabelService commodityLabelService;
    @Autowired
    protected CommodityInfoProperties commodityInfoProperties;

    @Override
    public List<T> commodityList(P param) {
        // checkParam also fills missing newbie and VIP flags on param, so it must run before
        // doGetCommodityList reads them.
        Message message = checkParam(param);
        if(!message.isSuccess()){
            log.warn("{} 校验参数失败，错误信息: {}",description(),message.getLastMessage());
            return Lists.newArrayList();
        }
        List<T> ts;
        try {
            ts = doGetCommodityList(param);
            // Post-processing is skipped for null or empty results, which are returned unchanged.
            if(!CollectionUtils.isEmpty(ts)){
                ts = afterGetCommodityList(param, ts);
            }
        } catch (Exception e) {
            log.error("获取{} 列表失败",description(), e);
            ts = Lists.newArrayList();
        }
        return ts;
    }

    /**
     * 参数校验
     * @param param
     * @return
     */
    protected Message checkParam(P param){
        // Only non-public requests require a user id; public ones go on into the flag lookups
        // below with a possibly null id.
        if (!param.isPublicRequest() && Objects.isNull(param.getUserId())) {
            return Message.build(false).setMessage("用户id为空");
        }

        // Flags are looked up only while still null, so a caller that presets them avoids these
        // service calls.
        if(Objects.isNull(param.getNewbieRight())){
            param.setNewbieRight(commodityPriceInfoService.isNewbieRightForUser(param.getUserId()));
        }

        if(Objects.isNull(param.getVip())){
            param.setVip(vipFacadeService.isVip(param.getUserId()));
        }

        return Message.build();
    }

    /**
     * 符合条件的商品列表
     * @param param
     * @return
     */
    protected abstract List<T> doGetCommodityList(P param);

    protected abstract String description();

    /**
     * 分页对象
     * @param pageOn
     * @param pageSize
     * @param totalSize
     * @return
     */
    protected Index getIndex(int pageOn, int pageSize, int totalSize) {
        Index index = new Index();
        // Pages are 1-based, and a pageOn of 1 or less maps to the first page. Example: pageOn 3,
        // pageSize 10, totalSize 25 gives start 20 and end 30, clamped to 25; pageOn 4 gives start
        // 30 and end 25, so end can fall below start.
        int start = pageOn > 1 ? (pageOn - 1) * pageSize : 0;
        int end = start + pageSize;
        end = end > totalSize ? totalSize : end;
        index.setStart(start);
        index.setEnd(end);
        return index;
    }

    /**
     * 获取商品数据初始化参数
     * @param p
     * @return
     */
    protected CommodityDetailQueryParam initCommodityDetailQueryParam(P p,Long goodsId){
        CommodityDetailQueryParam queryParam = new CommodityDetailQueryParam();
        queryParam.setUserId(p.getUserId());
        queryParam.setVipUser(p.getVip());
        queryParam.setNewbieRightUser(p.getNewbieRight());
        queryParam.setGoodsId(goodsId);
        queryParam.setPublicRequest(p.isPublicRequest());
        // Commission price validation and newbie querying are always requested, whatever the list
        // param says.
        queryParam.setValidateCommissionPriceInfo(true);
        queryParam.setQueryNewbie(true);
        return queryParam;
    }

    /**
     * 列表后置处理
     * @param ts
     * @return
     */
    protected List<T> afterGetCommodityList(P param,List<T> ts){
        if(log.isDebugEnabled()){
            log.debug("列表后置处理，请求参数: {}",JSON.toJSONString(param));
        }
        // peek mutates each item in place; gold and label enrichment are independent of each other
        // and each is switched by its own param flag.
        return ts.stream().peek(commodity -> {
            if(param.isQueryGoldInfo()){
                setGoldInfo(commodity, param.getUserId());
            }
            if(param.isQueryLabel()){
                setLabelUrl(commodity);
            }
        }).collect(Collectors.toList());
    }

    /**
     * 商品列表基本信息
     * @param param
     * @return
     */
    protected CommodityListItemResult commodityListItemBaseInfo(CommodityDetailQueryParam param) {
        // Thin delegation so that subclasses reach the info service, which is private here.
        return commodityInfoService.getCommodityListItemBaseInfo(param);
    }

    /**
     * 设置商品标签
     * @param commodity
     */
    private void setLabelUrl(BaseCommodityListItem commodity){
        // An item with newbieRight true gets an empty label list without a call to the label
        // service; null or false fetches labels by goods id.
        commodity.setLabelUrl(Objects.equals(commodity.getNewbieRight(), true) ? new ArrayList<>() :
                commodityLabelService.labelTypeFromRedis(commodity.getGoodsId()));
    }

    /**
     * 设置商品金币信息
     * @param commodity
     */
    protected void setGoldInfo(BaseCommodityListItem commodity, Long userId) {
        CommodityGoldInfoDTO goldInfoDTO = commodityGoldService.getGoldInfoByCommodityId(commodity.getGoodsId(), userId);
        // The gold DTO is dereferenced directly, so a null result throws and, through
        // commodityList, empties the list.
        commodity.setGoldStatus(goldInfoDTO.getDrawFlag());
        commodity.setGoldNum(goldInfoDTO.getBrowseGold());
    }

    /**
     * 校验商品佣金信息
     * 1、佣金为0不通过
     * 2、最终价格为0不通过
     * 3、新人专享
     *      1、在新人范围内通过校验  佣金 = 商品价格，商品价格 = 0
     *      2、超出新人范围 不通过校验 直接下架
     * @param commodityExtendInfo
     * @param reservePrice
     * @param couponPrice
     * @param goodsId
     * @return
     */
    private boolean validateCommission(CommodityExtendInfo commodityExtendInfo, Double reservePrice, Double couponPrice, Long goodsId) {
        // Any missing price input rejects the item before the zero checks.
        if (Objects.isNull(commodityExtendInfo) || Objects.isNull(commodityExtendInfo.getCommissionPrice()) ||
                Objects.isNull(commodityExtendInfo.getCommodityPrice()) ||
                Objects.isNull(reservePrice) ||
                Objects.isNull(couponPrice)) {
            return false;
        }

        // Only a value equal to 0D rejects here; negative values pass these checks.
        if (Objects.equals(commodityExtendInfo.getCommissionPrice(), 0D)) {
            return false;
        }

        if (Objects.equals(couponPrice, 0D)) {
            return false;
        }

        // A newbie item within the rule price gets a commission equal to its price and a price of
        // 0, mutating commodityExtendInfo; otherwise it is marked newbie-invalid in the pool and
        // rejected.
        if (commodityExtendInfo.isNewbieRight()) {
            if (commodityPriceInfoService.isRuleNewbiePrice(commodityExtendInfo.getCommodityPrice())) {
                //新人专享商品佣金默认为全部价格
                commodityExtendInfo.setCommissionPrice(commodityExtendInfo.getCommodityPrice());
                commodityExtendInfo.setCommodityPrice(0D);
            } else {
                //超出基准线下架
                log.info("新人专享商品: {} 折后价超出最大限额，进行下架处理：[{}]", goodsId, JSONObject.toJSONString(commodityExtendInfo));
                commodityPoolService.setNewbieInvalidStatus(goodsId);
                return false;
            }
        }

        return true;
    }

    /**
     * 商品列表基本信息查询是否成功
     * @param result
     * @return
     */
    protected boolean checkCommodityListBaseItemSuccess(CommodityListItemResult result){
        // Both a SUCCESS code and a non-null list item are needed; a SUCCESS result with no item
        // still fails.
        return Objects.equals(result.getResultCode(), CommodityDetailResultCode.SUCCESS) && Objects.nonNull(result.getListItem());
    }

}
