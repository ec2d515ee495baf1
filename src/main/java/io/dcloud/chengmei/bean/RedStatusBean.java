/*
 * Red-dot status response; if data is missing getData returns null, and an absent no_read_msg
 * stays 0, which means no dot.
 */
package io.dcloud.chengmei.bean;

/**
 * 一课一题红点状态（blem/qstatus）
 */
public class RedStatusBean {
    private int err;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int no_read_msg;//未读回复数，大于 0 时显示红点

        public int getNo_read_msg() {
            return no_read_msg;
        }
    }
}
