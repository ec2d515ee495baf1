/*
 * Holds only the status code and message returned after marking the guide as seen.
 */
package io.dcloud.chengmei.bean.cmcourse;

/**
 * 引导已看(person/no_help)
 */
public class CmguidanceBean {

    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
