/*
 * Carries the student profile as a list of entries with name, phone, avatar path and email, plus a
 * status code, a message and an expiry code.
 */
package io.dcloud.chengmei.bean.cmcourse;

import java.util.List;

/**
 * 学员信息(blem/u_list)
 */
public class CmPersonalBean {

    private int err;
    /**
     * Unset reads 0, which differs from the expiry code.
     */
    private int error_code;//-1 登录失效
    private String msg;
    /**
     * Read the first entry only after checking the list is non-null and non-empty.
     */
    private List<ListBean> list;

    public int getErr() {
        return err;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String stu_name;
        private String stu_phone;
        private String stu_file;//头像地址,可不带 http://
        private String stu_email;

        public String getStu_name() {
            return stu_name;
        }

        public String getStu_phone() {
            return stu_phone;
        }

        public String getStu_file() {
            return stu_file;
        }

        public String getStu_email() {
            return stu_email;
        }
    }
}
