/*
 * Describes the projects the user enrolled in, each with its subjects, as a two-level list under a
 * status code, a message and a session-expiry code.
 */
package io.dcloud.chengmei.bean.cmcourse;

import java.util.List;

/**
 * 已报项目及其科目(person/c_list)
 */
public class CmCourseProlistBean {

    private int err;
    /**
     * Reads 0 when unset, so only negative values such as -1 signal expiry.
     */
    private int error_code;//小于0 登录失效
    private String msg;
    private List<DataBean> data;

    public int getErr() {
        return err;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;//项目id
        private String name;//项目名称
        /**
         * Null if never populated, so guard before iterating a project's subjects.
         */
        private List<SubjectListBean> subject_list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubjectListBean> getSubject_list() {
            return subject_list;
        }

        public static class SubjectListBean {
            private int s_id;//科目id
            private String s_name;//科目名称

            public int getS_id() {
                return s_id;
            }

            public String getS_name() {
                return s_name;
            }
        }
    }
}
