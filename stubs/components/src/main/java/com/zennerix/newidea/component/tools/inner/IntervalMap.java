package com.zennerix.newidea.component.tools.inner;

import java.util.Date;

/** Stand-in for the component library's IntervalMap: written from its callers in this tree. A start/end time pair. */
public class IntervalMap {

    private final Date startTime;
    private final Date endTime;

    public IntervalMap(Date startTime, Date endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
