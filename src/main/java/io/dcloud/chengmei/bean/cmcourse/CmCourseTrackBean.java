/*
 * Returns study history as one entry per day with the time listened and the lesson count.
 */
package io.dcloud.chengmei.bean.cmcourse;

import java.util.List;

/**
 * 学习轨迹(newclass/record_orbit)：按天汇总的听课
 */
public class CmCourseTrackBean {

    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Plain text; parse it with the noted pattern before any date arithmetic.
         */
        private String day;//日期 yyyy-MM-dd
        /**
         * Seconds, e.g. 5400 is 1 h 30 min.
         */
        private int lecture_at;//当天听课时长(秒)
        private int play_count;//当天听的课节数

        public String getDay() {
            return day;
        }

        public int getLecture_at() {
            return lecture_at;
        }

        public int getPlay_count() {
            return play_count;
        }
    }
}
