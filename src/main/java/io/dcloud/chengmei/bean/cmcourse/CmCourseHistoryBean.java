/*
 * Lists the user's lecture history, one entry per lesson with its ids, title, time listened and
 * when it was heard.
 */
package io.dcloud.chengmei.bean.cmcourse;

import java.util.List;

/**
 * 听课记录(newclass/record_list)
 */
public class CmCourseHistoryBean {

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
        private int play_id;//课节id
        private String play_name;
        /**
         * Text id, unlike the int play_id.
         */
        private String play_replay_id;//回放id
        /**
         * Seconds already played, e.g. 1530 is 25 min 30 s.
         */
        private int lecture_at;//已听时长(秒)
        /**
         * Kept as the server's text and not parsed into a date here.
         */
        private String add_time;//听课时间
        private int s_id;//科目id

        public int getPlay_id() {
            return play_id;
        }

        public String getPlay_name() {
            return play_name;
        }

        public String getPlay_replay_id() {
            return play_replay_id;
        }

        public int getLecture_at() {
            return lecture_at;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getS_id() {
            return s_id;
        }
    }
}
