package stubapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

/**
 * Endpoints of the login area: version check, student info, log in (password or SMS code), phone
 * check, SMS code (this server stands in for the SMS service and keeps the code it issued),
 * forgotten password, interest projects, and the agreement / privacy pages.
 */
final class LoginRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {}

    static void register(StubApiServer server) {
        Store store = server.store;
        server.route("/ver/android", req -> {
            JSONObject answer = Store.done("成功");
            Object version = store.section("login").get("version");
            answer.put("info", version == null ? "" : version);
            return answer;
        });
        server.route("/person/stu_info", req -> Store.ok(info(store, req.student(), req.header("Authorization"))));
        server.route("/loginnew/login", req -> {
            String phone = req.required("phone", "请输入手机号");
            JSONObject student = store.studentByPhone(phone);
            if (student == null) {
                return Store.fail(1, "该手机号未注册");
            }
            if (req.param("code") != null) {
                if (!useCode(store, phone, req.required("code", "请输入验证码"))) {
                    return Store.fail(1, "验证码错误");
                }
            } else if (!req.required("password", "请输入密码").equals(student.getString("password"))) {
                return Store.fail(1, "账号或密码错误");
            }
            return Store.ok(info(store, student, store.login(student)));
        });
        server.route("/loginnew/ck_phone", req -> store.studentByPhone(req.required("phone", "请输入手机号")) == null
                ? Store.fail(1, "该手机号未注册") : Store.done("已注册"));
        server.route("/login/sms", req -> {
            String phone = req.required("phone", "请输入手机号");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            // Unlike an SMS service, which would deliver the code to the phone, this stub only
            // records it in the login section's sms map, keyed by phone, replacing any earlier
            // code for that number; useCode later matches it once and removes it.
            store.section("login").getJSONObject("sms").put(phone, code);
            return Store.done("验证码已发送");
        });
        server.route("/loginnew/forget_pass", req -> {
            String phone = req.required("phone", "请输入手机号");
            String code = req.required("code", "请输入验证码");
            String password = req.required("password", "请输入新密码");
            JSONObject student = store.studentByPhone(phone);
            if (student == null) {
                return Store.fail(1, "该手机号未注册");
            }
            if (!useCode(store, phone, code)) {
                return Store.fail(1, "验证码错误");
            }
            synchronized (store) {
                student.put("password", password);
            }
            return Store.done("修改成功");
        });
        server.route("/loginnew/p_list", req -> {
            JSONArray list = new JSONArray();
            JSONArray projects = store.section("common").getJSONArray("projects");
            for (int i = 0; i < projects.size(); i++) {
                list.add(project(projects.getJSONObject(i)));
            }
            return Store.ok(list);
        });
        server.route("/person/up_like_pid", req -> {
            JSONObject student = req.student();
            String likePid = req.required("like_pid", "请选择感兴趣的项目");
            synchronized (store) {
                student.put("like_pid", likePid);
                student.put("is_select", 2);
            }
            return Store.done("保存成功");
        });
        server.route("/html/user_agreement.html", req -> store.section("login").getJSONObject("pages").getString("user_agreement"));
        server.route("/html/privacy_policy.html", req -> store.section("login").getJSONObject("pages").getString("privacy_policy"));
    }

    /** The code issued to the phone, used once. */
    private static synchronized boolean useCode(Store store, String phone, String code) {
        JSONObject sms = store.section("login").getJSONObject("sms");
        return code.equals(sms.getString(phone)) && sms.remove(phone) != null;
    }

    /**
     * CmLoginBean's data from the student's record: every field of the record (but the password),
     * the token, user {stu_id, stu_phone} and p_list (the projects of like_pid, in its order).
     */
    static JSONObject info(Store store, JSONObject student, String token) {
        JSONObject data = new JSONObject(true);
        synchronized (store) {
            student.forEach((key, value) -> {
                if (!key.equals("password")) {
                    data.put(key, value);
                }
            });
        }
        data.put("token", token);
        JSONObject user = new JSONObject(true);
        user.put("stu_id", student.get("stu_id"));
        user.put("stu_phone", student.get("stu_phone"));
        data.put("user", user);
        JSONArray pList = new JSONArray();
        JSONArray projects = store.section("common").getJSONArray("projects");
        for (String id : String.valueOf(student.getString("like_pid")).split(",")) {
            for (int i = 0; i < projects.size(); i++) {
                if (projects.getJSONObject(i).getString("id").equals(id.trim())) {
                    pList.add(project(projects.getJSONObject(i)));
                }
            }
        }
        data.put("p_list", pList);
        return data;
    }

    private static JSONObject project(JSONObject project) {
        JSONObject item = new JSONObject(true);
        item.put("id", project.get("id"));
        item.put("name", project.get("name"));
        return item;
    }
}
