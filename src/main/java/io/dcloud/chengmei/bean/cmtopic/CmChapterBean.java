/*
 * Lists the sections under a chapter: an err code, a msg and entries with an id, a name, a total
 * question count and a done count.
 */
package io.dcloud.chengmei.bean.cmtopic;

import java.util.List;

/**
 * 章节下的小节（newtopic/t_s_typeReList）
 */
public class CmChapterBean {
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
        private int id;
        private String name;
        private int num;//题数
        /**
         * Read with num to get progress; for example, is_do 3 with num 10 leaves 7 questions to
         * do.
         */
        private int is_do;//已做题数

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public int getIs_do() {
            return is_do;
        }
    }
}
