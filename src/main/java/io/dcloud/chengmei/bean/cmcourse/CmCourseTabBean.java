/*
 * Gives the recorded-lesson catalogue as data.list, where each lesson carries ids, title,
 * lecturer, length, a status code and a rect list holding playback progress.
 */
package io.dcloud.chengmei.bean.cmcourse;

import java.util.List;

/**
 * 录播课目录(newclass/new_class)
 */
public class CmCourseTabBean {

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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int play_id;//课节id
            private String play_name;
            private String play_instructor;//主讲人
            /**
             * Whole seconds, e.g. 2700 is 45 min.
             */
            private int play_duration;//时长(秒)
            /**
             * Text id, unlike the int play_id.
             */
            private String play_replay_id;//回放id
            private int live_status;//2 回放生成中
            /**
             * Null if never populated, so check it and its size before reading the first entry.
             */
            private List<RectBean> rect;//听课进度

            public int getPlay_id() {
                return play_id;
            }

            public String getPlay_name() {
                return play_name;
            }

            public String getPlay_instructor() {
                return play_instructor;
            }

            public int getPlay_duration() {
                return play_duration;
            }

            public String getPlay_replay_id() {
                return play_replay_id;
            }

            public int getLive_status() {
                return live_status;
            }

            public List<RectBean> getRect() {
                return rect;
            }

            public static class RectBean {
                private int lecture_at;//已听时长(秒)
                /**
                 * A string while lecture_at is an int, so it must be parsed before comparing; e.g.
                 * lecture_at 600 with total_at "1200" means half watched.
                 */
                private String total_at;//视频总时长(秒)

                public int getLecture_at() {
                    return lecture_at;
                }

                public String getTotal_at() {
                    return total_at;
                }
            }
        }
    }
}
