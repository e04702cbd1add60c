/*
 * Chooses the table for a shardbatis statement from the user ID in its parameter. An
 * IUserIdSharding bean, a bare Long, or a Map holding a Long under "userId" each yield an ID that
 * getTableName turns into a suffixed name. Any other parameter, or a missing ID, is logged as an
 * error and the base table name is returned unchanged.
 */
package com.zennerix.fossicker.sharding.strategy;

import com.zennerix.fossicker.sharding.IUserIdSharding;
import com.google.code.shardbatis.strategy.ShardStrategy;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * userId分表策略实现<br/>
 * 当用户ID为10时，表名：基础表名_0<br/>
 * 当用户ID为11时，表名：基础表名_1<br/>
 * 当用户ID为12时，表名：基础表名_2<br/>
 */
public class UserIdStrategy implements ShardStrategy {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(UserIdStrategy.class);

    @Override
    public String getTargetTableName(String baseTableName, Object params, String mapperId) {
        String targetTable = baseTableName;
        if (params instanceof IUserIdSharding) {
            if (((IUserIdSharding) params).getUserId() != null) {
                return getTableName(((IUserIdSharding) params).getUserId(), baseTableName);
            } else {
                LOGGER.error("根据userId进行分表，必须有值");
            }
        } else if (params instanceof Long) {
            return getTableName((Long) params, baseTableName);
        }
        else if (params instanceof Map) {
            Map<String, Object> paramMap = ((Map<String, Object>) params);
            Object userId = paramMap.get("userId");
            // An Integer or String stored under userId fails this check and takes the error
            // branch.
            if (userId instanceof Long) {
                return getTableName((Long) userId, baseTableName);
            } else {
                LOGGER.error("根据userId进行分表，Map类型参数中必须有键名为[userId]的值，而且类型为Long");
            }
        }
        else {
            LOGGER.error("[{}][{}]已分表，参数支持[{}]或[Long]，请修改",
                mapperId, baseTableName, IUserIdSharding.class);
        }
        return targetTable;
    }
    
    /**
     * 执行路由算法：按userId对10取模确定表后缀
     */
    private String getTableName(Long userId, String baseTableName) {
        // The suffix is the ID modulo 10, so ID 1234 maps to base_4; Java keeps the dividend's
        // sign, so -23 gives base_-3.
        return baseTableName + "_" + (userId % 10);
    }
}
