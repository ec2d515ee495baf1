/*
 * Holds only a status code and prompt text, with nothing else about the course.
 */
package io.dcloud.chengmei.bean.cmcourse;

/**
 * 课程是否可用(newclass/enable),err 非0 为禁用,msg 为提示
 */
public class ForbiddenBean {

    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
