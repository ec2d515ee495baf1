/*
 * Lists practice records as an err code, a msg and entries. Each entry has an id, a practice name,
 * the number of questions done, the number answered right and the update time.
 */
package io.dcloud.chengmei.bean.cmtopic;

import java.util.List;

/**
 * 做题记录（newtopic/t_examlog）
 */
public class CmRecodeBean {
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
        private String name;//练习名称
        private int num;//做题数
        /**
         * Read with num to get accuracy; for example, right 8 with num 10 is 80%. Check for num 0
         * before dividing.
         */
        private int right;//答对数
        private String update_at;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public int getRight() {
            return right;
        }

        public String getUpdate_at() {
            return update_at;
        }
    }
}
