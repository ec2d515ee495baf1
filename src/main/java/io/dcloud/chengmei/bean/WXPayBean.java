/*
 * Carries only the status code and message of a WeChat order request and holds no other fields.
 */
package io.dcloud.chengmei.bean;

/**
 * 微信下单（order/appwxpay_order）：err 为 0 时下单成功
 */
public class WXPayBean {
    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
