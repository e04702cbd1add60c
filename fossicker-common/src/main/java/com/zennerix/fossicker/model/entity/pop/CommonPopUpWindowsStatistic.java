/*
 * Keeps Long click and view totals for one pop-up window, keyed by popUpWindowsId, with
 * timestamps.
 */
package com.zennerix.fossicker.model.entity.pop;

import java.util.Date;
import lombok.Data;

@Data
public class CommonPopUpWindowsStatistic {

    private Long id;

    private Long popUpWindowsId;

    private Long clickedTimes;

    private Long viewedTimes;

    private Date createTime;

    private Date modifyTime;
}
