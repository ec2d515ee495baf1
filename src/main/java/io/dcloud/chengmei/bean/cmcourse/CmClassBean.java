/*
 * Returns the courses under a subject in data.list and, separately, the recently studied ones in
 * data1, which carry only an s_id.
 */
package io.dcloud.chengmei.bean.cmcourse;

import java.util.List;

/**
 * 科目下的课程列表(newclass/c_course)
 */
public class CmClassBean {

    private int err;
    private DataBean data;
    /**
     * A top-level sibling of data, not inside it; to mark the recent course, match each s_id here
     * against the s_id of the list entries, e.g. data1 holding 7 points at the list entry whose
     * s_id is 7.
     */
    private List<Data1Bean> data1;//最近学习的课程

    public int getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    public List<Data1Bean> getData1() {
        return data1;
    }

    public static class DataBean {
        /**
         * Null if never populated, and unreachable when data itself is null.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int s_id;
            private String s_name;
            private int s_typ;//1 录播 2 直播
            private int s_year;//年份,0 不显示
            private String s_class_url;//课程资料地址

            public int getS_id() {
                return s_id;
            }

            public String getS_name() {
                return s_name;
            }

            public int getS_typ() {
                return s_typ;
            }

            public int getS_year() {
                return s_year;
            }

            public String getS_class_url() {
                return s_class_url;
            }
        }
    }

    public static class Data1Bean {
        private int s_id;//对应 list 中的 s_id

        public int getS_id() {
            return s_id;
        }
    }
}
