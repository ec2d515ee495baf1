/*
 * No setters, so the values come only from reflective JSON parsing; if data is missing it stays
 * false and no survey is shown.
 */
package io.dcloud.chengmei.bean;

/**
 * 是否有评价问卷（course/if_frame）
 */
public class FrameBean {
    private int err;
    private boolean data;//true 时弹出评价问卷

    public int getErr() {
        return err;
    }

    public boolean isData() {
        return data;
    }
}
