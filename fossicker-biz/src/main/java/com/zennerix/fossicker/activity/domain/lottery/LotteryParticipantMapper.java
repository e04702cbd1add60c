/*
 * MyBatis mapper for lottery participant rows: key-based CRUD on LotteryParticipantBean plus reads
 * that return counts, join history, participant DTOs and join codes. Single-argument methods
 * without @Param let the SQL name their argument freely, while the two-argument reads bind phaseId
 * with userId or userType by name.
 */
package com.zennerix.fossicker.activity.domain.lottery;

import com.zennerix.fossicker.activity.model.dto.lottery.LotteryHistoryDTO;
import com.zennerix.fossicker.activity.model.dto.lottery.LotteryParticipantDTO;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryPhaseQueryParam;
import com.zennerix.fossicker.activity.model.param.lottery.LotteryQueryParam;
import com.zennerix.fossicker.activity.model.vo.lottery.JoinHistoryBean;
import com.zennerix.fossicker.activity.model.vo.lottery.LotteryParticipantBean;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface LotteryParticipantMapper {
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
    int insert(LotteryParticipantBean record);

    /**
     * 动态字段,写入数据库记录
     *
     * @param record
     */
    int insertSelective(LotteryParticipantBean record);

    /**
     * 根据指定主键获取一条数据库记录
     *
     * @param id
     */
    LotteryParticipantBean selectByPrimaryKey(Long id);

    /**
     * 动态字段,根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKeySelective(LotteryParticipantBean record);

    /**
     * 根据主键来更新符合条件的数据库记录
     *
     * @param record
     */
    int updateByPrimaryKey(LotteryParticipantBean record);


    /**
     * The primitive int return means the SQL must produce a value; MyBatis rejects a null result
     * for primitive returns.
     */
    int getRealUserCount(Long id);

    List<JoinHistoryBean> getUserJoinHistory(Long id);

    /**
     * Takes the same LotteryPhaseQueryParam type as LotteryPhaseMapper.getPhaseCompleteByPage, so
     * both read criteria from one parameter shape.
     */
    List<LotteryParticipantDTO> getParticipantByPage(LotteryPhaseQueryParam param);

    /**
     * 获取参与人列表
     *
     * @param phaseId
     * @param userType
     * @return
     */
    List<LotteryParticipantDTO> getParticipant(@Param("phaseId") Long phaseId, @Param("userType") Byte userType);

    List<LotteryHistoryDTO> getUserHistoryByPage(LotteryQueryParam param);

    List<String> getJoinHistoryCodes(@Param("phaseId") Long phaseId, @Param("userId") Long userId);

    /**
     * 根据期次获取虚拟用户
     *
     * @param id
     * @return
     */
    List<LotteryParticipantDTO> getVitrualUser(Long id);
}
