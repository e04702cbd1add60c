/*
 * Routes commodity lookups to per-source strategy beans held in a static map keyed by source, and
 * fills that map whenever the Spring context is refreshed. The local-only and third-party-only
 * methods query one source each, while getCommodityDetail and getCommodityDetailInfo try the LOCAL
 * source first and fall back to the TAOBAO source. A lookup made before the map is filled, or for
 * a source with no registered bean, logs a warning and returns null.
 */
package com.zennerix.fossicker.commodity.service.commodity.info.source;

import com.alibaba.fastjson.JSON;
import com.zennerix.fossicker.commodity.common.enums.LocalCommodityStatusEnum;
import com.zennerix.fossicker.commodity.model.constant.CommoditySourceEnum;
import com.zennerix.fossicker.commodity.model.dto.CommodityDetailInfoDTO;
import com.zennerix.fossicker.commodity.model.dto.CommodityInfoDTO;
import com.zennerix.fossicker.commodity.model.param.GetCommodityDetailParam;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceProxyService;
import com.zennerix.fossicker.commodity.service.commodity.info.CommodityInfoSourceStrategy;
import com.zennerix.fossicker.commodity.service.commodity.info.source.annotation.CommoditySourceStage;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.support.AopUtils;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class CommodityInfoSourceProxyServiceImpl implements CommodityInfoSourceProxyService {

    private static final Logger log = LoggerFactory.getLogger(CommodityInfoSourceProxyServiceImpl.class);

    /**
     * Filled only by onApplicationStartedEvent; a later bean annotated with the same source
     * replaces an earlier one, and each refresh re-puts entries without clearing the map.
     */
    private static final Map<CommoditySourceEnum, CommodityInfoSourceStrategy> STAGE_MAP = Maps.newHashMap();

    @Override
    public CommodityInfoDTO getLocalCommodity(Long commodityId) {
        // Local lookups by id always ask for coupon info; callers that need other flags use the
        // param overload.
        return getLocalCommodity(GetCommodityDetailParam.builder().commodityId(commodityId).queryCouponInfo(true).build());
    }

    @Override
    public CommodityInfoDTO getLocalCommodity(GetCommodityDetailParam param) {
        CommodityInfoSourceStrategy stage = STAGE_MAP.get(CommoditySourceEnum.LOCAL);
        if (Objects.isNull(stage)){
            log.warn("数据源类型: {} 的处理类为null",CommoditySourceEnum.LOCAL);
            return null;
        }
        return stage.getCommodityDetail(param);
    }

    @Override
    public CommodityInfoDTO getThirdpartyCommodity(GetCommodityDetailParam param) {
        CommodityInfoSourceStrategy stage = STAGE_MAP.get(CommoditySourceEnum.TAOBAO);
        if (Objects.isNull(stage)){
            log.warn("数据源类型: {} 的处理类为null",CommoditySourceEnum.TAOBAO);
            return null;
        }
        return stage.getCommodityDetail(param);
    }


    @Override
    public CommodityInfoDTO getCommodityDetail(Long commodityId) {
        return getCommodityDetail(GetCommodityDetailParam.builder().commodityId(commodityId).queryCouponInfo(true).build());
    }

    @Override
    public CommodityInfoDTO getCommodityDetail(GetCommodityDetailParam param) {
        if(log.isDebugEnabled()){
            log.debug("获取商品信息，请求参数: {}",JSON.toJSONString(param));
        }

        Long commodityId = param.getCommodityId();
        if(Objects.isNull(commodityId)){
            log.warn("commodityId 为空");
            return null;
        }

        CommodityInfoSourceStrategy stage = STAGE_MAP.get(CommoditySourceEnum.LOCAL);
        if (Objects.isNull(stage)){
            log.warn("数据源类型: {} 的处理类为null",CommoditySourceEnum.LOCAL);
            return null;
        }

        CommodityInfoDTO commodityInfoDTO = stage.getCommodityDetail(param);

        // With ifLocalDownThenReturnNull set, the local result is returned as is, even when it is
        // null or InValid, and the TAOBAO source is not consulted.
        if(!param.isIfLocalDownThenReturnNull()){
            // Falls back when the local source returns nothing or a DTO whose status equals
            // InValid's status; the fallback result replaces the local one entirely, null
            // included.
            if(Objects.isNull(commodityInfoDTO) || Objects.equals(LocalCommodityStatusEnum.InValid.getStatus(), commodityInfoDTO.getStatus())){
                stage = STAGE_MAP.get(CommoditySourceEnum.TAOBAO);
                if (Objects.isNull(stage)){
                    log.warn("数据源类型: {} 的处理类为null",CommoditySourceEnum.TAOBAO);
                    return null;
                }
                commodityInfoDTO = stage.getCommodityDetail(param);
            }
        }

        return commodityInfoDTO;
    }

    @Override
    public List<CommodityDetailInfoDTO> getCommodityDetailInfo(Long goodsId) {
        CommodityInfoSourceStrategy stage = STAGE_MAP.get(CommoditySourceEnum.LOCAL);
        if (Objects.isNull(stage)){
            log.warn("数据源类型: {} 的处理类为null",CommoditySourceEnum.LOCAL);
            return null;
        }

        List<CommodityDetailInfoDTO> detailInfo = stage.getCommodityDetailInfo(goodsId);
        // A null or empty local list counts as missing, so the TAOBAO source is asked next; unlike
        // getCommodityDetail, no flag suppresses this fallback.
        if(!CollectionUtils.isEmpty(detailInfo)){
            return detailInfo;
        }

        stage = STAGE_MAP.get(CommoditySourceEnum.TAOBAO);
        if (Objects.isNull(stage)){
            log.warn("数据源类型: {} 的处理类为null",CommoditySourceEnum.TAOBAO);
            return null;
        }

        return stage.getCommodityDetailInfo(goodsId);
    }


    /**
     * When invoked through the Spring proxy, this runs on the async executor, so the caller does
     * not wait for the lookups.
     */
    @Override
    @Async
    public void preheatCommodityInfo(List<Long> commodityIds) {
        if(log.isDebugEnabled()){
            log.debug("商品信息数据预热，开始");
        }

        // Lookups run in parallel with default params, so queryCouponInfo is not set as it is in
        // getCommodityDetail(Long); results are discarded, and a null list throws before any
        // lookup.
        commodityIds.parallelStream().forEach(commodityId ->
                getCommodityDetail(GetCommodityDetailParam.builder().commodityId(commodityId).build()));

        if(log.isDebugEnabled()){
            log.debug("商品信息数据预热，结束");
        }
    }

    @EventListener(ContextRefreshedEvent.class)
    public void onApplicationStartedEvent(ContextRefreshedEvent event){
        Collection<CommodityInfoSourceStrategy> stages = event.getApplicationContext().getBeansOfType(CommodityInfoSourceStrategy.class).values();
        stages.forEach(stage -> {
            // The annotation is read from the target class because the bean may be an AOP proxy
            // whose class lacks it; strategies without the annotation are never registered.
            CommoditySourceStage sourceStage = AnnotationUtils.getAnnotation(AopUtils.getTargetClass(stage),CommoditySourceStage.class);
            if (!Objects.isNull(sourceStage)) {
                STAGE_MAP.put(sourceStage.value(), stage);
            }
        });
    }

}
