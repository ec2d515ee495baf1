/*
 * Reports how many questions a chapter has per question type, as an err code, a msg and a list of
 * type, name and count entries.
 */
package io.dcloud.chengmei.bean.cmmy;

import java.util.List;

/**
 * 章节各题型题数（newtopic/t_type_num）
 */
public class IntroduceBean {
    private int err;
    private String msg;
    /**
     * Stays null unless the response includes the list.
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
        private int type;//题型
        private String name;//题型名称
        private int num;//题数

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
