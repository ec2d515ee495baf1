/*
 * Holds practice-history chart data: an err code, a msg and a list of entries. Each entry pairs a
 * question count with its date.
 */
package io.dcloud.chengmei.bean.cmtopic;

import java.util.List;

/**
 * 做题记录图表（newtopic/t_examlog_ex），每项一根柱子
 */
public class CmChartBean {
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
        /**
         * The bar height; the list order gives the order of the bars.
         */
        private int num;//做题数
        private String update_at;//日期

        public int getNum() {
            return num;
        }

        public String getUpdate_at() {
            return update_at;
        }
    }
}
