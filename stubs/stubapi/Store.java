package stubapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stub API server's state: the seed data (seed.json), changed in memory as requests come in,
 * and the tokens that logins made.
 */
public class Store {
    /** Everything, as seed.json holds it: one section per area plus "students". */
    public final JSONObject data;
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100000);

    public Store(JSONObject data) {
        this.data = data;
    }

    static JSONObject loadSeed() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("stubapi/seed.json is not on the class path");
            }
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        }
    }

    /** One area's section of the data. */
    public synchronized JSONObject section(String name) {
        return data.getJSONObject(name);
    }

    public JSONArray students() {
        return data.getJSONArray("students");
    }

    /** A fresh id for something added. */
    public int nextId() {
        return ids.incrementAndGet();
    }

    public synchronized JSONObject studentByPhone(String phone) {
        for (int i = 0; i < students().size(); i++) {
            JSONObject student = students().getJSONObject(i);
            if (student.getString("stu_phone").equals(phone)) {
                return student;
            }
        }
        return null;
    }

    public synchronized JSONObject studentById(int stuId) {
        for (int i = 0; i < students().size(); i++) {
            JSONObject student = students().getJSONObject(i);
            if (student.getIntValue("stu_id") == stuId) {
                return student;
            }
        }
        return null;
    }

    /** Makes a token for the student. */
    public String login(JSONObject student) {
        String token = "Bearer " + UUID.randomUUID();
        tokens.put(token, student.getIntValue("stu_id"));
        return token;
    }

    /** Ends every token of the student (log out, account cancelled). */
    public void logout(JSONObject student) {
        tokens.values().removeIf(id -> id == student.getIntValue("stu_id"));
    }

    public JSONObject studentByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : studentById(id);
    }

    /** {"err":0,"msg":"成功","data":data} */
    public static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("err", 0);
        answer.put("msg", "成功");
        answer.put("data", data);
        return answer;
    }

    /** {"err":0,"msg":msg} */
    public static JSONObject done(String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("err", 0);
        answer.put("msg", msg);
        return answer;
    }

    /** {"err":err,"msg":msg} */
    public static JSONObject fail(int err, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("err", err);
        answer.put("msg", msg);
        return answer;
    }

    /** What the real server answers to a missing or expired token. */
    public static JSONObject loginExpired() {
        JSONObject answer = fail(1, "登录已过期,请重新登录");
        answer.put("error_code", -5);
        return answer;
    }
}
