/*
 * Holds the question-bank totals reply, a status code plus one nested block with the total, done
 * and wrong counts, which stay independent ints with nothing derived here.
 */
package io.dcloud.chengmei.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 题库做题统计（newtopic/h_study）
 */
public class StatisticsBean {
    private int err;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int all;//总题数
        /**
         * do is a Java keyword, so Gson maps the JSON key onto doX through this annotation.
         */
        @SerializedName("do")
        private int doX;//已做题数
        private int err;//错题数

        public int getAll() {
            return all;
        }

        public int getDoX() {
            return doX;
        }

        public int getErr() {
            return err;
        }
    }
}
