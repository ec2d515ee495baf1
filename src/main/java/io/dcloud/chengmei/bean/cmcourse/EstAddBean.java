/*
 * Carries just the status code of the request that starts a listening streak.
 */
package io.dcloud.chengmei.bean.cmcourse;

/**
 * 开启连续听课天数(newclass/est_add)
 */
public class EstAddBean {

    private int err;

    public int getErr() {
        return err;
    }
}
