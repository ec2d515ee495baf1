/*
 * Lists the agreements the user has signed, each with its id, title and an address for viewing the
 * signed copy.
 */
package io.dcloud.chengmei.bean.cmlive;

import java.util.List;

/**
 * 已签协议(agreement/agree_sign_list)
 */
public class LookOrderBean {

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
        private int agr_id;//协议id
        private String agr_name;//协议名称
        /**
         * Held as given; the bean does not check or complete the address.
         */
        private String view_url;//查看地址

        public int getAgr_id() {
            return agr_id;
        }

        public String getAgr_name() {
            return agr_name;
        }

        public String getView_url() {
            return view_url;
        }
    }
}
