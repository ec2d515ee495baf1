/*
 * Lists the projects that have saved questions, each entry only an id and a name, next to the
 * usual status code and message.
 */
package io.dcloud.chengmei.bean.cmbean;

import java.util.List;

/**
 * 有收藏题目的项目（person/coll_class_list）
 */
public class CmCollProBean {
    private int err;
    private String msg;
    /**
     * Null if never populated, so check it before iterating.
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
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
