/*
 * Carries a generic server reply of a status code, a message and an optional string payload, read
 * only through getters.
 */
package io.dcloud.chengmei.bean;

/**
 * 通用结果：err 为 0 时成功，msg 为提示
 */
public class RegistBean {
    private int err;
    private String msg;
    private String data;//部分接口带回的数据（如电子签的文件信息）

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
