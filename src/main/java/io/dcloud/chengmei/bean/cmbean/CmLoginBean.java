/*
 * Holds the login reply and the student-profile reply in one shape: status fields at the top and a
 * data block with the session token, student and interest flags, counters, the user, the chosen
 * projects and the agreements still to sign. The nested beans only hold values and nothing is
 * checked or computed here, so each flag's meaning rests on the code values noted beside its
 * field.
 */
package io.dcloud.chengmei.bean.cmbean;

import java.util.List;

/**
 * 登录（loginnew/login）与学员信息（person/stu_info）
 */
public class CmLoginBean {
    private int err;
    private String msg;
    /**
     * Separate from err; an unset error_code reads 0, so only a negative value signals an expired
     * session, e.g. -1 does while 0 and 1 do not.
     */
    private int error_code;//小于 0 时登录失效
    private DataBean data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null until populated, and getData() itself may be null, so check both.
         */
        private String token;
        private int is_stu;//1 学员 2 非学员
        private int is_select;//1 未选兴趣 2 已选
        private int is_help;//2 时显示引导
        /**
         * A string, unlike the int ids in p_list, so comparing it with PListBean ids needs a
         * conversion.
         */
        private String like_pid;//意向项目 id
        private int count_order;//已报名课程数
        private int fagliv;//是否显示直播入口
        private UserBean user;
        private List<PListBean> p_list;//意向项目
        /**
         * Null if never populated, so check it before iterating.
         */
        private List<AgreeIdAppListBean> agree_id_app_list;//待签协议

        public String getToken() {
            return token;
        }

        public int getIs_stu() {
            return is_stu;
        }

        public int getIs_select() {
            return is_select;
        }

        public int getIs_help() {
            return is_help;
        }

        public String getLike_pid() {
            return like_pid;
        }

        public int getCount_order() {
            return count_order;
        }

        public int getFagliv() {
            return fagliv;
        }

        public UserBean getUser() {
            return user;
        }

        public List<PListBean> getP_list() {
            return p_list;
        }

        public List<AgreeIdAppListBean> getAgree_id_app_list() {
            return agree_id_app_list;
        }

        public static class UserBean {
            private int stu_id;
            private String stu_phone;

            public int getStu_id() {
                return stu_id;
            }

            public String getStu_phone() {
                return stu_phone;
            }
        }

        public static class PListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class AgreeIdAppListBean {
            private int agr_id;//协议 id
            private int agr_cou;//已尝试签署次数，3 次以上转人工
            private int type;//1 班型协议 2 高阶班型协议
            /**
             * Kept as a string, so leading zeros or letters in the number survive.
             */
            private String bill_no;//合同编号

            public int getAgr_id() {
                return agr_id;
            }

            public int getAgr_cou() {
                return agr_cou;
            }

            public int getType() {
                return type;
            }

            public String getBill_no() {
                return bill_no;
            }
        }
    }
}
