/*
 * Q&A list response: data is a list of questions, each with text, image address, teacher answer,
 * time and a list of follow-ups. The classes expose getters only; any absent field stays null (0
 * for id), data and again included.
 */
package io.dcloud.chengmei.bean;

import java.util.List;

/**
 * 公共问答列表（blem/qlist）
 */
public class QuestListBean {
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
        private String content;//问题
        private String img;//问题图片地址
        private String answer;//老师回复，未回复时为空
        private String create_at;//提问时间
        private List<String> again;//追问

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getAnswer() {
            return answer;
        }

        public String getCreate_at() {
            return create_at;
        }

        public List<String> getAgain() {
            return again;
        }
    }
}
