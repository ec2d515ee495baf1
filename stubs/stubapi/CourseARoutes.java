package stubapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Endpoints of the courses tab (area coursea): study days, guidance, trial lessons, study records,
 * handouts, collected courses, the agreement, and the e-signing service's stand-in (/fdd/*, the
 * contract in io.dcloud.chengmei.util.fadada.FaddApi's comment). State lives in seed.json's
 * "coursea" section, per student id; the pending agreements are the student record's
 * agree_id_app_list, which /person/stu_info answers.
 */
final class CourseARoutes {
    private CourseARoutes() {}

    private static final String ESIGN = "http://esign.api.example/fdd/";

    static void register(StubApiServer server) {
        Store store = server.store;
        JSONObject sec = store.section("coursea");

        // 连续听课天数：今天记为学习日
        server.route("/newclass/est_add", req -> {
            JSONObject stu = req.student();
            synchronized (sec) {
                addDay(sec, stu);
            }
            return Store.done("成功");
        });
        // 引导已看
        server.route("/person/no_help", req -> {
            JSONObject stu = req.student();
            synchronized (store) {
                stu.put("is_help", 1);
            }
            return Store.done("成功");
        });
        // 项目的试听课
        server.route("/newclass/audition_sid", req -> {
            req.student();
            String pid = req.required("pid", "请选择项目");
            JSONArray list = sec.getJSONObject("audition").getJSONArray(pid);
            return Store.ok(list == null ? new JSONArray() : list);
        });
        // 学习统计：累计时长（各记录的进度之和）、学习天数、日均
        server.route("/newclass/analyse", req -> {
            JSONObject stu = req.student();
            int count = 0;
            int days;
            synchronized (sec) {
                for (Object o : list(sec, "records", stu)) {
                    count += ((JSONObject) o).getIntValue("lecture_at");
                }
                days = list(sec, "days", stu).size();
            }
            JSONObject answer = new JSONObject(true);
            answer.put("err", 0);
            answer.put("count", count);
            answer.put("day_co", days);
            answer.put("eo_day", days == 0 ? 0 : count / days);
            return answer;
        });
        // 听课记录，新的在前
        server.route("/newclass/record_list", req -> {
            JSONObject stu = req.student();
            synchronized (sec) {
                JSONArray out = new JSONArray();
                JSONArray records = list(sec, "records", stu);
                for (int i = records.size() - 1; i >= 0; i--) {
                    out.add(records.get(i));
                }
                return Store.ok(out);
            }
        });
        // 学习轨迹：按天汇总听课记录，新的在前
        server.route("/newclass/record_orbit", req -> {
            JSONObject stu = req.student();
            Map<String, JSONObject> byDay = new LinkedHashMap<>();
            synchronized (sec) {
                JSONArray records = list(sec, "records", stu);
                for (int i = records.size() - 1; i >= 0; i--) {
                    JSONObject r = records.getJSONObject(i);
                    JSONObject day = byDay.computeIfAbsent(r.getString("add_time").substring(0, 10), d -> {
                        JSONObject o = new JSONObject(true);
                        o.put("day", d);
                        o.put("lecture_at", 0);
                        o.put("play_count", 0);
                        return o;
                    });
                    day.put("lecture_at", day.getIntValue("lecture_at") + r.getIntValue("lecture_at"));
                    day.put("play_count", day.getIntValue("play_count") + 1);
                }
            }
            return Store.ok(new JSONArray(new java.util.ArrayList<>(byDay.values())));
        });
        // 记录听课：同一视频只留一条，进度取最大，时间更新并排到最后
        server.route("/newclass/new_record", req -> {
            JSONObject stu = req.student();
            String vid = req.required("play_replay_id", "缺少视频");
            synchronized (sec) {
                JSONArray records = list(sec, "records", stu);
                JSONObject record = null;
                for (int i = 0; i < records.size(); i++) {
                    if (vid.equals(records.getJSONObject(i).getString("play_replay_id"))) {
                        record = (JSONObject) records.remove(i);
                        break;
                    }
                }
                if (record == null) {
                    record = new JSONObject(true);
                    record.put("play_replay_id", vid);
                    record.put("lecture_at", 0);
                }
                record.put("play_id", req.intParam("play_id", 0));
                record.put("play_name", req.param("play_name"));
                record.put("s_id", req.intParam("s_id", 0));
                record.put("lecture_at", Math.max(record.getIntValue("lecture_at"), req.intParam("lecture_at", 0)));
                record.put("add_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                records.add(record);
                addDay(sec, stu);
            }
            return Store.done("记录成功");
        });
        // 删除听课记录
        server.route("/class/r_del", req -> {
            JSONObject stu = req.student();
            String vid = req.required("play_replay_id", "缺少视频");
            synchronized (sec) {
                boolean removed = list(sec, "records", stu).removeIf(o -> vid.equals(((JSONObject) o).getString("play_replay_id")));
                return removed ? Store.done("删除成功") : Store.fail(1, "记录不存在");
            }
        });
        // 科目的讲义，分页
        server.route("/newclass/new_handout", req -> {
            req.student();
            String sid = req.required("sid", "缺少科目");
            int page = Math.max(1, req.intParam("page", 1));
            int count = Math.max(1, req.intParam("count", 15));
            JSONArray all = sec.getJSONObject("handouts").getJSONArray(sid);
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * count; all != null && i < all.size() && i < page * count; i++) {
                list.add(all.get(i));
            }
            JSONObject data = new JSONObject(true);
            data.put("list", list);
            return Store.ok(data);
        });
        // 收藏课程
        server.route("/person/co_add", req -> {
            JSONObject stu = req.student();
            int sid = Integer.parseInt(req.required("s_id", "缺少课程"));
            JSONObject course = course(store, sec, sid);
            if (course == null) {
                return Store.fail(1, "课程不存在");
            }
            synchronized (sec) {
                JSONArray list = list(sec, "collections", stu);
                for (Object o : list) {
                    if (((JSONObject) o).getIntValue("s_id") == sid) {
                        return Store.done("已收藏");
                    }
                }
                list.add(course);
            }
            return Store.done("收藏成功");
        });
        server.route("/person/co_del", req -> {
            JSONObject stu = req.student();
            int sid = Integer.parseInt(req.required("s_id", "缺少课程"));
            synchronized (sec) {
                list(sec, "collections", stu).removeIf(o -> ((JSONObject) o).getIntValue("s_id") == sid);
            }
            return Store.done("已取消收藏");
        });
        server.route("/person/co_list", req -> {
            JSONObject stu = req.student();
            synchronized (sec) {
                return Store.ok(list(sec, "collections", stu));
            }
        });
        // 协议内容
        server.route("/agreement/agree_sign_info", req -> {
            req.student();
            JSONObject agreement = sec.getJSONObject("agreements").getJSONObject(req.required("agr_id", "缺少协议"));
            return agreement == null ? Store.fail(1, "协议不存在") : Store.ok(agreement);
        });
        // 核对签署人：姓名、身份证号须与学员一致；通过后给出合同文件地址
        server.route("/agreement/check_card", req -> {
            JSONObject stu = req.student();
            String name = req.required("name", "请输入姓名");
            String idCard = req.required("id_card", "请输入身份证号");
            int agrId = Integer.parseInt(req.required("agr_id", "缺少协议"));
            synchronized (store) {
                JSONObject pending = pending(stu, agrId, null);
                if (pending == null) {
                    return signed(sec, stu, agrId, null) != null ? Store.fail(4, "协议已签署") : Store.fail(1, "协议不存在");
                }
                if (!name.equals(stu.getString("stu_name")) || !idCard.equalsIgnoreCase(stu.getString("id_card"))) {
                    return Store.fail(3, "姓名或身份证号与学员信息不一致");
                }
                JSONObject answer = Store.done("成功");
                answer.put("data", "http://student.api.school.example/agreement/doc?agr_id=" + agrId
                        + "&bill_no=" + pending.getString("bill_no"));
                return answer;
            }
        });

        registerEsign(server, store, sec);
    }

    /** 电子签服务的替身（法大大）：实名认证页与签署页是本服务器上的地址，打开即视为完成 */
    private static void registerEsign(StubApiServer server, Store store, JSONObject sec) {
        JSONObject fdd = sec.getJSONObject("fdd");
        server.route("/fdd/get_token", req -> {
            String token = "fdd-" + store.nextId();
            synchronized (fdd) {
                fdd.getJSONArray("tokens").add(token);
            }
            JSONObject data = new JSONObject();
            data.put("access_token", token);
            return code(0, "成功", data);
        });
        server.route("/fdd/account_register", req -> {
            checkToken(req, fdd);
            JSONObject stu = req.student();
            synchronized (fdd) {
                JSONObject account = fdd.getJSONObject("accounts").getJSONObject(stu.getString("stu_id"));
                int start = 2;
                if (account == null) {
                    start = 1;
                    account = new JSONObject(true);
                    account.put("stu_id", stu.getIntValue("stu_id"));
                    account.put("customer_id", "CUS" + store.nextId());
                    account.put("trans", "TR" + store.nextId());
                    account.put("verified", false);
                    fdd.getJSONObject("accounts").put(stu.getString("stu_id"), account);
                }
                JSONObject data = new JSONObject(true);
                data.put("customer_id", account.getString("customer_id"));
                data.put("start", start);
                data.put("trans", account.getString("trans"));
                data.put("ver_url", ESIGN + "person_verify?transactionNo=" + account.getString("trans"));
                return code(0, start == 1 ? "注册成功" : "账号已存在", data);
            }
        });
        server.route("/fdd/get_person_verify_url", req -> {
            checkToken(req, fdd);
            synchronized (fdd) {
                JSONObject account = account(fdd, "customer_id", req.required("customer_id", "缺少客户编号"));
                if (account == null) {
                    return code(1, "客户不存在", null);
                }
                account.put("trans", "TR" + store.nextId());
                JSONObject data = new JSONObject(true);
                data.put("url", URLEncoder.encode(ESIGN + "person_verify?transactionNo=" + account.getString("trans"), StandardCharsets.UTF_8));
                data.put("transactionNo", account.getString("trans"));
                return code(0, "成功", data);
            }
        });
        // 实名认证页：学员在页面上完成认证（姓名、身份证号取学员信息）
        server.route("/fdd/person_verify", req -> {
            synchronized (fdd) {
                JSONObject account = account(fdd, "trans", req.required("transactionNo", "缺少认证流水号"));
                if (account == null) {
                    return code(1, "认证记录不存在", null);
                }
                JSONObject stu = store.studentById(account.getIntValue("stu_id"));
                account.put("verified", true);
                account.put("person_name", stu.getString("stu_name"));
                account.put("id_card", stu.getString("id_card"));
                return code(0, "实名认证完成", null);
            }
        });
        server.route("/fdd/find_person_cert_info", req -> {
            checkToken(req, fdd);
            synchronized (fdd) {
                JSONObject account = account(fdd, "trans", req.required("transactionNo", "缺少认证流水号"));
                if (account == null) {
                    return code(1, "认证记录不存在", null);
                }
                if (!account.getBooleanValue("verified")) {
                    return code(2, "未完成实名认证", null);
                }
                JSONObject data = new JSONObject(true);
                data.put("transaction_no", account.getString("trans"));
                data.put("person_name", account.getString("person_name"));
                data.put("id_card", account.getString("id_card"));
                return code(0, "成功", data);
            }
        });
        server.route("/fdd/apply_cert", req -> {
            checkToken(req, fdd);
            synchronized (fdd) {
                JSONObject account = account(fdd, "customer_id", req.required("customer_id", "缺少客户编号"));
                if (account == null || !account.getBooleanValue("verified")
                        || !account.getString("trans").equals(req.param("transaction_no"))) {
                    return code(5, "请重新实名认证", null);
                }
                account.put("cert", true);
                return code(0, "证书申请成功", null);
            }
        });
        server.route("/fdd/uploaddocs", req -> {
            checkToken(req, fdd);
            JSONObject contract = new JSONObject(true);
            contract.put("doc_url", req.required("doc_url", "缺少合同文件"));
            contract.put("signed", false);
            String id = "CT" + store.nextId();
            synchronized (fdd) {
                fdd.getJSONObject("contracts").put(id, contract);
            }
            JSONObject data = new JSONObject();
            data.put("ContractId", id);
            return code(0, "成功", data);
        });
        server.route("/fdd/extsign", req -> {
            checkToken(req, fdd);
            synchronized (fdd) {
                String id = req.required("contract_id", "缺少合同编号");
                JSONObject contract = fdd.getJSONObject("contracts").getJSONObject(id);
                JSONObject account = account(fdd, "customer_id", req.required("customer_id", "缺少客户编号"));
                if (contract == null || account == null || !account.getBooleanValue("cert")) {
                    return code(1, "合同或签署人无效", null);
                }
                contract.put("customer_id", account.getString("customer_id"));
                contract.put("agr_id", Integer.parseInt(req.required("agr_id", "缺少协议")));
                contract.put("bill_no", req.required("bill_no", "缺少合同编号"));
                JSONObject answer = code(0, "成功", null);
                answer.put("data", ESIGN + "sign_page?contract_id=" + id);
                return answer;
            }
        });
        // 签署页：学员在页面上签署
        server.route("/fdd/sign_page", req -> {
            synchronized (fdd) {
                String id = req.required("contract_id", "缺少合同编号");
                JSONObject contract = fdd.getJSONObject("contracts").getJSONObject(id);
                if (contract == null || !contract.containsKey("bill_no")) {
                    return code(1, "合同不存在", null);
                }
                contract.put("signed", true);
                contract.put("view_pdf_url", ESIGN + "view_pdf?contract_id=" + id);
                return code(0, "签署完成", null);
            }
        });
        server.route("/fdd/inspect_contract", req -> {
            checkToken(req, fdd);
            int agrId = Integer.parseInt(req.required("agr_id", "缺少协议"));
            String billNo = req.required("bill_no", "缺少合同编号");
            JSONArray data = new JSONArray();
            synchronized (fdd) {
                for (Object o : fdd.getJSONObject("contracts").values()) {
                    JSONObject c = (JSONObject) o;
                    if (c.getBooleanValue("signed") && c.getIntValue("agr_id") == agrId && billNo.equals(c.getString("bill_no"))) {
                        JSONObject record = new JSONObject(true);
                        record.put("bill_no", billNo);
                        record.put("view_pdf_url", c.getString("view_pdf_url"));
                        data.add(record);
                    }
                }
            }
            return code(0, "成功", data);
        });
        // 学员的协议记为已签署：从待签列表移到已签
        server.route("/fdd/agreement_update", req -> {
            JSONObject stu = req.student();
            int agrId = Integer.parseInt(req.required("agr_id", "缺少协议"));
            String billNo = req.required("bill_no", "缺少合同编号");
            String pdf = req.required("view_pdf_url", "缺少合同文件");
            synchronized (store) {
                JSONObject pending = pending(stu, agrId, billNo);
                if (pending == null) {
                    return signed(sec, stu, agrId, billNo) != null ? Store.done("已签署") : Store.fail(1, "协议不存在");
                }
                stu.getJSONArray("agree_id_app_list").remove(pending);
                JSONObject signed = new JSONObject(true);
                signed.put("agr_id", agrId);
                signed.put("bill_no", billNo);
                signed.put("type", pending.getIntValue("type"));
                signed.put("agr_name", sec.getJSONObject("agreements").getJSONObject("" + agrId).getString("agr_name"));
                signed.put("view_pdf_url", pdf);
                signed.put("sign_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                list(sec, "signed", stu).add(signed);
                return Store.done("更新成功");
            }
        });
    }

    /** 学员在 sec[key] 下的列表（没有就建一个） */
    private static JSONArray list(JSONObject sec, String key, JSONObject stu) {
        JSONObject byStudent = sec.getJSONObject(key);
        JSONArray list = byStudent.getJSONArray(stu.getString("stu_id"));
        if (list == null) {
            list = new JSONArray();
            byStudent.put(stu.getString("stu_id"), list);
        }
        return list;
    }

    private static void addDay(JSONObject sec, JSONObject stu) {
        JSONArray days = list(sec, "days", stu);
        String today = LocalDate.now().toString();
        if (!days.contains(today)) {
            days.add(today);
        }
    }

    /** 可收藏的课程：科目名取公共目录，类型与年份取本区的 courses */
    private static JSONObject course(Store store, JSONObject sec, int sid) {
        JSONArray projects = store.section("common").getJSONArray("projects");
        for (int i = 0; i < projects.size(); i++) {
            JSONArray subjects = projects.getJSONObject(i).getJSONArray("subject_list");
            for (int j = 0; j < subjects.size(); j++) {
                if (subjects.getJSONObject(j).getIntValue("s_id") == sid) {
                    JSONObject info = sec.getJSONObject("courses").getJSONObject("" + sid);
                    JSONObject course = new JSONObject(true);
                    course.put("s_id", sid);
                    course.put("s_name", subjects.getJSONObject(j).getString("s_name"));
                    course.put("s_typ", info == null ? 1 : info.getIntValue("s_typ"));
                    course.put("s_year", info == null ? 0 : info.getIntValue("s_year"));
                    return course;
                }
            }
        }
        return null;
    }

    /** 学员待签的协议（bill_no 为 null 时不比较） */
    private static JSONObject pending(JSONObject stu, int agrId, String billNo) {
        JSONArray list = stu.getJSONArray("agree_id_app_list");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject a = list.getJSONObject(i);
            if (a.getIntValue("agr_id") == agrId && (billNo == null || billNo.equals(a.getString("bill_no")))) {
                return a;
            }
        }
        return null;
    }

    private static JSONObject signed(JSONObject sec, JSONObject stu, int agrId, String billNo) {
        for (Object o : list(sec, "signed", stu)) {
            JSONObject s = (JSONObject) o;
            if (s.getIntValue("agr_id") == agrId && (billNo == null || billNo.equals(s.getString("bill_no")))) {
                return s;
            }
        }
        return null;
    }

    private static JSONObject account(JSONObject fdd, String key, String value) {
        for (Object o : fdd.getJSONObject("accounts").values()) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** 电子签接口都要有效的 access_token */
    private static void checkToken(StubApiServer.Request req, JSONObject fdd) {
        String token = req.param("access_token");
        synchronized (fdd) {
            if (token == null || !fdd.getJSONArray("tokens").contains(token)) {
                throw new StubApiServer.Request.Refused(code(1, "access_token 无效", null));
            }
        }
    }

    /** 电子签服务的回答：{"code":..,"msg":..,"data":..} */
    private static JSONObject code(int code, String msg, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }
}
