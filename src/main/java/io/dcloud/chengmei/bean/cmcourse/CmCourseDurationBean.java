/*
 * Flat learning-statistics reply, a status code plus total time, days studied and daily average,
 * all as ints.
 */
package io.dcloud.chengmei.bean.cmcourse;

/**
 * 学习统计(newclass/analyse)
 */
public class CmCourseDurationBean {

    private int err;
    private int count;//累计上课时长(秒)
    private int day_co;//累计上课天数
    private int eo_day;//日均上课时长(秒)

    public int getErr() {
        return err;
    }

    public int getCount() {
        return count;
    }

    public int getDay_co() {
        return day_co;
    }

    public int getEo_day() {
        return eo_day;
    }
}
