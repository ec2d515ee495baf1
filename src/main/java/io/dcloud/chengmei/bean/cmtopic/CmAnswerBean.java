/*
 * Holds the verdict on one submitted answer: an err code and msg, plus a single DataBean with the
 * right flag, the correct answer and the analysis.
 */
package io.dcloud.chengmei.bean.cmtopic;

/**
 * 交答案的结果（newtopic/t_answer）
 */
public class CmAnswerBean {
    private int err;
    private String msg;
    /**
     * A single object, not a list; it stays null when the response omits it.
     */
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
        private int right;//1 答对
        private String answer;//正确答案
        private String analysis;//解析

        public int getRight() {
            return right;
        }

        public String getAnswer() {
            return answer;
        }

        public String getAnalysis() {
            return analysis;
        }
    }
}
