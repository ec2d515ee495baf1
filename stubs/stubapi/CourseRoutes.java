/*
 * Registers handlers that answer from the store's "course" section: subject ids are checked
 * against the "common" projects, and per-student progress is read from "study" records. Every
 * lookup is a linear scan, so a class is found by first finding the subject key that lists it in
 * "classes" and then scanning that list again. new_class and liveOfSubject copy each seed entry
 * before removing fields, so the seed itself keeps them. record holds the store's lock while it
 * reads the records.
 */
package stubapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Endpoints of the course tabs: a subject's classes, a class's lessons (recorded or live),
 * the subject's live notices and replays, whether a class may be studied. Seed section "course":
 * classes (by subject s_id), lessons (recorded, by class s_id), live_lessons (by class s_id;
 * live_states 0 live now, 1 not started, 2 replay being made, 3 ended with replay). Study progress
 * comes from the records that the player writes (StudyRoutes, "study" records, play_id = lesson id);
 * a seed lesson's own rect (such as []) is answered as it is when no record replaces it.
 */
final class CourseRoutes {
    private CourseRoutes() {}

    static void register(StubApiServer server) {
        Store store = server.store;

        // 科目下的班级；data1 为学过的班级
        server.route("/newclass/c_course", req -> {
            JSONObject stu = req.student();
            String sid = req.required("s_id", "请选择科目");
            if (!subjectExists(store, sid)) {
                return Store.fail(1, "科目不存在");
            }
            JSONObject course = store.section("course");
            JSONArray list = new JSONArray();
            JSONArray data1 = new JSONArray();
            JSONArray classes = course.getJSONObject("classes").getJSONArray(sid);
            for (int i = 0; classes != null && i < classes.size(); i++) {
                JSONObject cls = classes.getJSONObject(i);
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"s_id", "s_name", "s_typ", "s_year", "s_class_url"}) {
                    item.put(key, cls.get(key));
                }
                list.add(item);
                if (studied(store, stu, cls.getString("s_id"))) {
                    data1.add(new JSONObject().fluentPut("s_id", cls.get("s_id")));
                }
            }
            JSONObject answer = Store.ok(new JSONObject().fluentPut("list", list));
            answer.put("data1", data1);
            return answer;
        });

        // 班级的课节：录播班为 play_*，直播班为已结束的直播(live_*)，都带本人的听课进度 rect
        server.route("/newclass/new_class", req -> {
            JSONObject stu = req.student();
            String sid = req.required("s_id", "请选择课程");
            JSONObject cls = classById(store, sid);
            if (cls == null) {
                return Store.fail(1, "课程不存在");
            }
            JSONObject course = store.section("course");
            boolean live = cls.getIntValue("s_typ") == 2;
            JSONArray lessons = course.getJSONObject(live ? "live_lessons" : "lessons").getJSONArray(sid);
            JSONArray list = new JSONArray();
            for (int i = 0; lessons != null && i < lessons.size(); i++) {
                JSONObject lesson = lessons.getJSONObject(i);
                if (live && lesson.getIntValue("live_states") < 2) {
                    continue;
                }
                JSONObject item = new JSONObject(true);
                item.putAll(lesson);
                item.remove("live_lat");
                item.remove("live_eat");
                JSONObject record = record(store, stu, lesson, live);
                if (record != null) {
                    item.put("rect", new JSONArray().fluentAdd(record));
                }
                list.add(item);
            }
            return Store.ok(new JSONObject().fluentPut("list", list));
        });

        // 班级所在科目中未结束的直播(直播中在前，再按开播时间)
        server.route("/newclass/live_notice", req -> {
            req.student();
            JSONObject cls = classById(store, req.required("s_id", "请选择课程"));
            if (cls == null) {
                return Store.fail(1, "课程不存在");
            }
            JSONArray data = liveOfSubject(store, subjectOf(store, cls.getString("s_id")), 0, 1);
            data.sort((a, b) -> {
                JSONObject x = (JSONObject) a;
                JSONObject y = (JSONObject) b;
                int s = Integer.compare(x.getIntValue("live_states"), y.getIntValue("live_states"));
                return s != 0 ? s : Integer.compare(x.getIntValue("live_lat"), y.getIntValue("live_lat"));
            });
            return Store.ok(data);
        });

        // 科目的直播回看
        server.route("/newclass/review_s", req -> {
            req.student();
            String sid = req.required("s_id", "请选择科目");
            JSONArray list = liveOfSubject(store, sid, 3, 3);
            for (int i = 0; i < list.size(); i++) {
                list.getJSONObject(i).remove("live_states");
            }
            return Store.ok(new JSONObject().fluentPut("list", list));
        });

        // 班级是否可以学习
        server.route("/newclass/enable", req -> {
            req.student();
            JSONObject cls = classById(store, req.required("s_id", "请选择课程"));
            if (cls == null) {
                return Store.fail(1, "课程不存在");
            }
            String msg = cls.getString("enable_msg");
            return msg == null ? Store.done("可以学习") : Store.fail(2, msg);
        });
    }

    private static boolean subjectExists(Store store, String sid) {
        JSONArray projects = store.section("common").getJSONArray("projects");
        for (int i = 0; i < projects.size(); i++) {
            JSONArray subjects = projects.getJSONObject(i).getJSONArray("subject_list");
            for (int j = 0; j < subjects.size(); j++) {
                if (subjects.getJSONObject(j).getString("s_id").equals(sid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 班级所在的科目 s_id，没有为 null */
    private static String subjectOf(Store store, String classId) {
        JSONObject classes = store.section("course").getJSONObject("classes");
        for (String subject : classes.keySet()) {
            JSONArray list = classes.getJSONArray(subject);
            for (int i = 0; i < list.size(); i++) {
                if (list.getJSONObject(i).getString("s_id").equals(classId)) {
                    return subject;
                }
            }
        }
        return null;
    }

    private static JSONObject classById(Store store, String classId) {
        String subject = subjectOf(store, classId);
        if (subject == null) {
            return null;
        }
        JSONArray list = store.section("course").getJSONObject("classes").getJSONArray(subject);
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString("s_id").equals(classId)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** 科目下各直播班中状态在 [from, to] 的直播(副本) */
    private static JSONArray liveOfSubject(Store store, String subject, int from, int to) {
        JSONObject course = store.section("course");
        JSONArray result = new JSONArray();
        JSONArray classes = subject == null ? null : course.getJSONObject("classes").getJSONArray(subject);
        for (int i = 0; classes != null && i < classes.size(); i++) {
            JSONArray lives = course.getJSONObject("live_lessons").getJSONArray(classes.getJSONObject(i).getString("s_id"));
            for (int j = 0; lives != null && j < lives.size(); j++) {
                int state = lives.getJSONObject(j).getIntValue("live_states");
                if (state >= from && state <= to) {
                    result.add(new JSONObject(true).fluentPutAll(lives.getJSONObject(j)));
                }
            }
        }
        return result;
    }

    /** 学生某课节的听课进度（听课记录里本课节听到的位置，总时长为课节时长），没有为 null */
    private static JSONObject record(Store store, JSONObject stu, JSONObject lesson, boolean live) {
        synchronized (store) {
            JSONArray records = store.section("study").getJSONObject("records").getJSONArray(stu.getString("stu_id"));
            for (int i = 0; records != null && i < records.size(); i++) {
                if (records.getJSONObject(i).getIntValue("play_id") == lesson.getIntValue(live ? "live_id" : "play_id")) {
                    return new JSONObject(true).fluentPut("lecture_at", records.getJSONObject(i).getIntValue("lecture_at"))
                            .fluentPut("total_at", lesson.getString(live ? "live_duration" : "play_duration"));
                }
            }
            return null;
        }
    }

    private static boolean studied(Store store, JSONObject stu, String classId) {
        JSONObject course = store.section("course");
        for (String key : new String[]{"lessons", "live_lessons"}) {
            JSONArray lessons = course.getJSONObject(key).getJSONArray(classId);
            for (int i = 0; lessons != null && i < lessons.size(); i++) {
                if (record(store, stu, lessons.getJSONObject(i), key.equals("live_lessons")) != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
