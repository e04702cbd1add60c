/*
 * MyBatis mapper for lottery phase rows: key-based CRUD on LotteryPhaseBean plus single-row
 * lookups, a write keyed by lotteryId and phaseId, id lists, paged DTO queries and a detail read.
 */
package com.zennerix.fossicker.activity.domain.lottery;

import com.zennerix.fossicker.activity.facade.model.LotteryDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryCompleteDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryPhaseDetailDTO;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryPhaseQueryParam;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryParam;
import com.zennerix.fossicker.activity.model.vo.lottery.LotteryPhaseBean;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface LotteryPhaseMapper {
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
    int insert(LotteryPhaseBean record);

    /**
     * 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(LotteryPhaseBean record);

    /**
     * 根据指定主键获取一条数据库记录
     *
     * @param id
     */
    LotteryPhaseBean selectByPrimaryKey(Long id);

    /**
     * 动态字段,根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(LotteryPhaseBean record);

    /**
     * 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(LotteryPhaseBean record);

    /**
     * Returns null when no phase matches and fails if the SQL yields several rows, so the
     * statement must narrow the result to one.
     */
    LotteryPhaseBean getLastPhase(@Param("lotteryId") Long lotteryId, @Param("status") Integer status);

    /**
     * Returns the affected row count, so zero means the update matched nothing.
     */
    int setLastPhaseId(@Param("lotteryId") Long lotteryId, @Param("phaseId") Long phaseId);

    List<Long> getAllPhaseByLottery(@Param("lotteryId") Long lotteryId, @Param("phaseId") Long phaseId);

    /**
     * getPhaseByPage and getTopActivePhase return the facade LotteryDTO, not LotteryPhaseBean, so
     * their SQL result maps must fit that type.
     */
    List<LotteryDTO> getPhaseByPage(LotteryQueryParam param);

    LotteryDTO getTopActivePhase();

    List<LotteryCompleteDTO> getPhaseCompleteByPage(LotteryPhaseQueryParam param);

    List<LotteryCompleteDTO> getPhaseDrawByPage(LotteryQueryParam param);

    /**
     * Single unannotated Long, so the SQL may name it freely; null comes back when no phase
     * matches.
     */
    LotteryPhaseDetailDTO getDetail(Long phaseId);

    /**
     * 查询正在进行的期次
     *
     * @return
     */
    List<Long> getGoingPhase();
}
