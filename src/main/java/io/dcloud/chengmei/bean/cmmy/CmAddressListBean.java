/*
 * Lists the user's delivery addresses, each with id, recipient, phone, region and street details
 * and a default flag.
 */
package io.dcloud.chengmei.bean.cmmy;

import java.util.List;

/**
 * 我的收货地址（person/my_address）
 */
public class CmAddressListBean {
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
        private String name;//收货人
        private String phone;
        /**
         * Region and street are separate fields, so a full address joins area and then address.
         */
        private String area;//省市区
        private String address;//详细地址
        /**
         * Unset reads 0, so only an explicit 1 marks the default, and the bean does not ensure a
         * single default in the list.
         */
        private int is_default;//1 默认地址

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public int getIs_default() {
            return is_default;
        }
    }
}
