/*
 * Registers the courses tab's handlers and the e-signing imitation on the stub server, each
 * wrapped so it runs while holding the store's lock. All of them read and change per-student lists
 * in the seed's study section, and each list is created empty on first use. Study records keep one
 * entry per video, holding the largest progress seen and the latest time, and every recorded play
 * also marks today as a study day. The e-signing tokens are kept and checked but never removed,
 * and the steps only succeed in order: register an account, request its verification page, apply
 * for a certificate with the current transaction number, upload a document, bind it to a signer
 * that has a certificate, then request its sign page before inspect_contract lists it.
 * agreement_update then moves the student's pending agreement into the signed list, and a repeated
 * call reports that it is already signed.
 */
package stubapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Endpoints of the courses tab: study days, guidance, trial lessons, study records,
 * handouts, collected courses, the agreement, and the e-signing service's stand-in (/fdd/*, the
 * contract in io.dcloud.chengmei.util.fadada.FaddApi's comment; its verification and signing pages
 * are addresses on this server, and requesting one counts as the student finishing that page).
 * State lives in seed.json's "study" section, per student id; the pending agreements are the
 * student record's agree_id_app_list, which /person/stu_info answers.
 */
final class StudyRoutes {
    private StudyRoutes() {}

    private static final String ESIGN = "http://esign.api.example/fdd/";

    /** Every handler runs under the store's lock: they read and change the shared seed data. */
    private static void route(StubApiServer server, String path, StubApiServer.Handler handler) {
        server.route(path, req -> {
            synchronized (server.store) {
                return handler.handle(req);
            }
        });
    }

    static void register(StubApiServer server) {
        Store store = server.store;
        JSONObject sec = store.section("study");

        // 连续听课天数：今天记为学习日
        route(server, "/newclass/est_add", req -> {
            addDay(sec, req.student());
            return Store.done("成功");
        });
        // 引导已看
        route(server, "/person/no_help", req -> {
            req.student().put("is_help", 1);
            return Store.done("成功");
        });
        // 项目的试听课
        route(server, "/newclass/audition_sid", req -> {
            req.student();
            JSONArray list = sec.getJSONObject("audition").getJSONArray(req.required("pid", "请选择项目"));
            return Store.ok(list == null ? new JSONArray() : list);
        });
        // 学习统计：累计时长（各记录的进度之和）、学习天数、日均
        route(server, "/newclass/analyse", req -> {
            JSONObject stu = req.student();
            int count = 0;
            for (Object o : list(sec, "records", stu)) {
                count += ((JSONObject) o).getIntValue("lecture_at");
            }
            int days = list(sec, "days", stu).size();
            return obj("err", 0, "count", count, "day_co", days, "eo_day", days == 0 ? 0 : count / days);
        });
        // 听课记录，新的在前
        route(server, "/newclass/record_list", req -> {
            JSONArray out = new JSONArray(new ArrayList<>(list(sec, "records", req.student())));
            Collections.reverse(out);
            return Store.ok(out);
        });
        // 学习轨迹：按天汇总听课记录，新的在前
        route(server, "/newclass/record_orbit", req -> {
            Map<String, JSONObject> byDay = new LinkedHashMap<>();
            JSONArray records = list(sec, "records", req.student());
            for (int i = records.size() - 1; i >= 0; i--) {
                JSONObject r = records.getJSONObject(i);
                JSONObject day = byDay.computeIfAbsent(r.getString("add_time").substring(0, 10),
                        d -> obj("day", d, "lecture_at", 0, "play_count", 0));
                day.put("lecture_at", day.getIntValue("lecture_at") + r.getIntValue("lecture_at"));
                day.put("play_count", day.getIntValue("play_count") + 1);
            }
            return Store.ok(new JSONArray(new ArrayList<>(byDay.values())));
        });
        // 记录听课：同一视频只留一条，进度取最大，时间更新并排到最后
        route(server, "/newclass/new_record", req -> {
            JSONObject stu = req.student();
            String vid = req.required("play_replay_id", "缺少视频");
            JSONArray records = list(sec, "records", stu);
            JSONObject record = obj("play_replay_id", vid, "lecture_at", 0);
            for (int i = 0; i < records.size(); i++) {
                if (vid.equals(records.getJSONObject(i).getString("play_replay_id"))) {
                    record = (JSONObject) records.remove(i);
                    break;
                }
            }
            record.put("play_id", req.intParam("play_id", 0));
            record.put("play_name", req.param("play_name"));
            record.put("s_id", req.intParam("s_id", 0));
            record.put("lecture_at", Math.max(record.getIntValue("lecture_at"), req.intParam("lecture_at", 0)));
            record.put("add_time", now());
            records.add(record);
            addDay(sec, stu);
            return Store.done("记录成功");
        });
        // 删除听课记录
        route(server, "/class/r_del", req -> {
            JSONObject stu = req.student();
            String vid = req.required("play_replay_id", "缺少视频");
            boolean removed = list(sec, "records", stu).removeIf(o -> vid.equals(((JSONObject) o).getString("play_replay_id")));
            return removed ? Store.done("删除成功") : Store.fail(1, "记录不存在");
        });
        // 课程（班级）的讲义，分页
        route(server, "/newclass/new_handout", req -> {
            req.student();
            JSONArray all = sec.getJSONObject("handouts").getJSONArray(req.required("sid", "缺少课程"));
            int page = Math.max(1, req.intParam("page", 1));
            int count = Math.max(1, req.intParam("count", 15));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * count; all != null && i < all.size() && i < page * count; i++) {
                list.add(all.get(i));
            }
            return Store.ok(obj("list", list));
        });
        // 收藏课程（班级，与播放页的 sid、目录的 s_id 同是班级 id）
        route(server, "/person/co_add", req -> {
            JSONObject stu = req.student();
            int sid = Integer.parseInt(req.required("s_id", "缺少课程"));
            JSONObject course = course(store, sid);
            if (course == null) {
                return Store.fail(1, "课程不存在");
            }
            JSONArray list = list(sec, "collections", stu);
            for (Object o : list) {
                if (((JSONObject) o).getIntValue("s_id") == sid) {
                    return Store.done("已收藏");
                }
            }
            list.add(course);
            return Store.done("收藏成功");
        });
        route(server, "/person/co_del", req -> {
            JSONObject stu = req.student();
            int sid = Integer.parseInt(req.required("s_id", "缺少课程"));
            list(sec, "collections", stu).removeIf(o -> ((JSONObject) o).getIntValue("s_id") == sid);
            return Store.done("已取消收藏");
        });
        route(server, "/person/co_list", req -> Store.ok(list(sec, "collections", req.student())));
        // 协议内容
        route(server, "/agreement/agree_sign_info", req -> {
            req.student();
            JSONObject agreement = sec.getJSONObject("agreements").getJSONObject(req.required("agr_id", "缺少协议"));
            return agreement == null ? Store.fail(1, "协议不存在") : Store.ok(agreement);
        });
        // 核对签署人：姓名、身份证号须与学员一致；通过后给出合同文件地址
        route(server, "/agreement/check_card", req -> {
            JSONObject stu = req.student();
            String name = req.required("name", "请输入姓名");
            String idCard = req.required("id_card", "请输入身份证号");
            int agrId = Integer.parseInt(req.required("agr_id", "缺少协议"));
            JSONObject pending = pending(stu, agrId, null);
            if (pending == null) {
                return signed(sec, stu, agrId, null) != null ? Store.fail(4, "协议已签署") : Store.fail(1, "协议不存在");
            }
            if (!name.equals(stu.getString("stu_name")) || !idCard.equalsIgnoreCase(stu.getString("id_card"))) {
                // 核对失败计一次，agr_cou 到 3 次时 app 直接显示认证失败
                pending.put("agr_cou", pending.getIntValue("agr_cou") + 1);
                return Store.fail(3, "姓名或身份证号与学员信息不一致");
            }
            JSONObject answer = Store.done("成功");
            answer.put("data", "http://student.api.school.example/agreement/doc?agr_id=" + agrId + "&bill_no=" + pending.getString("bill_no"));
            return answer;
        });

        registerEsign(server, store, sec);
    }

    /** 电子签服务的替身（法大大） */
    private static void registerEsign(StubApiServer server, Store store, JSONObject sec) {
        JSONObject fdd = sec.getJSONObject("fdd");
        JSONObject accounts = fdd.getJSONObject("accounts");
        JSONObject contracts = fdd.getJSONObject("contracts");
        route(server, "/fdd/get_token", req -> {
            String token = "fdd-" + store.nextId();
            fdd.getJSONArray("tokens").add(token);
            return code(0, "成功", obj("access_token", token));
        });
        route(server, "/fdd/account_register", req -> {
            checkToken(req, fdd);
            JSONObject stu = req.student();
            JSONObject account = accounts.getJSONObject(stu.getString("stu_id"));
            int start = account == null ? 1 : 2;
            if (account == null) {
                account = obj("stu_id", stu.getIntValue("stu_id"), "customer_id", "CUS" + store.nextId(),
                        "trans", "TR" + store.nextId(), "verified", false);
                accounts.put(stu.getString("stu_id"), account);
            }
            return code(0, start == 1 ? "注册成功" : "账号已存在", obj("customer_id", account.getString("customer_id"),
                    "start", start, "trans", account.getString("trans"), "ver_url", verifyUrl(account)));
        });
        route(server, "/fdd/get_person_verify_url", req -> {
            checkToken(req, fdd);
            JSONObject account = account(fdd, "customer_id", req.required("customer_id", "缺少客户编号"));
            if (account == null) {
                return code(1, "客户不存在", null);
            }
            account.put("trans", "TR" + store.nextId());
            return code(0, "成功", obj("url", URLEncoder.encode(verifyUrl(account), StandardCharsets.UTF_8),
                    "transactionNo", account.getString("trans")));
        });
        // 实名认证页：学员在页面上完成认证（姓名、身份证号取学员信息）
        route(server, "/fdd/person_verify", req -> {
            JSONObject account = account(fdd, "trans", req.required("transactionNo", "缺少认证流水号"));
            if (account == null) {
                return code(1, "认证记录不存在", null);
            }
            JSONObject stu = store.studentById(account.getIntValue("stu_id"));
            account.put("verified", true);
            account.put("person_name", stu.getString("stu_name"));
            account.put("id_card", stu.getString("id_card"));
            return code(0, "实名认证完成", null);
        });
        route(server, "/fdd/find_person_cert_info", req -> {
            checkToken(req, fdd);
            JSONObject account = account(fdd, "trans", req.required("transactionNo", "缺少认证流水号"));
            if (account == null) {
                return code(1, "认证记录不存在", null);
            }
            if (!account.getBooleanValue("verified")) {
                return code(2, "未完成实名认证", null);
            }
            return code(0, "成功", obj("transaction_no", account.getString("trans"),
                    "person_name", account.getString("person_name"), "id_card", account.getString("id_card")));
        });
        route(server, "/fdd/apply_cert", req -> {
            checkToken(req, fdd);
            JSONObject account = account(fdd, "customer_id", req.required("customer_id", "缺少客户编号"));
            if (account == null || !account.getBooleanValue("verified")
                    || !account.getString("trans").equals(req.param("transaction_no"))) {
                return code(5, "请重新实名认证", null);
            }
            account.put("cert", true);
            return code(0, "证书申请成功", null);
        });
        route(server, "/fdd/uploaddocs", req -> {
            checkToken(req, fdd);
            String id = "CT" + store.nextId();
            contracts.put(id, obj("doc_url", req.required("doc_url", "缺少合同文件"), "signed", false));
            return code(0, "成功", obj("ContractId", id));
        });
        route(server, "/fdd/extsign", req -> {
            checkToken(req, fdd);
            String id = req.required("contract_id", "缺少合同编号");
            JSONObject contract = contracts.getJSONObject(id);
            JSONObject account = account(fdd, "customer_id", req.required("customer_id", "缺少客户编号"));
            if (contract == null || account == null || !account.getBooleanValue("cert")) {
                return code(1, "合同或签署人无效", null);
            }
            contract.put("customer_id", account.getString("customer_id"));
            contract.put("agr_id", Integer.parseInt(req.required("agr_id", "缺少协议")));
            contract.put("bill_no", req.required("bill_no", "缺少合同编号"));
            return code(0, "成功", ESIGN + "sign_page?contract_id=" + id);
        });
        // 签署页：学员在页面上签署
        route(server, "/fdd/sign_page", req -> {
            String id = req.required("contract_id", "缺少合同编号");
            JSONObject contract = contracts.getJSONObject(id);
            if (contract == null || !contract.containsKey("bill_no")) {
                return code(1, "合同不存在", null);
            }
            contract.put("signed", true);
            contract.put("view_pdf_url", ESIGN + "view_pdf?contract_id=" + id);
            return code(0, "签署完成", null);
        });
        route(server, "/fdd/inspect_contract", req -> {
            checkToken(req, fdd);
            int agrId = Integer.parseInt(req.required("agr_id", "缺少协议"));
            String billNo = req.required("bill_no", "缺少合同编号");
            JSONArray data = new JSONArray();
            for (Object o : contracts.values()) {
                JSONObject c = (JSONObject) o;
                if (c.getBooleanValue("signed") && c.getIntValue("agr_id") == agrId && billNo.equals(c.getString("bill_no"))) {
                    data.add(obj("bill_no", billNo, "view_pdf_url", c.getString("view_pdf_url")));
                }
            }
            return code(0, "成功", data);
        });
        // 学员的协议记为已签署：从待签列表移到已签
        route(server, "/fdd/agreement_update", req -> {
            JSONObject stu = req.student();
            int agrId = Integer.parseInt(req.required("agr_id", "缺少协议"));
            String billNo = req.required("bill_no", "缺少合同编号");
            String pdf = req.required("view_pdf_url", "缺少合同文件");
            JSONObject pending = pending(stu, agrId, billNo);
            if (pending == null) {
                return signed(sec, stu, agrId, billNo) != null ? Store.done("已签署") : Store.fail(1, "协议不存在");
            }
            stu.getJSONArray("agree_id_app_list").remove(pending);
            list(sec, "signed", stu).add(obj("agr_id", agrId, "bill_no", billNo, "type", pending.getIntValue("type"),
                    "agr_name", sec.getJSONObject("agreements").getJSONObject("" + agrId).getString("agr_name"),
                    "view_pdf_url", pdf, "sign_time", now()));
            return Store.done("更新成功");
        });
    }

    /** key, value, key, value ... in order */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** 学员在 sec[key] 下的列表（没有就建一个） */
    private static JSONArray list(JSONObject sec, String key, JSONObject stu) {
        JSONObject byStudent = sec.getJSONObject(key);
        if (byStudent.getJSONArray(stu.getString("stu_id")) == null) {
            byStudent.put(stu.getString("stu_id"), new JSONArray());
        }
        return byStudent.getJSONArray(stu.getString("stu_id"));
    }

    private static void addDay(JSONObject sec, JSONObject stu) {
        JSONArray days = list(sec, "days", stu);
        if (!days.contains(LocalDate.now().toString())) {
            days.add(LocalDate.now().toString());
        }
    }

    /** 可收藏的课程：课程区（course）的班级 */
    private static JSONObject course(Store store, int sid) {
        for (Object list : store.section("course").getJSONObject("classes").values()) {
            for (Object c : (JSONArray) list) {
                JSONObject cls = (JSONObject) c;
                if (cls.getIntValue("s_id") == sid) {
                    return obj("s_id", sid, "s_name", cls.getString("s_name"), "s_typ", cls.getIntValue("s_typ"), "s_year", cls.getIntValue("s_year"));
                }
            }
        }
        return null;
    }

    /** 学员待签的协议（bill_no 为 null 时不比较） */
    private static JSONObject pending(JSONObject stu, int agrId, String billNo) {
        JSONArray list = stu.getJSONArray("agree_id_app_list");
        return find(list == null ? new JSONArray() : list, agrId, billNo);
    }

    private static JSONObject signed(JSONObject sec, JSONObject stu, int agrId, String billNo) {
        return find(list(sec, "signed", stu), agrId, billNo);
    }

    private static JSONObject find(JSONArray list, int agrId, String billNo) {
        for (Object o : list) {
            JSONObject a = (JSONObject) o;
            if (a.getIntValue("agr_id") == agrId && (billNo == null || billNo.equals(a.getString("bill_no")))) {
                return a;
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

    private static String verifyUrl(JSONObject account) {
        return ESIGN + "person_verify?transactionNo=" + account.getString("trans");
    }

    /** 电子签接口都要有效的 access_token */
    private static void checkToken(StubApiServer.Request req, JSONObject fdd) {
        String token = req.param("access_token");
        if (token == null || !fdd.getJSONArray("tokens").contains(token)) {
            throw new StubApiServer.Request.Refused(code(1, "access_token 无效", null));
        }
    }

    /** 电子签服务的回答：{"code":..,"msg":..,"data":..} */
    private static JSONObject code(int code, String msg, Object data) {
        JSONObject answer = obj("code", code, "msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }
}
