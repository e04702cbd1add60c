package com.zennerix.fossicker.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 业务单号生成：前缀 + 精确到毫秒的时间 + 6位随机数
 */
public final class NidGeneratorUtil {

    private NidGeneratorUtil() {
    }

    public static String getOrderNo(String prefix) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        int random = ThreadLocalRandom.current().nextInt(100000, 1000000);
        return (prefix == null ? "" : prefix) + time + random;
    }
}
