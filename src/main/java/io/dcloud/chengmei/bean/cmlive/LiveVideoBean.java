/*
 * Same catalogue shape as the live lesson list, but each entry also carries rect, a list holding
 * viewing progress with listened and total time.
 */
package io.dcloud.chengmei.bean.cmlive;

import java.util.List;

/**
 * 直播课目录(newclass/new_class)
 */
public class LiveVideoBean {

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
            private int live_id;
            private String live_courseware;//课程内容
            private String live_instructor;//主讲人
            /**
             * Whole seconds, e.g. 3600 is 1 h.
             */
            private int live_duration;//直播时长(秒)
            /**
             * Unset reads 0, which differs from the noted replay-pending code.
             */
            private int live_states;//2 回放生成中
            /**
             * Text id, unlike the int live_id.
             */
            private String live_replay_id;//回放id
            /**
             * Null if never populated, so check it and its size before reading the first entry.
             */
            private List<RectBean> rect;//观看进度

            public int getLive_id() {
                return live_id;
            }

            public String getLive_courseware() {
                return live_courseware;
            }

            public String getLive_instructor() {
                return live_instructor;
            }

            public int getLive_duration() {
                return live_duration;
            }

            public int getLive_states() {
                return live_states;
            }

            public String getLive_replay_id() {
                return live_replay_id;
            }

            public List<RectBean> getRect() {
                return rect;
            }

            public static class RectBean {
                private int lecture_at;//已听时长(秒)
                /**
                 * Text while lecture_at is an int, so parse it before comparing; e.g. lecture_at
                 * 900 with total_at "3600" means a quarter watched.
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
