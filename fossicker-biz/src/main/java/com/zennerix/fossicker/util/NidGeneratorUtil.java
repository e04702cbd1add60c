/*
 * Builds withdraw order numbers from a clock reading and a process-wide counter.
 */
package com.zennerix.fossicker.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class NidGeneratorUtil {

    private static final AtomicInteger SEQ = new AtomicInteger();

    private NidGeneratorUtil() {
    }

    /**
     * 提现订单号：渠道 + 时间（到毫秒） + 4位序号
     */
    public static String getOrderNo(String withdrawChannel) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // The mask keeps the value non-negative after the counter overflows, so the modulo gives 0
        // to 9999. Sequence 12 with channel "A" yields "A", then 17 time digits, then "0012"; a
        // null channel adds nothing.
        return (withdrawChannel == null ? "" : withdrawChannel) + time + String.format("%04d", (SEQ.getAndIncrement() & 0x7fffffff) % 10000);
    }
}
