/* Stand-in for shardbatis' ShardPlugin, which no registry serves: only what the callers here use. */
package com.google.code.shardbatis.plugin;

import com.google.code.shardbatis.strategy.ShardStrategy;
import org.apache.ibatis.executor.statement.RoutingStatementHandler;
import org.apache.ibatis.executor.statement.StatementHandler;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Before a statement is prepared, replaces each configured base table name that the SQL names as a
 * whole word (followed by whitespace, ',', '(', ')' or the end) with the name its strategy returns.
 */
@Intercepts(@Signature(type = StatementHandler.class, method = "prepare", args = {Connection.class, Integer.class}))
public class ShardPlugin implements Interceptor {

    private final Map<String, ShardStrategy> strategies = new LinkedHashMap<>();
    private final Map<String, Pattern> patterns = new LinkedHashMap<>();

    public ShardPlugin() {
    }

    public ShardPlugin(Map<String, ShardStrategy> strategies) {
        setStrategies(strategies);
    }

    /** Keys are base table names, values the strategy for that table. */
    public void setStrategies(Map<String, ShardStrategy> strategies) {
        this.strategies.clear();
        this.patterns.clear();
        if (strategies != null) {
            strategies.forEach((table, strategy) -> {
                this.strategies.put(table, strategy);
                this.patterns.put(table, Pattern.compile("(?<![A-Za-z0-9_$])" + Pattern.quote(table) + "(?=[\\s,()]|$)"));
            });
        }
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        Object target = invocation.getTarget();
        MetaObject handler = SystemMetaObject.forObject(target);
        // Other plugins may have wrapped the handler in proxies.
        while (Proxy.isProxyClass(target.getClass())) {
            target = handler.getValue("h.target");
            handler = SystemMetaObject.forObject(target);
        }
        String prefix = target instanceof RoutingStatementHandler ? "delegate." : "";
        BoundSql boundSql = (BoundSql) handler.getValue(prefix + "boundSql");
        MappedStatement mappedStatement = (MappedStatement) handler.getValue(prefix + "mappedStatement");

        String sql = boundSql.getSql();
        String rewritten = sql;
        for (Map.Entry<String, Pattern> entry : patterns.entrySet()) {
            Matcher matcher = entry.getValue().matcher(rewritten);
            if (matcher.find()) {
                String table = entry.getKey();
                String targetTable = strategies.get(table)
                        .getTargetTableName(table, boundSql.getParameterObject(), mappedStatement.getId());
                rewritten = matcher.replaceAll(Matcher.quoteReplacement(targetTable));
            }
        }
        if (!rewritten.equals(sql)) {
            SystemMetaObject.forObject(boundSql).setValue("sql", rewritten);
        }
        return invocation.proceed();
    }
}
