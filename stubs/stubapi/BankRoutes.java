package stubapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Endpoints of the bank area (/newtopic/*): the question bank of the subjects in seed "bank".units
 * (chapters with sections, past papers type_id 1, mock papers type_id 3; type_id 2 are chapters).
 * What a student does is kept in "bank".state[stu_id]: answers, wrong list, collections, the practice
 * record, answers per day and where to continue.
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
                JSONObject data = new JSONObject(true);
                data.put("fist_topic", state.getBooleanValue("entered") ? 1 : 0);
                state.put("entered", true);
                data.put("tproj_list", boughtProjects(store, stu));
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
            JSONArray all = new JSONArray();
            for (JSONObject unit : units(store)) {
                if (unit.getIntValue("s_id") == sid && unit.getIntValue("type_id") == typeId) {
                    JSONObject item = new JSONObject(true);
                    item.put("n_id", unit.getIntValue("n_id"));
                    item.put("n_name", unit.getString("n_name"));
                    all.add(item);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("total", all.size());
            data.put("tp_list", new JSONArray(all.subList(Math.min(all.size(), (page - 1) * pnum), Math.min(all.size(), page * pnum))));
            return Store.ok(data);
        });
        server.route("/newtopic/t_do_continue", req -> {
            JSONObject stu = req.student();
            String sid = req.required("s_id", "请选择科目");
            synchronized (store) {
                JSONObject cont = state(store, stu).getJSONObject("cont").getJSONObject(sid);
                if (cont == null) {
                    cont = new JSONObject(true);
                    cont.put("content", "");
                    cont.put("type", 0);
                }
                return Store.ok(cont);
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
                    if (unit.getIntValue("s_id") == sid) {
                        for (JSONObject group : groups(unit)) {
                            all += group.getJSONArray("questions").size();
                            done += answered(state, group, false);
                        }
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("all", all);
                data.put("do", done);
                data.put("err", subjectQuestions(store, state.getJSONArray("wrong"), sid).size());
                return Store.ok(data);
            }
        });
        // 章节下的小节
        server.route("/newtopic/t_s_typeReList", req -> {
            JSONObject stu = req.student();
            JSONObject unit = unit(store, req.intParam("n_id", 0));
            if (unit == null || unit.getJSONArray("sections") == null) {
                return Store.fail(1, "章节不存在");
            }
            synchronized (store) {
                JSONArray list = new JSONArray();
                for (JSONObject section : groups(unit)) {
                    JSONObject item = new JSONObject(true);
                    item.put("id", section.getIntValue("id"));
                    item.put("name", section.getString("name"));
                    item.put("num", section.getJSONArray("questions").size());
                    item.put("is_do", answered(state(store, stu), section, false));
                    list.add(item);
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
                    for (JSONObject q : group.getJSONArray("questions").toJavaList(JSONObject.class)) {
                        num += q.getString("type").equals(type) ? 1 : 0;
                    }
                }
                if (num > 0) {
                    JSONObject item = new JSONObject(true);
                    item.put("type", Integer.parseInt(type));
                    item.put("name", types.getString(type));
                    item.put("num", num);
                    list.add(item);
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
                for (JSONObject q : found[0].getJSONArray("questions").toJavaList(JSONObject.class)) {
                    JSONObject item = new JSONObject(true);
                    for (String key : new String[]{"tq_id", "type", "content", "options"}) {
                        item.put(key, q.get(key));
                    }
                    item.put("is_coll", coll.contains(q.getIntValue("tq_id")) ? 1 : 0);
                    list.add(item);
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
            if (found == null) {
                return Store.fail(1, "题目不存在");
            }
            JSONObject group = found[0];
            JSONArray questions = group.getJSONArray("questions");
            int index = -1;
            for (int i = 0; i < questions.size(); i++) {
                if (questions.getJSONObject(i).getIntValue("tq_id") == tqId) {
                    index = i;
                }
            }
            if (index < 0) {
                return Store.fail(1, "题目不存在");
            }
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
                String sid = "" + found[2].getIntValue("s_id");
                // 做题记录：每个小节 / 试卷一条，最近做的在前
                JSONArray log = state.getJSONArray("log");
                for (int i = log.size() - 1; i >= 0; i--) {
                    if (log.getJSONObject(i).getIntValue("id") == groupId(group)) {
                        log.remove(i);
                    }
                }
                JSONObject entry = new JSONObject(true);
                entry.put("id", groupId(group));
                entry.put("s_id", found[2].getIntValue("s_id"));
                entry.put("name", groupName(group));
                entry.put("num", answered(state, group, false));
                entry.put("right", answered(state, group, true));
                entry.put("update_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                log.add(0, entry);
                JSONObject daily = state.getJSONObject("daily");
                if (!daily.containsKey(sid)) {
                    daily.put(sid, new JSONObject());
                }
                String today = day(Calendar.getInstance());
                daily.getJSONObject(sid).put(today, daily.getJSONObject(sid).getIntValue(today) + 1);
                // 继续刷题：小节做完时打开章节（type 1），否则接着做下一题（type 0）
                JSONObject content = new JSONObject(true);
                JSONObject cont = new JSONObject(true);
                if (index + 1 >= questions.size() && found[1] != null) {
                    int done = 0;
                    for (JSONObject section : groups(found[1])) {
                        done += answered(state, section, false);
                    }
                    content.put("tq_id", found[1].getIntValue("n_id"));
                    content.put("is_do", done);
                    content.put("name", found[1].getString("n_name"));
                    cont.put("type", 1);
                } else {
                    content.put("tq_id", groupId(group));
                    content.put("is_do", index + 1);
                    content.put("name", groupName(group));
                    cont.put("type", 0);
                }
                cont.put("content", content.toJSONString());
                state.getJSONObject("cont").put(sid, cont);
            }
            JSONObject data = new JSONObject(true);
            data.put("right", right ? 1 : 0);
            data.put("answer", q.getString("answer"));
            data.put("analysis", q.getString("analysis"));
            JSONObject result = Store.ok(data);
            result.put("msg", right ? "回答正确" : "回答错误");
            return result;
        });
        // 收藏 / 取消收藏
        server.route("/newtopic/t_coll", req -> {
            JSONObject stu = req.student();
            int tqId = Integer.parseInt(req.required("tq_id", "缺少题目"));
            if (question(store, tqId) == null) {
                return Store.fail(1, "题目不存在");
            }
            synchronized (store) {
                JSONArray coll = state(store, stu).getJSONArray("coll");
                if (coll.remove((Object) tqId)) {
                    return Store.done("已取消收藏");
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
                for (JSONObject q : subjectQuestions(store, state(store, stu).getJSONArray("coll"), sid)) {
                    JSONObject item = new JSONObject(true);
                    item.put("tq_id", q.getIntValue("tq_id"));
                    item.put("type", q.getIntValue("type"));
                    item.put("content", q.getString("content"));
                    list.add(item);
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
                for (Object p : boughtProjects(store, stu)) {
                    for (Object s : ((JSONObject) p).getJSONArray("subject_list")) {
                        JSONObject subject = (JSONObject) s;
                        JSONObject item = new JSONObject(true);
                        item.put("s_id", subject.getIntValue("s_id"));
                        item.put("s_name", subject.getString("s_name"));
                        item.put("num", subjectQuestions(store, coll, subject.getIntValue("s_id")).size());
                        list.add(item);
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
        // 图表：type 1 近 7 天，2 近 4 周（每周一的日期），3 近 6 个月
        server.route("/newtopic/t_examlog_ex", req -> {
            JSONObject stu = req.student();
            String sid = req.required("sid", "请选择科目");
            int type = req.intParam("type", 1);
            synchronized (store) {
                JSONObject daily = state(store, stu).getJSONObject("daily").getJSONObject(sid);
                int bars = type == 1 ? 7 : type == 2 ? 4 : 6;
                JSONArray list = new JSONArray();
                for (int i = bars - 1; i >= 0; i--) {
                    Calendar from = Calendar.getInstance();
                    Calendar to = Calendar.getInstance();
                    String label;
                    if (type == 1) {
                        from.add(Calendar.DAY_OF_MONTH, -i);
                        to = from;
                        label = new SimpleDateFormat("MM-dd", Locale.CHINA).format(from.getTime());
                    } else if (type == 2) {
                        from.add(Calendar.DAY_OF_MONTH, -((from.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * i);
                        to = (Calendar) from.clone();
                        to.add(Calendar.DAY_OF_MONTH, 6);
                        label = new SimpleDateFormat("MM-dd", Locale.CHINA).format(from.getTime());
                    } else {
                        from.set(Calendar.DAY_OF_MONTH, 1);
                        from.add(Calendar.MONTH, -i);
                        to = (Calendar) from.clone();
                        to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
                        label = new SimpleDateFormat("MM月", Locale.CHINA).format(from.getTime());
                    }
                    int num = 0;
                    if (daily != null) {
                        for (String date : daily.keySet()) {
                            if (date.compareTo(day(from)) >= 0 && date.compareTo(day(to)) <= 0) {
                                num += daily.getIntValue(date);
                            }
                        }
                    }
                    JSONObject bar = new JSONObject(true);
                    bar.put("num", num);
                    bar.put("update_at", label);
                    list.add(bar);
                }
                return Store.ok(list);
            }
        });
        // 错题（带答案与解析），最近答错的在前
        server.route("/newtopic/t_wrong", req -> {
            JSONObject stu = req.student();
            int sid = Integer.parseInt(req.required("sid", "请选择科目"));
            synchronized (store) {
                return Store.ok(subjectQuestions(store, state(store, stu).getJSONArray("wrong"), sid));
            }
        });
    }

    private static String day(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** 学员的做题状态，没有时建一份 */
    private static JSONObject state(Store store, JSONObject stu) {
        JSONObject all = store.section("bank").getJSONObject("state");
        String key = stu.getString("stu_id");
        JSONObject state = all.getJSONObject(key);
        if (state == null) {
            state = new JSONObject(true);
            state.put("entered", false);
            state.put("answers", new JSONObject());
            state.put("wrong", new JSONArray());
            state.put("coll", new JSONArray());
            state.put("log", new JSONArray());
            state.put("daily", new JSONObject());
            state.put("cont", new JSONObject());
            all.put(key, state);
        }
        return state;
    }

    private static JSONArray boughtProjects(Store store, JSONObject stu) {
        JSONArray ids = store.section("bank").getJSONObject("bought").getJSONArray(stu.getString("stu_id"));
        JSONArray list = new JSONArray();
        for (Object p : store.section("common").getJSONArray("projects")) {
            if (ids != null && ids.contains(((JSONObject) p).getIntValue("id"))) {
                list.add(p);
            }
        }
        return list;
    }

    private static java.util.List<JSONObject> units(Store store) {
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
    private static java.util.List<JSONObject> groups(JSONObject unit) {
        JSONArray sections = unit.getJSONArray("sections");
        return sections != null ? sections.toJavaList(JSONObject.class) : java.util.Collections.singletonList(unit);
    }

    private static int groupId(JSONObject group) {
        return group.containsKey("n_id") ? group.getIntValue("n_id") : group.getIntValue("id");
    }

    private static String groupName(JSONObject group) {
        return group.containsKey("n_name") ? group.getString("n_name") : group.getString("name");
    }

    /** 小节或试卷：{组, 所属章节（试卷为 null）, 所属单元} */
    private static JSONObject[] group(Store store, int id) {
        for (JSONObject unit : units(store)) {
            for (JSONObject group : groups(unit)) {
                if (groupId(group) == id) {
                    return new JSONObject[]{group, group == unit ? null : unit, unit};
                }
            }
        }
        return null;
    }

    private static JSONObject question(Store store, int tqId) {
        for (JSONObject unit : units(store)) {
            for (JSONObject group : groups(unit)) {
                for (JSONObject q : group.getJSONArray("questions").toJavaList(JSONObject.class)) {
                    if (q.getIntValue("tq_id") == tqId) {
                        return q;
                    }
                }
            }
        }
        return null;
    }

    /** ids 中属于科目 sid 的题目，按 ids 的顺序 */
    private static java.util.List<JSONObject> subjectQuestions(Store store, JSONArray ids, int sid) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (Object id : ids) {
            for (JSONObject unit : units(store)) {
                if (unit.getIntValue("s_id") != sid) {
                    continue;
                }
                for (JSONObject group : groups(unit)) {
                    for (JSONObject q : group.getJSONArray("questions").toJavaList(JSONObject.class)) {
                        if (q.getIntValue("tq_id") == (Integer) id) {
                            list.add(q);
                        }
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
        for (JSONObject q : group.getJSONArray("questions").toJavaList(JSONObject.class)) {
            Integer right = answers.getInteger(q.getString("tq_id"));
            if (right != null && (!onlyRight || right == 1)) {
                n++;
            }
        }
        return n;
    }
}
