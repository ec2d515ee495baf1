/*
 * Lists past exam papers and mock papers. Its shape matches CmTopicBean's, except that it carries
 * msg where CmTopicBean has error_code. The DataBean holds the paper total and id/name pairs.
 */
package io.dcloud.chengmei.bean.cmtopic;

import java.util.List;

/**
 * 历年真题/模拟试卷列表（newtopic/t_list，与 CmTopicBean 同接口）
 */
public class PreviousPastBean {
    private int err;
    private String msg;
    /**
     * Stays null unless the response includes it; callers must check it before reading total or
     * the list.
     */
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
        private int total;//试卷总数
        private List<TpListBean> tp_list;

        public int getTotal() {
            return total;
        }

        public List<TpListBean> getTp_list() {
            return tp_list;
        }

        public static class TpListBean {
            private int n_id;//试卷 id
            private String n_name;//试卷名称

            public int getN_id() {
                return n_id;
            }

            public String getN_name() {
                return n_name;
            }
        }
    }
}
