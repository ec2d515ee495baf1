/*
 * Lists the user's saved courses as a status code, a message and a list of subject entries, each
 * with an id, name, delivery type and year.
 */
package io.dcloud.chengmei.bean.cmbean;

import java.util.List;

/**
 * 收藏的课程（person/co_list）
 */
public class CmCollListBean {
    private int err;
    private String msg;
    /**
     * Left null if never populated, so check it before iterating.
     */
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
        private int s_id;//科目 id
        private String s_name;//科目名称
        private int s_typ;//1 录播 2 直播
        private int s_year;//年份，0 时不显示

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
    }
}
