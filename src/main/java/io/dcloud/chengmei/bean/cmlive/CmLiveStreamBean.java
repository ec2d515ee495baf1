/*
 * Models several live-class list replies in one shape: data.list holds entries with subject and
 * project names, year, status, lecturer, times, booking flag, content, viewing and courseware
 * addresses, platform and replay id. Only ListBean is Serializable, so single entries can go
 * through Java serialization, and it alone has a setter, for is_msg, letting the booking flag
 * change on an entry already held.
 */
package io.dcloud.chengmei.bean.cmlive;

import java.io.Serializable;
import java.util.List;

/**
 * 直播预告/开课预告/直播回看(newclass/live_not, open_class, review, playback)
 */
public class CmLiveStreamBean {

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

        public static class ListBean implements Serializable {
            /**
             * Fixed version id for Java serialization; reading back a serialized entry depends on
             * it matching the class.
             */
            private static final long serialVersionUID = 1L;

            private int live_id;
            private String s_name;//科目名称
            private String ss_name;//项目名称
            private int years;//年份,0 不显示
            /**
             * Unset reads 0, the in-progress code.
             */
            private int live_states;//0 直播中 1 未开播
            private String live_instructor;//主讲人
            /**
             * Seconds as an int, so the length is live_eat minus live_lat, e.g. 5400 − 1800 = 3600
             * s.
             */
            private int live_lat;//开播时间(秒)
            private int live_eat;//结束时间(秒)
            private int is_msg;//1 已预约
            private String live_courseware;//课程内容
            /**
             * The room and user ids travel inside this string's query rather than as separate
             * fields.
             */
            private String live_viewurl;//观看地址,参数里带 roomid/userid
            private int live_platform;//直播平台
            private String cla_url;//课件地址
            private String live_replay_id;//回放id(回放列表)

            public int getLive_id() {
                return live_id;
            }

            public String getS_name() {
                return s_name;
            }

            public String getSs_name() {
                return ss_name;
            }

            public int getYears() {
                return years;
            }

            public int getLive_states() {
                return live_states;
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

            public int getIs_msg() {
                return is_msg;
            }

            /**
             * The only mutator in this bean, so an entry can record a new booking state, e.g. 1
             * after booking.
             */
            public void setIs_msg(int is_msg) {
                this.is_msg = is_msg;
            }

            public String getLive_courseware() {
                return live_courseware;
            }

            public String getLive_viewurl() {
                return live_viewurl;
            }

            public int getLive_platform() {
                return live_platform;
            }

            public String getCla_url() {
                return cla_url;
            }

            public String getLive_replay_id() {
                return live_replay_id;
            }
        }
    }
}
