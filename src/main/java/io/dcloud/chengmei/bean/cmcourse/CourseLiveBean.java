/*
 * Lists a subject's live sessions with their content, lecturer, start and end times, a status code
 * and a viewing address.
 */
package io.dcloud.chengmei.bean.cmcourse;

import java.util.List;

/**
 * 科目的直播通知(newclass/live_notice)
 */
public class CourseLiveBean {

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
        private int live_id;
        private String live_courseware;//课程内容
        private String live_instructor;//主讲人
        /**
         * Both times are in seconds, so the length is live_eat minus live_lat, e.g. 7200 − 3600 =
         * 3600, one hour.
         */
        private int live_lat;//开播时间(秒)
        private int live_eat;//结束时间(秒)
        /**
         * Unset reads 0, the same code as a session in progress, so an absent field cannot be told
         * apart from a live one.
         */
        private int live_states;//0 直播中 1 未开播
        private String live_viewurl;//观看地址

        public int getLive_id() {
            return live_id;
        }

        public String getLive_courseware() {
            return live_courseware;
        }

        public String getLive_instructor() {
            return live_instructor;
        }

        public int getLive_lat() {
            return live_lat;
        }

        public int getLive_eat() {
            return live_eat;
        }

        public int getLive_states() {
            return live_states;
        }

        public String getLive_viewurl() {
            return live_viewurl;
        }
    }
}
