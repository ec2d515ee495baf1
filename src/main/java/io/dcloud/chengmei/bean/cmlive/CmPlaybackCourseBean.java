/*
 * Groups past course replays by category: each data entry names a category and lists courses with
 * id, name, year, lesson count and lecturer.
 */
package io.dcloud.chengmei.bean.cmlive;

import java.util.List;

/**
 * 往期课程回放(newclass/curr_back)
 */
public class CmPlaybackCourseBean {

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
        private String s_name;//分类名称
        /**
         * Null if never populated, so guard before iterating a category.
         */
        private List<CitemsBean> citems;

        public String getS_name() {
            return s_name;
        }

        public List<CitemsBean> getCitems() {
            return citems;
        }

        public static class CitemsBean {
            private int cid;//课程id
            private String kname;//课程名称
            /**
             * Unset reads 0, so an absent year is hidden the same way as an explicit 0.
             */
            private int s_year;//年份,0 不显示
            private int cscount;//总节数
            /**
             * Free text, unlike the live beans' live_instructor field.
             */
            private String teacher;//主讲人

            public int getCid() {
                return cid;
            }

            public String getKname() {
                return kname;
            }

            public int getS_year() {
                return s_year;
            }

            public int getCscount() {
                return cscount;
            }

            public String getTeacher() {
                return teacher;
            }
        }
    }
}
