/*
 * Holds the user's orders as an err code, a msg and a list of DataBean entries, one per order.
 * Each entry has its bill number, course name, price, payment status and creation time. Only
 * getters exist, so the data is read-only here.
 */
package io.dcloud.chengmei.bean.cmmy;

import java.util.List;

/**
 * 我的订单（person/my_order）
 */
public class CmOrderListBean {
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
        private String bill_no;//订单号
        private String name;//课程名称
        /**
         * The price is kept as a String, so parse it before doing any arithmetic.
         */
        private String price;
        private int status;//1 待支付 2 已支付
        private String create_at;

        public int getId() {
            return id;
        }

        public String getBill_no() {
            return bill_no;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
