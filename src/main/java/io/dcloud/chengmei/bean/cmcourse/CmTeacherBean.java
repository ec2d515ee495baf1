/*
 * Lists the student's study managers, each with an id and two name fields, under a status code.
 */
package io.dcloud.chengmei.bean.cmcourse;

import java.util.List;

/**
 * 学管师(blem/t_list)
 */
public class CmTeacherBean {

    private int err;
    private List<ListBean> list;

    public int getErr() {
        return err;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int teac_uid;//学管师id
        /**
         * Independent of teac_u_name, and either can be null on its own.
         */
        private String teacher_name;
        private String teac_u_name;//学管师姓名

        public int getTeac_uid() {
            return teac_uid;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeac_u_name() {
            return teac_u_name;
        }
    }
}
