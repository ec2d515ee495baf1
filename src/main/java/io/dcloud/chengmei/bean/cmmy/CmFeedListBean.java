/*
 * Holds one page of submitted feedback: an err code and msg plus a list of DataBean entries, each
 * with its text, image address, reply and creation time. Only getters exist, so callers can read
 * the fields but never change them.
 */
package io.dcloud.chengmei.bean.cmmy;

import java.util.List;

/**
 * 我的反馈（person/f_list）
 */
public class CmFeedListBean {
    private int err;
    private String msg;
    /**
     * Stays null unless the response carries a data list, so check it before iterating.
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
        private String content;//反馈内容
        private String img;//图片地址
        private String reply;//回复，未回复时为空
        private String create_at;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getReply() {
            return reply;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
