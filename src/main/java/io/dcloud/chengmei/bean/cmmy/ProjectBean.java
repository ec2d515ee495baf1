/*
 * Lists the projects a question can be filed under, as an err code, a msg and id/name pairs.
 * OnlineAnswerActivity shows the names in a picker and sends the chosen id as pid.
 */
package io.dcloud.chengmei.bean.cmmy;

import java.util.List;

/**
 * 提问时可选的项目（login/p_list）
 */
public class ProjectBean {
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

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
