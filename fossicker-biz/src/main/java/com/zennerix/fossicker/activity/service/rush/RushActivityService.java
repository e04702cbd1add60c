/*
 * Declares the service contract for rush activities: fetch one activity's details by id, list
 * every rush entry, and change an entry's open time or status, with each update reporting its
 * outcome as a Message.
 */
package com.zennerix.fossicker.activity.service.rush;

import com.zennerix.fossicker.activity.model.dto.RushActivityDTO;
import com.zennerix.fossicker.activity.model.vo.ActivityRush;
import com.zennerix.newidea.component.vo.Message;

import java.util.List;

public interface RushActivityService {

    RushActivityDTO getRushActivity(Long activityId);

    List<ActivityRush> listActivityRush();

    Message updateOpenTime(ActivityRush activityRush);

    Message updateStatus(ActivityRush activityRush);
}
