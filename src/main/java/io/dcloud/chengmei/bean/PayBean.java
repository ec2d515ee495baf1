/*
 * Order response holding only the status err and the message msg, set by JSON parsing.
 */
package io.dcloud.chengmei.bean;

/**
 * 支付宝下单（order/apppay_order）：err 为 0 时下单成功
 */
public class PayBean {
    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
