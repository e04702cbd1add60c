/* Stand-in for shardbatis' ShardStrategy, which no registry serves: only what the callers here use. */
package com.google.code.shardbatis.strategy;

public interface ShardStrategy {

    /**
     * @param baseTableName the unsharded table name found in the SQL
     * @param params        the MyBatis parameter object (a bean, a boxed value, or a Map for several parameters)
     * @param mapperId      the id of the mapped statement
     * @return the table name to use instead
     */
    String getTargetTableName(String baseTableName, Object params, String mapperId);
}
