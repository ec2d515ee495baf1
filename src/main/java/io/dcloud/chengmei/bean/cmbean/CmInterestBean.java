/*
 * Supplies the selectable interest projects as id and name pairs alongside a status code and a
 * message.
 */
package io.dcloud.chengmei.bean.cmbean;

import java.util.List;

/**
 * 可选的兴趣项目（loginnew/p_list）
 */
public class CmInterestBean {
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

    /** 与 CmLoginBean.DataBean.PListBean 同字段，选中的项目以同样的 json 存入 like_list */
    public static class DataBean {
        /**
         * Defaults to 0 when unset, which cannot be told apart from a real id of 0.
         */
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
