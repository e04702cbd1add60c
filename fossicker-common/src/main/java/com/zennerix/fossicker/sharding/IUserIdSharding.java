/*
 * Contract for parameter beans that supply the user ID used to pick a sharded table.
 */
package com.zennerix.fossicker.sharding;

/**
 * 
 * @Description：userId分表所有的参数Bean必须实现该接口方可使用
 */
public interface IUserIdSharding {
    
    Long getUserId();
}
