/*
 * Holds where to resume practice: only an err code and a DataBean, with no msg. The DataBean
 * carries the saved content and a type that picks how to resume.
 */
package io.dcloud.chengmei.bean.cmtopic;

/**
 * 继续刷题（newtopic/t_do_continue）
 */
public class CountinueBean {
    private int err;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The content is JSON kept as text, so it must be parsed a second time to reach its
         * fields.
         */
        private String content;//上次做题的 json（tq_id、is_do、name），为空时不显示
        private int type;//0 接着做题 1 打开章节

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }
    }
}
