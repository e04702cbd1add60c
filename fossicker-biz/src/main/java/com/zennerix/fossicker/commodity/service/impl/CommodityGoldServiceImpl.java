/*
 * Handles the gold-coin reward for browsing a commodity: reports the configured coin amount and
 * whether it can still be claimed, and pays it out. Availability is delegated to the gold facade;
 * a payout goes through the account facade first and only then writes a browse flow record through
 * BrowseFlowService.
 */
package com.zennerix.fossicker.commodity.service.impl;

import com.zennerix.fossicker.commodity.config.CommodityInfoProperties;
import com.zennerix.fossicker.commodity.facade.CommodityGoldFacadeService;
import com.zennerix.fossicker.commodity.model.dto.CommodityGoldInfoDTO;
import com.zennerix.fossicker.commodity.model.param.BrowseCommodityParam;
import com.zennerix.fossicker.commodity.service.BrowseFlowService;
import com.zennerix.fossicker.commodity.service.CommodityGoldService;
import com.zennerix.fossicker.enums.UserGoldFlowTypeEnum;
import com.zennerix.fossicker.user.facade.AccountFacadeService;
import com.zennerix.fossicker.user.facade.param.GoldRebateParam;
import com.zennerix.newidea.component.vo.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * 浏览商品得金币
 */
@Service
public class CommodityGoldServiceImpl implements CommodityGoldService {

    private static final Logger log = LoggerFactory.getLogger(CommodityGoldServiceImpl.class);

    @Autowired
    private CommodityGoldFacadeService commodityGoldFacadeService;

    @Autowired
    private CommodityInfoProperties commodityInfoProperties;

    @Autowired
    private BrowseFlowService browseFlowService;

    @Autowired
    private AccountFacadeService accountFacadeService;

    @Override
    public CommodityGoldInfoDTO getGoldInfoByCommodityId(Long goodsId, Long userId) {
        // drawFlag is 1 only when the facade answers TRUE; false or null both give 0.
        return CommodityGoldInfoDTO.builder()
                .commodityId(goodsId)
                .browseGold(commodityInfoProperties.getBrowseCommonGold())
                .drawFlag(Boolean.TRUE.equals(isAvailableGold(userId, goodsId)) ? 1 : 0)
                .build();
    }

    @Override
    public Boolean isAvailableGold(Long userId, Long goodsId) {
        return commodityGoldFacadeService.isAvailableGold(userId, goodsId);
    }

    /**
     * 可领时给用户加浏览金币并记一条浏览流水
     */
    @Override
    public Boolean getRewardByBrowse(BrowseCommodityParam param) {
        // A null or false availability answer ends the call before any coins are paid.
        if (!Boolean.TRUE.equals(isAvailableGold(param.getUserId(), param.getGoodsId()))) {
            return false;
        }
        // The rebate is typed as a commodity browse, credits the configured browse gold to the
        // user and links it to the goods id.
        Message message = accountFacadeService.goldRebate(GoldRebateParam.builder()
                .userGoldFlowType(UserGoldFlowTypeEnum.BROWSER_COMMODITY)
                .userId(param.getUserId())
                .amount(BigDecimal.valueOf(commodityInfoProperties.getBrowseCommonGold()))
                .relationId(param.getGoodsId())
                .build());
        // A null or unsuccessful reply skips the flow record, so no browse is recorded for a
        // payout that did not happen.
        if (Objects.isNull(message) || !message.isSuccess()) {
            log.warn("浏览商品发放金币失败, 参数: {}", param);
            return false;
        }
        // Once coins are paid, the return value is the outcome of writing the browse record, so
        // false here can follow a successful payout.
        return browseFlowService.addBrowseCommodityRecord(param);
    }
}
