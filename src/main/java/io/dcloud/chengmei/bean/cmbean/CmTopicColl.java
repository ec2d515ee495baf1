/*
 * Lists the subjects holding saved questions, each with its id, name and saved-question count,
 * beside a status code and a message.
 */
package io.dcloud.chengmei.bean.cmbean;

import java.util.List;

/**
 * 题库收藏的科目（newtopic/t_subject_list）
 */
public class CmTopicColl {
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
        private int s_id;
        private String s_name;
        /**
         * Reads 0 when unset, the same as a subject with no saved questions.
         */
        private int num;//收藏题数

        public int getS_id() {
            return s_id;
        }

        public String getS_name() {
            return s_name;
        }

        public int getNum() {
            return num;
        }
    }
}
