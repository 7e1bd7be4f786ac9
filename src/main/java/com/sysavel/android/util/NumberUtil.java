/*
 * Number formatting: rounding a float to a set number of decimals, and writing a pace in seconds
 * as minutes'seconds''.
 */
package com.sysavel.android.util;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class NumberUtil {

    /**
     * 获取小数
     */
    public static float getDecimal(float number, int dot) {
        // new BigDecimal(float) takes the float's exact binary value, so 2.675f, stored just below
        // 2.675, rounds to 2.67 at two places.
        return new BigDecimal(number).setScale(dot, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 获取配速的文本
     */
    public static CharSequence getPaceString(long second) {
        // For 330 seconds: min 5, sec 330 - 300 = 30, giving "05'30''".
        long min = TimeUnit.SECONDS.toMinutes(second);
        long sec = second - 60 * min;
        return String.format("%s'%s''", min >= 10 ? String.valueOf(min) : "0" + min, sec >= 10 ? String.valueOf(sec) : "0" + sec);
    }

}
