/*
 * Holds the reply to a file upload, a status code, a message and the stored file's path as a plain
 * string.
 */
package io.dcloud.chengmei.bean;

/**
 * 上传文件（person/upload）
 */
public class UploadFileBean {
    private int err;
    private String msg;
    private String data;//文件地址（不带 http://）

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
