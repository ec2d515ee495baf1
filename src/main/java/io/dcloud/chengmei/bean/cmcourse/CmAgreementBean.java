/*
 * Carries one agreement's title and HTML body under a status code and a message.
 */
package io.dcloud.chengmei.bean.cmcourse;

/**
 * 协议签署信息(agreement/agree_sign_info)
 */
public class CmAgreementBean {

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
        private String agr_name;//协议名称
        /**
         * Holds markup rather than plain text, so shown as plain text it would display its tags.
         */
        private String agr_content;//协议内容(html)

        public String getAgr_name() {
            return agr_name;
        }

        public String getAgr_content() {
            return agr_content;
        }
    }
}
