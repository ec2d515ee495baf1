/*
 * Holds a batch of questions as an err code, a msg and entries. Each entry has an id, a type, the
 * question text, options, the collected flag, and the answer and analysis where the response
 * supplies them. The collected flag is the only field with a setter, so it can change in memory
 * after loading.
 */
package io.dcloud.chengmei.bean.cmtopic;

import java.util.List;

/**
 * 一组题目（newtopic/t_questions：小节或试卷的题；newtopic/t_wrong：错题，带答案与解析）
 */
public class CmQuestionBean {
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
        private int tq_id;//题目 id
        private int type;//题型 1 单选 3 判断
        private String content;//题干
        /**
         * Stays null when the response omits it, so check before binding the options to views.
         */
        private List<String> options;//选项（A. …）
        private String answer;//正确答案（只在错题里有）
        private String analysis;//解析（只在错题里有）
        private int is_coll;//1 已收藏

        public int getTq_id() {
            return tq_id;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public List<String> getOptions() {
            return options;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnalysis() {
            return analysis;
        }

        public int getIs_coll() {
            return is_coll;
        }

        /**
         * The only setter in these beans, so the collected flag can be updated in place, for
         * example set to 1, without reloading the list.
         */
        public void setIs_coll(int is_coll) {
            this.is_coll = is_coll;
        }
    }
}
