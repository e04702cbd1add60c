/*
 * MyBatis mapper for user gold flow rows. It writes single records, pages through a user's flows,
 * and reads YesterdayGoldFlowBean rows for a startTime to endTime window picked out by tableIndex.
 * This interface declares no delete and no select by key.
 */
package com.zennerix.fossicker.user.domain;

import com.zennerix.fossicker.user.model.entity.UserGoldFlowBean;
import com.zennerix.fossicker.user.model.param.FlowPageParam;
import com.zennerix.fossicker.user.model.vo.YesterdayGoldFlowBean;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserGoldFlowMapper {

    /**
     * The int result is the number of rows inserted.
     */
    int insert(UserGoldFlowBean record);

    int insertSelective(UserGoldFlowBean record);

    int updateByPrimaryKeySelective(UserGoldFlowBean record);

    /**
     * Takes one FlowPageParam, and the mapped statement reads its properties by name. The cash
     * flow listing uses the same parameter type.
     */
    List<UserGoldFlowBean> listUserGoldFlow(FlowPageParam pageParam);

    List<UserGoldFlowBean> listUserGoldFlowByType(@Param("userId") Long userId, @Param("relationId") Long relationId);

    /**
     * 获取昨天升成金币超过服务器最低的数
     *
     * @param tableIndex     tableIndex
     * @param startTime      startTime
     * @param endTime        endTime
     * @param thresholdValue thresholdValue
     * @return List<YesterdayGoldFlowBean>
     */
    List<YesterdayGoldFlowBean> getYesterdayTotal(@Param("tableIndex") Integer tableIndex, @Param("startTime") Date startTime,
                                                  @Param("endTime") Date endTime, @Param("thresholdValue") int thresholdValue);

    /**
     * 同阶段好友金币
     *
     * @param tableIndex tableIndex
     * @param startTime  startTime
     * @param endTime    endTime
     * @return List<YesterdayGoldFlowBean>
     */
    List<YesterdayGoldFlowBean> getYesterdayFriendGold(@Param("tableIndex") Integer tableIndex,
                                                       @Param("startTime") Date startTime, @Param("endTime") Date endTime);

}
