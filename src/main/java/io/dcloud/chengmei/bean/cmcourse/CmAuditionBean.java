/*
 * Groups free trial lessons by category: each data entry names a category and lists its lessons
 * with ids, title, length, lecturer and replay id. Beside err it carries error_code, so session
 * expiry is reported apart from request failure.
 */
package io.dcloud.chengmei.bean.cmcourse;

import java.util.List;

/**
 * 试听课(newclass/audition_sid)
 */
public class CmAuditionBean {

    private int err;
    /**
     * Unset reads 0, so only a negative value marks an expired session.
     */
    private int error_code;//小于0 登录失效
    private List<DataBean> data;

    public int getErr() {
        return err;
    }

    public int getError_code() {
        return error_code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String s_name;//分类名称
        private List<PlayClBean> playCl;//该分类的试听视频

        public String getS_name() {
            return s_name;
        }

        public List<PlayClBean> getPlayCl() {
            return playCl;
        }

        public static class PlayClBean {
            private int play_id;//课节id
            private int play_sid;//科目id
            private String play_name;//标题
            /**
             * Whole seconds, e.g. 3725 is 1 h 2 min 5 s.
             */
            private int play_duration;//时长(秒)
            private String play_instructor;//讲师
            /**
             * A string even though the other ids are ints, so keep it as text when passing it on.
             */
            private String play_replay_id;//回放id

            public int getPlay_id() {
                return play_id;
            }

            public int getPlay_sid() {
                return play_sid;
            }

            public String getPlay_name() {
                return play_name;
            }

            public int getPlay_duration() {
                return play_duration;
            }

            public String getPlay_instructor() {
                return play_instructor;
            }

            public String getPlay_replay_id() {
                return play_replay_id;
            }
        }
    }
}
