/*
 * Throttles clicks with two independent timestamps held in static fields, and checks whether a
 * string is made only of ASCII digits.
 */
package io.dcloud.chengmei.util;

/**
 * 防重复点击与数字判断
 */
public class OtherUtils {
    /** 两次点击的最短间隔 */
    private static final int CLICK_DELAY = 1000;
    /** 签署协议按钮两次点击的最短间隔 */
    private static final int CLICKS_DELAY = 2000;
    /**
     * Starts at 0, so the first call always passes.
     */
    private static long lastClickTime;
    private static long lastClicksTime;

    /** 距上次有效点击已过 1 秒时为 true（可以处理这次点击），否则为 false */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Only an accepted click moves the timestamp, so taps at 0, 600 and 1100 ms pass, fail and
        // pass (1100 - 0 >= 1000).
        if (time - lastClickTime >= CLICK_DELAY) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    /** 同上，间隔 2 秒，与 isFastClick 分开计时 */
    public static boolean isFastClicks() {
        long time = System.currentTimeMillis();
        if (time - lastClicksTime >= CLICKS_DELAY) {
            lastClicksTime = time;
            return true;
        }
        return false;
    }

    /** 是否全是数字（null 和空串不是） */
    public static boolean isNumeric(String str) {
        // "12a", "-1" and "" all give false.
        return str != null && str.matches("[0-9]+");
    }
}
