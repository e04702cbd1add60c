/*
 * MyBatis mapper joining task definitions (ActivityTask) with per-user task rows
 * (ActivityUserTask). It lists enabled tasks, seeds a user's rows in bulk or one at a time, marks
 * tasks complete, claims rewards and runs bulk hide or reset passes. Per-user rows are found
 * either by their own id or by the pair of user id and task code.
 */
package com.zennerix.fossicker.activity.domain;

import com.zennerix.fossicker.activity.model.vo.ActivityTask;
import com.zennerix.fossicker.activity.model.vo.ActivityTaskListVo;
import com.zennerix.fossicker.activity.model.vo.ActivityUserTask;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActivityTaskMapper {

    List<ActivityTaskListVo> listEnableTask();

    ActivityUserTask queryUserTaskById(@Param("id") Long id);

    ActivityUserTask query(@Param("userId") Long userId, @Param("taskCode") String taskCode);

    /**
     * Takes the bind id plus two residue times, one before and one after the claim, each bound by
     * name for the mapped statement.
     */
    Boolean obtain(@Param("bindId") Long bindId, @Param("preResidueTime") Integer preResidueTime, @Param("afterResidueTime") Integer afterResidueTime);

    Boolean updateReward(@Param("userId") Long userId, @Param("taskCode") String taskCode);

    ActivityTask queryById(@Param("id") Long id);

    ActivityTask queryByTaskCode(@Param("taskCode") String taskCode);

    Integer countByUserId(Long userId);

    List<ActivityTask> listAll();

    Boolean batchAddUserTasks(@Param("userTasks") List<ActivityUserTask> userTasks);

    Boolean taskComplete(@Param("userId") Long userId, @Param("taskCode") String taskCode);

    /**
     * These four methods return void, so a caller cannot learn how many rows were changed.
     */
    void completeById(Long id);

    void hideFinishedNoviceTask();

    void resetEverydayTask();

    void addOne(ActivityUserTask userTask);
}
