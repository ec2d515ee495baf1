/*
 * Carries only a status code and a message, where a zero code reports an existing account rather
 * than a plain success.
 */
package io.dcloud.chengmei.bean.cmcourse;

/**
 * 手机号是否已注册(loginnew/ck_phone),err 0 为已注册
 */
public class HasRegistBean {

    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
