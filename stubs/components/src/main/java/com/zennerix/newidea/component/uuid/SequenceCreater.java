package com.zennerix.newidea.component.uuid;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the component library's SequenceCreater: written from its callers in this tree.
 * Snowflake-style ids: millis since a fixed epoch (41 bits) | worker id (10 bits) | sequence (12 bits).
 */
@Component
public class SequenceCreater {

    /** 2020-01-01T00:00:00Z. */
    private static final long EPOCH = 1577836800000L;
    private static final long SEQUENCE_MASK = (1L << 12) - 1;

    private final long workerId;
    private long lastMillis = -1L;
    private long sequence = 0L;

    public SequenceCreater(@Value("${fossicker.worker-id:1}") long workerId) {
        this.workerId = workerId & ((1L << 10) - 1);
    }

    public synchronized Long nextLongId() {
        long now = System.currentTimeMillis();
        if (now < lastMillis) {
            now = lastMillis;
        }
        if (now == lastMillis) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                while (now <= lastMillis) {
                    now = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastMillis = now;
        return ((now - EPOCH) << 22) | (workerId << 12) | sequence;
    }

    public String nextStringId() {
        return String.valueOf(nextLongId());
    }
}
