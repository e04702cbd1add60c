/*
 * Routes a gold-doubling request to a strategy bean chosen by the request's type. A static EnumMap
 * maps each type to a bean name. The constructor-injected map, which Spring fills with every
 * DoubleGoldStrategyService bean keyed by bean name, supplies the bean itself. Only SIGN is
 * mapped.
 */
package com.zennerix.fossicker.activity.service.gold.impl;

import com.zennerix.fossicker.activity.enums.DoubleGoldTypeEnum;
import com.zennerix.fossicker.activity.model.param.GoldDoubleParam;
import com.zennerix.fossicker.activity.service.gold.DoubleGoldService;
import com.zennerix.fossicker.activity.service.gold.strategy.DoubleGoldStrategyService;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 按翻倍类型选择翻倍策略
 */
@Slf4j
@Service
@AllArgsConstructor
public class DoubleGoldServiceImpl implements DoubleGoldService {

    /**
     * 翻倍类型 -> 策略bean名称
     */
    private static final Map<DoubleGoldTypeEnum, String> STRATEGY_BEANS = new EnumMap<>(DoubleGoldTypeEnum.class);

    static {
        STRATEGY_BEANS.put(DoubleGoldTypeEnum.SIGN, "doubleGoldBySignService");
    }

    private final Map<String, DoubleGoldStrategyService> strategyServices;

    @Override
    public Integer doubleGoldByType(GoldDoubleParam goldDoubleParam) {
        // An unknown type that resolves to null is safe here: EnumMap.get returns null for a null
        // key, so it falls into the warning path below.
        DoubleGoldTypeEnum type = DoubleGoldTypeEnum.getEnumByType(goldDoubleParam.getType());
        String beanName = STRATEGY_BEANS.get(type);
        DoubleGoldStrategyService strategyService = Objects.isNull(beanName) ? null : strategyServices.get(beanName);
        // An unmapped type, or a missing bean under the mapped name, is logged and returns null
        // instead of throwing.
        if (Objects.isNull(strategyService)) {
            log.warn("金币翻倍类型[{}]没有对应的翻倍策略", goldDoubleParam.getType());
            return null;
        }
        return strategyService.doubleGold(goldDoubleParam);
    }
}
