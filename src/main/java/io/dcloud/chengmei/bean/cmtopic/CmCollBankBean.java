/*
 * Lists the user's collected questions as an err code, a msg and entries. Each entry carries a
 * question id, a type and the question text.
 */
package io.dcloud.chengmei.bean.cmtopic;

import java.util.List;

/**
 * 收藏的题目（newtopic/t_clist）
 */
public class CmCollBankBean {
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
        private int tq_id;//题目 id
        private int type;//题型
        private String content;//题干

        public int getTq_id() {
            return tq_id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }
    }
}
