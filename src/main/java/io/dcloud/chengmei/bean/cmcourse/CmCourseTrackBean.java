package io.dcloud.chengmei.bean.cmcourse;

/**
 * 上报听课轨迹(newclass/record_orbit)的结果
 */
public class CmCourseTrackBean {

    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
