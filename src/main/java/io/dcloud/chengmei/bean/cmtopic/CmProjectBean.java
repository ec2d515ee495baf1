/*
 * Describes the user's question bank as a nested tree. The response wraps one DataBean, which
 * holds the first-visit flag and a list of projects. Each project carries its id, name and exam
 * time, plus its subjects. Each subject repeats its parent project's id in s_pid, so a subject can
 * be matched to its project without walking the tree.
 */
package io.dcloud.chengmei.bean.cmtopic;

import java.util.List;

/**
 * 学员题库的项目与科目（newtopic/t_first）
 */
public class CmProjectBean {
    private int err;
    private String msg;
    /**
     * One object rather than a list; null unless the response includes it.
     */
    private DataBean data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int fist_topic;//0 时首次进入题库，弹出推荐窗口
        private List<TprojListBean> tproj_list;

        public int getFist_topic() {
            return fist_topic;
        }

        public List<TprojListBean> getTproj_list() {
            return tproj_list;
        }

        public static class TprojListBean {
            private int id;//项目 id
            private String name;//项目名称
            /**
             * Held as an int, so it can be at most 2147483647; an epoch value in milliseconds for
             * current dates would not fit.
             */
            private int exam_at;//考试时间（时间戳）
            private List<SubjectListBean> subject_list;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getExam_at() {
                return exam_at;
            }

            public List<SubjectListBean> getSubject_list() {
                return subject_list;
            }

            public static class SubjectListBean {
                private int s_id;//科目 id
                private int s_pid;//所属项目 id
                private String s_name;

                public int getS_id() {
                    return s_id;
                }

                public int getS_pid() {
                    return s_pid;
                }

                public String getS_name() {
                    return s_name;
                }
            }
        }
    }
}
