/*
 * Holds the chapter practice list. It has error_code in place of msg, next to err and a single
 * DataBean. That DataBean carries the chapter total and a list of chapter id/name pairs.
 */
package io.dcloud.chengmei.bean.cmtopic;

import java.util.List;

/**
 * 章节练习列表（newtopic/t_list）
 */
public class CmTopicBean {
    private int err;
    private int error_code;//小于 0 时登录失效
    /**
     * Stays null when the response omits it, so check it before reading total or tp_list.
     */
    private DataBean data;

    public int getErr() {
        return err;
    }

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;//章节总数
        private List<TpListBean> tp_list;

        public int getTotal() {
            return total;
        }

        public List<TpListBean> getTp_list() {
            return tp_list;
        }

        public static class TpListBean {
            private int n_id;//章节 id
            private String n_name;//章节名称

            public int getN_id() {
                return n_id;
            }

            public String getN_name() {
                return n_name;
            }
        }
    }
}
