/*
 * Lists a subject's past live sessions with id, content, lecturer, start and end times and replay
 * id; unlike the other live beans it carries no status or duration field.
 */
package io.dcloud.chengmei.bean.cmlive;

import java.util.List;

/**
 * 科目的直播回看(newclass/review_s)
 */
public class OpenBackBean {

    private int err;
    private String msg;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null if never populated, so check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int live_id;
            private String live_courseware;//课程内容
            private String live_instructor;//主讲人
            /**
             * Seconds as an int, so the length is live_eat minus live_lat, e.g. 9000 − 3600 =
             * 5400, 1 h 30 min.
             */
            private int live_lat;//开播时间(秒)
            private int live_eat;//结束时间(秒)
            /**
             * Text id, unlike the int live_id.
             */
            private String live_replay_id;//回放id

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

            public String getLive_replay_id() {
                return live_replay_id;
            }
        }
    }
}
