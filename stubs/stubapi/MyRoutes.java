package stubapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Endpoints of the my area: user info and name (blem/u_list, u_set), teachers, questions and
 * answers (blem/q*), addresses, feedback, upload (kept and served back under /upload/), orders
 * (payment is an outside service: its stand-in here never reports an order as paid), agreements,
 * scan login, account cancellation.
 * Per-student data sits in seed section "my" keyed by stu_id.
 */
final class MyRoutes {
    private MyRoutes() {}

    static void register(StubApiServer server) {
        Store store = server.store;
        JSONObject my = store.section("my");
        Map<String, byte[]> uploads = new ConcurrentHashMap<>();

        // 学员信息
        server.route("/blem/u_list", req -> {
            JSONObject stu = req.student();
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"stu_name", "stu_phone", "stu_file", "stu_email"}) {
                item.put(key, stu.getString(key));
            }
            JSONObject answer = Store.done("成功");
            answer.put("list", new JSONArray().fluentAdd(item));
            return answer;
        });
        server.route("/blem/u_set", req -> {
            JSONObject stu = req.student();
            String name = req.required("stu_name", "昵称不能为空");
            synchronized (store) {
                stu.put("stu_name", name);
                String file = req.param("stu_file");
                if (file != null && !file.isEmpty()) {
                    stu.put("stu_file", file);
                }
            }
            return Store.done("修改成功");
        });
        server.route("/blem/t_list", req -> {
            JSONObject answer = Store.done("成功");
            answer.put("list", list(store, my, "teachers", req.student()));
            return answer;
        });

        // 提问与回答
        server.route("/login/p_list", req -> {
            return Store.ok(projects(store, null));
        });
        server.route("/blem/qstatus", req -> {
            int stuId = req.student().getIntValue("stu_id");
            int unread = 0;
            synchronized (store) {
                for (Object o : my.getJSONArray("questions")) {
                    JSONObject q = (JSONObject) o;
                    if (q.getIntValue("stu_id") == stuId && !empty(q.getString("answer")) && q.getIntValue("read") == 0) {
                        unread++;
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("no_read_msg", unread);
            return Store.ok(data);
        });
        server.route("/blem/qsubmit", req -> {
            JSONObject stu = req.student();
            int pid = req.intParam("pid", 0);
            if (pid == 0) {
                return Store.fail(1, "请选择项目");
            }
            JSONObject q = new JSONObject(true);
            q.put("id", store.nextId());
            q.put("stu_id", stu.getIntValue("stu_id"));
            q.put("pid", pid);
            q.put("content", req.required("content", "请输入问题内容"));
            q.put("img", req.param("img") == null ? "" : req.param("img"));
            q.put("answer", "");
            q.put("read", 0);
            q.put("again", new JSONArray());
            q.put("create_at", now());
            synchronized (store) {
                my.getJSONArray("questions").add(0, q);
            }
            return Store.done("提交成功");
        });
        // type 1 我的提问（读过即已读），type 2 公共问答（已回答的）
        server.route("/blem/qlist", req -> {
            int stuId = req.student().getIntValue("stu_id");
            boolean mine = req.intParam("type", 1) == 1;
            JSONArray result = new JSONArray();
            synchronized (store) {
                for (Object o : my.getJSONArray("questions")) {
                    JSONObject q = (JSONObject) o;
                    if (mine ? q.getIntValue("stu_id") == stuId : !empty(q.getString("answer"))) {
                        result.add(q.clone());
                        if (mine && !empty(q.getString("answer"))) {
                            q.put("read", 1);
                        }
                    }
                }
            }
            return Store.ok(result);
        });
        server.route("/blem/qagain", req -> {
            int stuId = req.student().getIntValue("stu_id");
            int id = req.intParam("id", 0);
            String content = req.required("content", "请输入追问内容");
            synchronized (store) {
                for (Object o : my.getJSONArray("questions")) {
                    JSONObject q = (JSONObject) o;
                    if (q.getIntValue("id") == id && q.getIntValue("stu_id") == stuId) {
                        q.getJSONArray("again").add(content);
                        return Store.done("追问成功");
                    }
                }
            }
            return Store.fail(1, "问题不存在");
        });

        // 收货地址
        server.route("/person/my_address", req -> Store.ok(list(store, my, "addresses", req.student())));
        server.route("/person/add_address", req -> {
            JSONArray list = list(store, my, "addresses", req.student());
            JSONObject address = new JSONObject(true);
            address.put("id", store.nextId());
            fillAddress(req, address);
            synchronized (store) {
                if (list.isEmpty()) {
                    address.put("is_default", 1);
                }
                setDefault(list, address);
                list.add(address);
            }
            return Store.done("添加成功");
        });
        server.route("/person/update_address", req -> {
            JSONArray list = list(store, my, "addresses", req.student());
            JSONObject address = find(store, list, "id", req.intParam("id", 0));
            if (address == null) {
                return Store.fail(1, "地址不存在");
            }
            JSONObject changed = new JSONObject(true);
            fillAddress(req, changed);
            synchronized (store) {
                address.putAll(changed);
                setDefault(list, address);
            }
            return Store.done("修改成功");
        });
        server.route("/person/del_address", req -> {
            JSONArray list = list(store, my, "addresses", req.student());
            JSONObject address = find(store, list, "id", req.intParam("id", 0));
            if (address == null) {
                return Store.fail(1, "地址不存在");
            }
            synchronized (store) {
                list.remove(address);
            }
            return Store.done("删除成功");
        });

        // 意见反馈与上传
        server.route("/person/f_add", req -> {
            JSONArray list = list(store, my, "feedbacks", req.student());
            JSONObject feed = new JSONObject(true);
            feed.put("id", store.nextId());
            feed.put("content", req.required("content", "请输入反馈内容"));
            feed.put("img", req.param("img") == null ? "" : req.param("img"));
            feed.put("reply", "");
            feed.put("create_at", now());
            synchronized (store) {
                list.add(0, feed);
            }
            return Store.done("提交成功");
        });
        server.route("/person/f_list", req -> Store.ok(list(store, my, "feedbacks", req.student())));
        server.route("/person/upload", req -> {
            req.required("type", "缺少上传类型");
            String name = req.param("file");
            if (!req.files.containsKey("file") || req.files.get("file").length == 0) {
                return Store.fail(1, "请选择文件");
            }
            String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
            String path = "/upload/" + store.nextId() + ext;
            uploads.put(path, req.files.get("file"));
            // 地址在替身服务器自身上，与 stu_file 一样不带 http://（应用在前面加上）
            return Store.ok(server.url().substring("http://".length()) + path);
        });
        server.route("/upload/*", req -> uploads.containsKey(req.path) ? uploads.get(req.path) : Store.fail(1, "文件不存在"));

        // 订单、协议与支付（支付是外部服务：这里的替身从不把订单记为已支付）
        server.route("/person/my_order", req -> Store.ok(list(store, my, "orders", req.student())));
        server.route("/agreement/agree_sign_list", req -> Store.ok(list(store, my, "agreements", req.student())));
        StubApiServer.Handler pay = req -> {
            JSONObject order = find(store, list(store, my, "orders", req.student()), "id", req.intParam("id", 0));
            if (order == null) {
                return Store.fail(1, "订单不存在");
            }
            if (order.getIntValue("status") == 2) {
                return Store.fail(1, "订单已支付");
            }
            return Store.done("订单未支付");
        };
        server.route("/order/apppay_order", pay);
        server.route("/order/appwxpay_order", pay);

        // 有收藏题目的项目
        server.route("/person/coll_class_list", req -> {
            return Store.ok(projects(store, list(store, my, "coll_class", req.student())));
        });

        // 扫码登录电脑端：先扫码，再确认
        server.route("/loginnew/qr_login_scan", req -> {
            JSONObject stu = req.student();
            JSONObject qr = find(store, my.getJSONArray("qr_logins"), "code", req.required("code", "二维码无效"));
            if (qr == null || qr.getIntValue("status") == 2) {
                return Store.fail(1, "二维码已失效");
            }
            synchronized (store) {
                qr.put("status", 1);
                qr.put("stu_id", stu.getIntValue("stu_id"));
            }
            return Store.done("扫码成功，请确认登录");
        });
        server.route("/person/qr_login_cfmd", req -> {
            JSONObject stu = req.student();
            JSONObject qr = find(store, my.getJSONArray("qr_logins"), "code", req.required("code", "二维码无效"));
            if (qr == null || qr.getIntValue("status") != 1 || qr.getIntValue("stu_id") != stu.getIntValue("stu_id")) {
                return Store.fail(1, "请先扫码");
            }
            synchronized (store) {
                qr.put("status", 2);
            }
            return Store.done("登录成功");
        });

        // 注销账号：学员删除，令牌失效，之后无法再登录
        server.route("/person/cancellation", req -> {
            JSONObject stu = req.student();
            synchronized (store) {
                store.students().remove(stu);
            }
            store.logout(stu);
            return Store.done("账号已注销");
        });
    }

    /** The student's list in section "my" under key (made empty when missing). */
    private static JSONArray list(Store store, JSONObject my, String key, JSONObject stu) {
        synchronized (store) {
            JSONObject byStudent = my.getJSONObject(key);
            String id = stu.getString("stu_id");
            if (byStudent.getJSONArray(id) == null) {
                byStudent.put(id, new JSONArray());
            }
            return byStudent.getJSONArray(id);
        }
    }

    /** id and name of the catalogue's projects (only those in ids, when given). */
    private static JSONArray projects(Store store, JSONArray ids) {
        JSONArray result = new JSONArray();
        for (Object p : store.section("common").getJSONArray("projects")) {
            JSONObject project = (JSONObject) p;
            if (ids == null || ids.contains(project.getIntValue("id"))) {
                JSONObject item = new JSONObject(true);
                item.put("id", project.get("id"));
                item.put("name", project.get("name"));
                result.add(item);
            }
        }
        return result;
    }

    private static JSONObject find(Store store, JSONArray list, String key, Object value) {
        synchronized (store) {
            for (Object o : list) {
                if (String.valueOf(((JSONObject) o).get(key)).equals(String.valueOf(value))) {
                    return (JSONObject) o;
                }
            }
            return null;
        }
    }

    private static void fillAddress(StubApiServer.Request req, JSONObject address) {
        address.put("name", req.required("name", "请输入收货人"));
        String phone = req.required("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new StubApiServer.Request.Refused(Store.fail(1, "手机号格式不正确"));
        }
        address.put("phone", phone);
        address.put("area", req.required("area", "请输入所在地区"));
        address.put("address", req.required("address", "请输入详细地址"));
        address.put("is_default", req.intParam("is_default", 0) == 1 ? 1 : 0);
    }

    /** A default address makes the others non-default. */
    private static void setDefault(JSONArray list, JSONObject address) {
        if (address.getIntValue("is_default") == 1) {
            for (Object o : list) {
                ((JSONObject) o).put("is_default", 0);
            }
            address.put("is_default", 1);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
