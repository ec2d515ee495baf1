package io.dcloud.chengmei.util;

/**
 * 进度计算
 */
public class XMathUtil {
    /** num 占 total 的百分比，四舍五入取整，如 (3, 4) -> "75"；total 为 0 时为 "NaN" */
    public static String pronum(int num, int total) {
        double percent = (double) num / total * 100;
        if (Double.isNaN(percent) || Double.isInfinite(percent)) {
            return "NaN";
        }
        return String.valueOf(Math.round(percent));
    }
}
