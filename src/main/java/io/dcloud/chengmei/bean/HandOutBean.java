/*
 * Handout list response nested as data.list, with getters only. Any level stays null when the
 * response leaves it out, so check getData and then getList before iterating; err and msg carry
 * the status.
 */
package io.dcloud.chengmei.bean;

import java.util.List;

/**
 * 讲义列表（newclass/new_handout）
 */
public class HandOutBean {
    private int err;
    private String msg;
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String r_nname;//讲义名称
            private String r_url;//讲义地址

            public String getR_nname() {
                return r_nname;
            }

            public String getR_url() {
                return r_url;
            }
        }
    }
}
