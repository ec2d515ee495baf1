package stubapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Endpoints of the home area: the student's projects, service phone, the evaluation pop-up and
 * comment, the live / open class / playback lists, live booking, the CC live room login (DWLive
 * stand-in) and the APK download. Lives start relative to now ("starts_in" seconds in the seed).
 */
final class HomeRoutes {
    private HomeRoutes() {}

    static void register(StubApiServer server) {
        Store store = server.store;
        JSONObject home = store.section("home");

        // 学员已报的项目及科目（CmCourseProlistBean）
        server.route("/person/c_list", req -> Store.ok(projectsOf(store, req.student())));

        // 客服电话：msg 里是 {"Phone":...}
        server.route("/login/get", req -> {
            JSONObject phone = new JSONObject();
            phone.put("Phone", home.getString("service_phone"));
            return new JSONObject(true).fluentPut("err", 0).fluentPut("msg", phone);
        });

        // 是否弹出学管师评价：评价过（含"暂不"）就不再弹
        server.route("/course/if_frame", req -> {
            int stuId = req.student().getIntValue("stu_id");
            synchronized (home) {
                for (Object o : home.getJSONArray("comments")) {
                    if (((JSONObject) o).getIntValue("stu_id") == stuId) {
                        return Store.ok(false);
                    }
                }
            }
            return Store.ok(true);
        });

        // 提交评价：评语可为空，满意度 1..5 必填
        server.route("/course/comment", req -> {
            JSONObject student = req.student();
            String teachId = req.required("teach_id", "请选择学管师");
            int score = req.intParam("score_type", 0);
            if (score < 1 || score > 5) {
                return Store.fail(1, "请选择满意度");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("stu_id", student.getIntValue("stu_id"));
            comment.put("teach_id", teachId);
            comment.put("teach_name", req.param("teach_name"));
            comment.put("comm_type", req.intParam("comm_type", 1));
            comment.put("score_type", score);
            comment.put("comment", req.param("comment") == null ? "" : req.param("comment"));
            comment.put("create_at", System.currentTimeMillis() / 1000);
            synchronized (home) {
                home.getJSONArray("comments").add(comment);
            }
            return Store.done("评价成功");
        });

        // 直播预告：学员项目下未结束的直播
        server.route("/newclass/live_not", req -> lives(store, req.student(), false, 0));
        // 公开课预告（按项目）
        server.route("/newclass/open_class", req ->
                lives(store, req.student(), true, pid(req)));
        // 公开课回看（按项目）
        server.route("/newclass/review", req ->
                playbacks(store, req.student(), true, pid(req)));
        // 直播回放（按时间）
        server.route("/newclass/playback", req -> playbacks(store, req.student(), false, req.intParam("pid", 0)));

        // 往期课程回放：按项目分类
        server.route("/newclass/curr_back", req -> {
            JSONArray groups = new JSONArray();
            for (Object p : projectsOf(store, req.student())) {
                JSONObject project = (JSONObject) p;
                JSONArray items = new JSONArray();
                for (Object c : home.getJSONArray("past_courses")) {
                    JSONObject course = (JSONObject) c;
                    if (course.getIntValue("pid") == project.getIntValue("id")) {
                        items.add(course);
                    }
                }
                if (!items.isEmpty()) {
                    groups.add(new JSONObject(true).fluentPut("s_name", project.getString("name")).fluentPut("citems", items));
                }
            }
            return Store.ok(groups);
        });

        // 预约直播：只有未开播的直播可约，一场只约一次
        server.route("/newclass/to_order", req -> {
            JSONObject student = req.student();
            req.required("id", "请选择直播");
            int liveId = req.intParam("id", 0);
            JSONObject live = find(home.getJSONArray("lives"), "live_id", liveId);
            if (live == null || startOf(live) <= now()) {
                return Store.fail(1, "该直播不可预约");
            }
            synchronized (home) {
                if (ordered(home, student, liveId)) {
                    return Store.fail(1, "您已预约过该直播");
                }
                home.getJSONArray("orders").add(new JSONObject(true)
                        .fluentPut("stu_id", student.getIntValue("stu_id")).fluentPut("live_id", liveId));
            }
            return Store.done("预约成功");
        });

        // CC 直播间登录（DWLive 替身）：房间号与用户 id 对应、观看密码正确、有观众昵称
        server.route("/live/login", req -> {
            String roomId = req.required("roomid", "直播间不存在");
            JSONObject room = null;
            for (Object o : home.getJSONArray("lives")) {
                JSONObject live = (JSONObject) o;
                if (roomId.equals(live.getString("roomid")) && live.getString("userid").equals(req.param("userid"))) {
                    room = live;
                }
            }
            if (room == null) {
                return Store.fail(1, "直播间不存在");
            }
            if (!room.getString("password").equals(req.param("viewertoken"))) {
                return Store.fail(1, "观看密码错误");
            }
            String viewer = req.required("viewername", "请填写观众昵称");
            JSONObject data = new JSONObject(true);
            data.put("roomid", roomId);
            data.put("room_name", room.getString("room_name"));
            data.put("viewerid", "v" + store.nextId());
            data.put("viewername", viewer);
            return Store.ok(data);
        });

        // 安装包下载（/ver/android 给出的 highVerUrl）：替身包，内容是几个字节
        server.route("/apk/*", req -> {
            String name = req.path.substring("/apk/".length());
            if (!name.endsWith(".apk")) {
                return Store.fail(1, "文件不存在");
            }
            return ("PK\u0003\u0004 stand-in package " + name).getBytes(StandardCharsets.UTF_8);
        });
    }

    /** 学员已报项目：common.projects 中 home.student_projects 列出的 */
    static JSONArray projectsOf(Store store, JSONObject student) {
        JSONArray ids = store.section("home").getJSONObject("student_projects").getJSONArray(student.getString("stu_id"));
        JSONArray result = new JSONArray();
        for (Object o : store.section("common").getJSONArray("projects")) {
            JSONObject project = (JSONObject) o;
            if (ids != null && ids.contains(project.getIntValue("id"))) {
                result.add(project);
            }
        }
        return result;
    }

    private static int pid(StubApiServer.Request req) {
        req.required("pid", "请选择项目");
        return req.intParam("pid", -1);
    }

    private static JSONObject lives(Store store, JSONObject student, boolean open, int pid) {
        JSONObject home = store.section("home");
        JSONArray list = new JSONArray();
        long now = now();
        for (Object o : home.getJSONArray("lives")) {
            JSONObject live = (JSONObject) o;
            long start = startOf(live);
            long end = start + live.getLongValue("length");
            if (live.getBooleanValue("open") != open || end <= now || !inProjects(store, student, live, pid)) {
                continue;
            }
            JSONObject item = item(store, live, start, end);
            item.put("live_states", start <= now ? 0 : 1);
            synchronized (home) {
                item.put("is_msg", ordered(home, student, live.getIntValue("live_id")) ? 1 : 2);
            }
            // 观看地址：直播自带的（viewurl），否则由房间号、用户 id 与观看密码拼成
            item.put("live_viewurl", live.containsKey("viewurl") ? live.getString("viewurl")
                    : "http://view.live.example/index?roomid=" + live.getString("roomid")
                    + "&userid=" + live.getString("userid") + " 密码:" + live.getString("password"));
            item.put("live_platform", 1);
            item.put("cla_url", live.getString("cla_url"));
            list.add(item);
        }
        list.sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("live_lat"), ((JSONObject) b).getLongValue("live_lat")));
        return Store.ok(new JSONObject().fluentPut("list", list));
    }

    private static JSONObject playbacks(Store store, JSONObject student, boolean open, int pid) {
        JSONArray list = new JSONArray();
        for (Object o : store.section("home").getJSONArray("playbacks")) {
            JSONObject back = (JSONObject) o;
            if (back.getBooleanValue("open") != open || !inProjects(store, student, back, pid)) {
                continue;
            }
            JSONObject item = item(store, back, back.getLongValue("live_lat"), back.getLongValue("live_eat"));
            item.put("live_states", 2);
            item.put("live_replay_id", back.getString("live_replay_id"));
            list.add(item);
        }
        return Store.ok(new JSONObject().fluentPut("list", list));
    }

    /** CmLiveStreamBean.ListBean 的公共字段：科目、项目名取自 common.projects */
    private static JSONObject item(Store store, JSONObject live, long start, long end) {
        JSONObject item = new JSONObject(true);
        item.put("live_id", live.getIntValue("live_id"));
        for (Object p : store.section("common").getJSONArray("projects")) {
            JSONObject project = (JSONObject) p;
            if (project.getIntValue("id") == live.getIntValue("pid")) {
                item.put("ss_name", project.getString("name"));
                JSONObject subject = find(project.getJSONArray("subject_list"), "s_id", live.getIntValue("s_id"));
                item.put("s_name", subject == null ? "" : subject.getString("s_name"));
            }
        }
        item.put("years", live.getIntValue("years"));
        item.put("live_instructor", live.getString("live_instructor"));
        item.put("live_courseware", live.getString("live_courseware"));
        item.put("live_lat", start);
        item.put("live_eat", end);
        return item;
    }

    private static boolean inProjects(Store store, JSONObject student, JSONObject live, int pid) {
        int livePid = live.getIntValue("pid");
        return (pid == 0 || pid == livePid) && find(projectsOf(store, student), "id", livePid) != null;
    }

    private static boolean ordered(JSONObject home, JSONObject student, int liveId) {
        for (Object o : home.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("stu_id") == student.getIntValue("stu_id") && order.getIntValue("live_id") == liveId) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject find(JSONArray array, String key, int value) {
        for (Object o : array) {
            if (((JSONObject) o).getIntValue(key) == value) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** 开播时间：服务器启动时的时刻加 starts_in（秒），一次算定后保持不变 */
    private static long startOf(JSONObject live) {
        synchronized (live) {
            if (!live.containsKey("live_lat")) {
                live.put("live_lat", now() + live.getLongValue("starts_in"));
            }
            return live.getLongValue("live_lat");
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
