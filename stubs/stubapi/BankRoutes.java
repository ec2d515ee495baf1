/*
 * Registers the /newtopic handlers on the server, and each handler first resolves the student with
 * req.student(). The handlers read the question units from the store's "bank" section, and state()
 * lazily creates each student's record, which the state-touching handlers lock on the store to
 * use. t_answer writes that record: the answer result, the wrong list (newest first, cleared when
 * the answer is right), one log entry per section or paper, daily counts per subject and date, and
 * the continue pointer. h_study, t_wrong, t_examlog, t_examlog_ex and t_do_continue read the
 * record back. group() finds a section or paper by id, or finds the group that holds question -id
 * when the id is negative.
 */
package stubapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the bank area (/newtopic/*): the question bank of seed "bank".units per subject
 * (type_id 2 chapters with sections, 1 past papers, 3 mock papers; a section or a paper is a group of
 * questions). What a student does is kept in "bank".state[stu_id]: answers, wrong list, collections,
 * the practice record, answers per day and where to continue.
 */
final class BankRoutes {
    private BankRoutes() {}

    static void register(StubApiServer server) {
        Store store = server.store;
        // 学员已购项目及其科目；第一次进入题库时 fist_topic 为 0
        server.route("/newtopic/t_first", req -> {
            JSONObject stu = req.student();
            synchronized (store) {
                JSONObject state = state(store, stu);
                JSONObject data = obj("fist_topic", state.getBooleanValue("entered") ? 1 : 0, "tproj_list", bought(store, stu));
                state.put("entered", true);
                return Store.ok(data);
            }
        });
        // 章节 / 试卷列表，分页
        server.route("/newtopic/t_list", req -> {
            req.student();
            int sid = Integer.parseInt(req.required("sid", "请选择科目"));
            int typeId = req.intParam("type_id", 2);
            int page = Math.max(1, req.intParam("page", 1));
            int pnum = Math.max(1, req.intParam("pnum", 15));
            List<Object> all = new ArrayList<>();
            for (JSONObject unit : units(store)) {
                if (unit.getIntValue("s_id") == sid && unit.getIntValue("type_id") == typeId) {
                    all.add(obj("n_id", unit.get("n_id"), "n_name", unit.get("n_name")));
                }
            }
            int from = Math.min(all.size(), (page - 1) * pnum);
            return Store.ok(obj("total", all.size(), "tp_list", all.subList(from, Math.min(all.size(), from + pnum))));
        });
        server.route("/newtopic/t_do_continue", req -> {
            JSONObject stu = req.student();
            String sid = req.required("s_id", "请选择科目");
            synchronized (store) {
                JSONObject cont = state(store, stu).getJSONObject("cont").getJSONObject(sid);
                return Store.ok(cont != null ? cont : obj("content", "", "type", 0));
            }
        });
        // 统计：科目总题数、已做、错题
        server.route("/newtopic/h_study", req -> {
            JSONObject stu = req.student();
            int sid = Integer.parseInt(req.required("sid", "请选择科目"));
            synchronized (store) {
                JSONObject state = state(store, stu);
                int all = 0;
                int done = 0;
                for (JSONObject unit : units(store)) {
                    for (JSONObject group : unit.getIntValue("s_id") == sid ? groups(unit) : Collections.<JSONObject>emptyList()) {
                        all += group.getJSONArray("questions").size();
                        done += answered(state, group, false);
                    }
                }
                return Store.ok(obj("all", all, "do", done, "err", questions(store, state.getJSONArray("wrong"), sid).size()));
            }
        });
        // 章节下的小节与已做题数
        server.route("/newtopic/t_s_typeReList", req -> {
            JSONObject stu = req.student();
            JSONObject unit = unit(store, req.intParam("n_id", 0));
            if (unit == null || unit.getJSONArray("sections") == null) {
                return Store.fail(1, "章节不存在");
            }
            synchronized (store) {
                JSONArray list = new JSONArray();
                for (JSONObject section : groups(unit)) {
                    list.add(obj("id", section.get("id"), "name", section.get("name"),
                            "num", section.getJSONArray("questions").size(), "is_do", answered(state(store, stu), section, false)));
                }
                return Store.ok(list);
            }
        });
        // 章节各题型题数
        server.route("/newtopic/t_type_num", req -> {
            req.student();
            JSONObject unit = unit(store, req.intParam("n_id", 0));
            if (unit == null) {
                return Store.fail(1, "章节不存在");
            }
            JSONObject types = store.section("bank").getJSONObject("types");
            JSONArray list = new JSONArray();
            for (String type : types.keySet()) {
                int num = 0;
                for (JSONObject group : groups(unit)) {
                    for (Object q : group.getJSONArray("questions")) {
                        num += ((JSONObject) q).getString("type").equals(type) ? 1 : 0;
                    }
                }
                if (num > 0) {
                    list.add(obj("type", Integer.parseInt(type), "name", types.get(type), "num", num));
                }
            }
            return Store.ok(list);
        });
        // 小节或试卷的题目（不带答案）
        server.route("/newtopic/t_questions", req -> {
            JSONObject stu = req.student();
            JSONObject[] found = group(store, req.intParam("n_id", 0));
            if (found == null) {
                return Store.fail(1, "题目不存在");
            }
            synchronized (store) {
                JSONArray coll = state(store, stu).getJSONArray("coll");
                JSONArray list = new JSONArray();
                for (Object o : found[0].getJSONArray("questions")) {
                    JSONObject q = (JSONObject) o;
                    list.add(obj("tq_id", q.get("tq_id"), "type", q.get("type"), "content", q.get("content"),
                            "options", q.get("options"), "is_coll", coll.contains(q.getIntValue("tq_id")) ? 1 : 0));
                }
                return Store.ok(list);
            }
        });
        // 交答案：判对错，记入统计、错题、做题记录、每日题数与继续刷题
        server.route("/newtopic/t_answer", req -> {
            JSONObject stu = req.student();
            JSONObject[] found = group(store, Integer.parseInt(req.required("n_id", "缺少练习")));
            int tqId = Integer.parseInt(req.required("tq_id", "缺少题目"));
            String answer = req.required("answer", "请选择答案");
            JSONArray questions = found == null ? new JSONArray() : found[0].getJSONArray("questions");
            int index = -1;
            for (int i = 0; i < questions.size(); i++) {
                index = questions.getJSONObject(i).getIntValue("tq_id") == tqId ? i : index;
            }
            if (index < 0) {
                return Store.fail(1, "题目不存在");
            }
            JSONObject group = found[0];
            JSONObject q = questions.getJSONObject(index);
            boolean right = q.getString("answer").equals(answer);
            synchronized (store) {
                JSONObject state = state(store, stu);
                state.getJSONObject("answers").put("" + tqId, right ? 1 : 0);
                JSONArray wrong = state.getJSONArray("wrong");
                wrong.remove((Object) tqId);
                if (!right) {
                    wrong.add(0, tqId);
                }
                int sid = found[2].getIntValue("s_id");
                // 做题记录：每个小节 / 试卷一条，最近做的在前
                JSONArray log = state.getJSONArray("log");
                log.removeIf(entry -> ((JSONObject) entry).getIntValue("id") == id(group));
                log.add(0, obj("id", id(group), "s_id", sid, "name", name(group), "num", answered(state, group, false),
                        "right", answered(state, group, true), "update_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
                JSONObject daily = state.getJSONObject("daily");
                daily.putIfAbsent("" + sid, new JSONObject());
                String today = day(Calendar.getInstance());
                daily.getJSONObject("" + sid).put(today, daily.getJSONObject("" + sid).getIntValue(today) + 1);
                // 继续刷题：小节做完时打开章节（type 1），否则接着做下一题（type 0）
                JSONObject content;
                if (index + 1 >= questions.size() && found[1] != null) {
                    int done = 0;
                    for (JSONObject section : groups(found[1])) {
                        done += answered(state, section, false);
                    }
                    content = obj("tq_id", found[1].get("n_id"), "is_do", done, "name", found[1].get("n_name"));
                } else {
                    content = obj("tq_id", id(group), "is_do", index + 1, "name", name(group));
                }
                state.getJSONObject("cont").put("" + sid, obj("content", content.toJSONString(), "type", content.getIntValue("tq_id") == id(group) ? 0 : 1));
            }
            JSONObject result = Store.ok(obj("right", right ? 1 : 0, "answer", q.get("answer"), "analysis", q.get("analysis")));
            result.put("msg", right ? "回答正确" : "回答错误");
            return result;
        });
        // 收藏 / 取消收藏
        server.route("/newtopic/t_coll", req -> {
            JSONObject stu = req.student();
            int tqId = Integer.parseInt(req.required("tq_id", "缺少题目"));
            synchronized (store) {
                JSONArray coll = state(store, stu).getJSONArray("coll");
                if (coll.remove((Object) tqId)) {
                    return Store.done("已取消收藏");
                }
                if (group(store, -tqId) == null) {
                    return Store.fail(1, "题目不存在");
                }
                coll.add(0, tqId);
                return Store.done("收藏成功");
            }
        });
        server.route("/newtopic/t_clist", req -> {
            JSONObject stu = req.student();
            int sid = Integer.parseInt(req.required("sid", "请选择科目"));
            synchronized (store) {
                JSONArray list = new JSONArray();
                for (JSONObject q : questions(store, state(store, stu).getJSONArray("coll"), sid)) {
                    list.add(obj("tq_id", q.get("tq_id"), "type", q.get("type"), "content", q.get("content")));
                }
                return Store.ok(list);
            }
        });
        // 已购科目及各科收藏题数
        server.route("/newtopic/t_subject_list", req -> {
            JSONObject stu = req.student();
            synchronized (store) {
                JSONArray coll = state(store, stu).getJSONArray("coll");
                JSONArray list = new JSONArray();
                for (Object p : bought(store, stu)) {
                    for (Object s : ((JSONObject) p).getJSONArray("subject_list")) {
                        JSONObject subject = (JSONObject) s;
                        list.add(obj("s_id", subject.get("s_id"), "s_name", subject.get("s_name"),
                                "num", questions(store, coll, subject.getIntValue("s_id")).size()));
                    }
                }
                return Store.ok(list);
            }
        });
        server.route("/newtopic/t_examlog", req -> {
            JSONObject stu = req.student();
            int sid = Integer.parseInt(req.required("sid", "请选择科目"));
            synchronized (store) {
                JSONArray list = new JSONArray();
                for (Object o : state(store, stu).getJSONArray("log")) {
                    if (((JSONObject) o).getIntValue("s_id") == sid) {
                        list.add(o);
                    }
                }
                return Store.ok(list);
            }
        });
        // 图表：type 1 近 7 天，2 近 4 周（标签为周一），3 近 6 个月；每项为这段时间的做题数
        server.route("/newtopic/t_examlog_ex", req -> {
            JSONObject stu = req.student();
            String sid = req.required("sid", "请选择科目");
            int type = req.intParam("type", 1);
            synchronized (store) {
                JSONObject daily = state(store, stu).getJSONObject("daily").getJSONObject(sid);
                JSONArray list = new JSONArray();
                for (int i = (type == 1 ? 7 : type == 2 ? 4 : 6) - 1; i >= 0; i--) {
                    Calendar from = Calendar.getInstance();
                    if (type == 1) {
                        from.add(Calendar.DAY_OF_MONTH, -i);
                    } else if (type == 2) {
                        from.add(Calendar.DAY_OF_MONTH, -((from.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * i);
                    } else {
                        from.set(Calendar.DAY_OF_MONTH, 1);
                        from.add(Calendar.MONTH, -i);
                    }
                    Calendar to = (Calendar) from.clone();
                    to.add(type == 1 ? Calendar.DAY_OF_MONTH : type == 2 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH, 1);
                    int num = 0;
                    for (String date : daily == null ? Collections.<String>emptySet() : daily.keySet()) {
                        num += date.compareTo(day(from)) >= 0 && date.compareTo(day(to)) < 0 ? daily.getIntValue(date) : 0;
                    }
                    String label = new SimpleDateFormat(type == 3 ? "MM月" : "MM-dd", Locale.CHINA).format(from.getTime());
                    list.add(obj("num", num, "update_at", label));
                }
                return Store.ok(list);
            }
        });
        // 错题（带答案与解析），最近答错的在前
        server.route("/newtopic/t_wrong", req -> {
            JSONObject stu = req.student();
            int sid = Integer.parseInt(req.required("sid", "请选择科目"));
            synchronized (store) {
                return Store.ok(questions(store, state(store, stu).getJSONArray("wrong"), sid));
            }
        });
    }

    /** {k1: v1, k2: v2, ...}，键按给的顺序 */
    private static JSONObject obj(Object... kv) {
        JSONObject json = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            json.put((String) kv[i], kv[i + 1]);
        }
        return json;
    }

    private static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** 学员的做题状态，没有时建一份 */
    private static JSONObject state(Store store, JSONObject stu) {
        JSONObject all = store.section("bank").getJSONObject("state");
        String key = stu.getString("stu_id");
        if (!all.containsKey(key)) {
            all.put(key, obj("entered", false, "answers", new JSONObject(), "wrong", new JSONArray(), "coll", new JSONArray(),
                    "log", new JSONArray(), "daily", new JSONObject(), "cont", new JSONObject()));
        }
        return all.getJSONObject(key);
    }

    /** common.projects 中学员已购（bank.bought[stu_id]）的项目 */
    private static JSONArray bought(Store store, JSONObject stu) {
        JSONArray ids = store.section("bank").getJSONObject("bought").getJSONArray(stu.getString("stu_id"));
        JSONArray list = new JSONArray();
        for (Object p : store.section("common").getJSONArray("projects")) {
            if (ids != null && ids.contains(((JSONObject) p).getIntValue("id"))) {
                list.add(p);
            }
        }
        return list;
    }

    private static List<JSONObject> units(Store store) {
        return store.section("bank").getJSONArray("units").toJavaList(JSONObject.class);
    }

    private static JSONObject unit(Store store, int nId) {
        for (JSONObject unit : units(store)) {
            if (unit.getIntValue("n_id") == nId) {
                return unit;
            }
        }
        return null;
    }

    /** 章节的小节；试卷本身就是一组题 */
    private static List<JSONObject> groups(JSONObject unit) {
        JSONArray sections = unit.getJSONArray("sections");
        return sections != null ? sections.toJavaList(JSONObject.class) : Collections.singletonList(unit);
    }

    private static int id(JSONObject group) {
        return group.containsKey("n_id") ? group.getIntValue("n_id") : group.getIntValue("id");
    }

    private static String name(JSONObject group) {
        return group.containsKey("n_name") ? group.getString("n_name") : group.getString("name");
    }

    /**
     * 小节或试卷 id 的 {组, 所属章节（试卷为 null）, 所属单元}；id 为负时找题目 -id 所在的组
     */
    private static JSONObject[] group(Store store, int id) {
        for (JSONObject unit : units(store)) {
            for (JSONObject group : groups(unit)) {
                boolean hit = id(group) == id;
                for (Object q : id < 0 ? group.getJSONArray("questions") : Collections.emptyList()) {
                    hit |= ((JSONObject) q).getIntValue("tq_id") == -id;
                }
                if (hit) {
                    return new JSONObject[]{group, group == unit ? null : unit, unit};
                }
            }
        }
        return null;
    }

    /** ids 中属于科目 sid 的题目，按 ids 的顺序 */
    private static List<JSONObject> questions(Store store, JSONArray ids, int sid) {
        List<JSONObject> list = new ArrayList<>();
        for (Object id : ids) {
            JSONObject[] found = group(store, -(Integer) id);
            if (found != null && found[2].getIntValue("s_id") == sid) {
                for (Object q : found[0].getJSONArray("questions")) {
                    if (((JSONObject) q).getIntValue("tq_id") == (Integer) id) {
                        list.add((JSONObject) q);
                    }
                }
            }
        }
        return list;
    }

    /** 组里做过的题数（onlyRight：只数答对的） */
    private static int answered(JSONObject state, JSONObject group, boolean onlyRight) {
        JSONObject answers = state.getJSONObject("answers");
        int n = 0;
        for (Object q : group.getJSONArray("questions")) {
            Integer right = answers.getInteger(((JSONObject) q).getString("tq_id"));
            n += right != null && (!onlyRight || right == 1) ? 1 : 0;
        }
        return n;
    }
}
