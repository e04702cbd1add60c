package com.zennerix.component.mybatis.utils;

import java.util.List;
import java.util.function.BiConsumer;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionUtils;

/**
 * Stand-in for the component library's MybatisBatchBuilder: written from its callers in this tree.
 * Runs one mapper call per row on a BATCH-executor session; joins a Spring-managed transaction
 * when one is active, otherwise commits itself.
 */
public class MybatisBatchBuilder<M, T> {

    private final Class<M> mapperClass;
    private final List<T> rows;

    private MybatisBatchBuilder(Class<M> mapperClass, List<T> rows) {
        this.mapperClass = mapperClass;
        this.rows = rows;
    }

    public static <M, T> MybatisBatchBuilder<M, T> create(Class<M> mapper, List<T> rows) {
        return new MybatisBatchBuilder<>(mapper, rows);
    }

    public void run(BiConsumer<M, T> action) {
        if (rows == null || rows.isEmpty()) {
            return;
        }
        SqlSessionFactory factory = SqlSessionFactoryHolder.get();
        SqlSession session = SqlSessionUtils.getSqlSession(factory, ExecutorType.BATCH, null);
        try {
            M mapper = session.getMapper(mapperClass);
            for (T row : rows) {
                action.accept(mapper, row);
            }
            session.flushStatements();
            if (!SqlSessionUtils.isSqlSessionTransactional(session, factory)) {
                session.commit(true);
            }
        } finally {
            SqlSessionUtils.closeSqlSession(session, factory);
        }
    }
}
