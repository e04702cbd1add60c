/*
 * MyBatis mapper for lottery rows held as LotteryBean, with key-based CRUD and four extra
 * statements that take a bare id, a status or a query object.
 */
package com.zennerix.fossicker.activity.domain.lottery;

import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryPageParam;
import com.zennerix.fossicker.model.vo.lottery.LotteryBean;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface LotteryMapper {
    /**
     * 根据主键删除数据库的记录
     *
     * @param id
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 新写入数据库记录
     *
     * @param record
     */
    int insert(LotteryBean record);

    /**
     * 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(LotteryBean record);

    /**
     * 根据指定主键获取一条数据库记录
     *
     * @param id
     */
    LotteryBean selectByPrimaryKey(Long id);

    /**
     * 动态字段,根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(LotteryBean record);

    /**
     * 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(LotteryBean record);

    /**
     * Returns affected rows; zero means no matching id.
     */
    int addNum(Long id);

    List<LotteryBean> getLotteryByPage(LotteryQueryPageParam param);

    /**
     * Single unannotated parameter, so the SQL may name it freely.
     */
    List<Long> getLotteryByOrder(int status);

    /**
     * Takes an int id rather than the Long keys used elsewhere; returns affected rows.
     */
    int updateOrder(int id);
}
