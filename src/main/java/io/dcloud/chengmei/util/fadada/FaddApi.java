/*
 * Wraps each e-signature step as a form POST built by the private post helper, which sends it
 * through the OkHttp client from RxJavaDataImp. Every result comes back on the main thread, either
 * as text to onResponse or as an exception to onError. Most credentials come from the preference
 * cache through sp instead of from arguments. Nothing here writes those keys, so callers must
 * store access_token, customer_id, transactionNo and transaction_no from earlier responses before
 * the later steps can succeed. Only regAccount and AgreeMent add the Authorization header.
 */
package io.dcloud.chengmei.util.fadada;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import io.dcloud.chengmei.base.BaseApp;
import io.dcloud.chengmei.base.net.RxJavaDataImp;
import io.dcloud.chengmei.util.SharedPreferencesUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 电子签（法大大）接口。都是 POST 表单，发往 https://esign.api.example/fdd/...；
 * 值为 null 的参数不发送；回调在主线程。SP 表示从 SharedPreferencesUtil 读取的缓存值。
 * <pre>
 * regaccessToken     /fdd/get_token           无参数
 *                    -> {"code":0,"data":{"access_token":"..."}}
 * regAccount         /fdd/account_register    access_token；请求头 Authorization（SP "token"，确定是哪位学员）
 *                    -> {"code":0,"msg":"...","data":{"customer_id":"...","start":1|2,"trans":"...","ver_url":"..."}}
 *                       start 1：新账号，需先取实名认证地址；start 2：已有账号，直接查认证结果
 * getAuthPersonurl   /fdd/get_person_verify_url  access_token、customer_id（SP）
 *                    -> {"code":0,"data":{"url":"URL 编码后的认证页地址","transactionNo":"..."}}
 * findPersonCertInfo /fdd/find_person_cert_info  access_token、transactionNo（SP "transactionNo"）
 *                    -> 已认证 {"code":0,"data":{"transaction_no":"...","person_name":"...","id_card":"..."}}
 *                       未认证 {"code":2,"msg":"..."}
 * ApplyCert          /fdd/apply_cert          access_token、customer_id（SP）、transaction_no（SP "transaction_no"）
 *                    -> {"code":0,"msg":"..."}；需重新认证时 {"code":5,"msg":"..."}
 * UploadDocs         /fdd/uploaddocs          access_token、doc_url（check_card 返回的 data）
 *                    -> {"code":0,"data":{"ContractId":"..."}}
 * Extsign            /fdd/extsign             access_token、customer_id（SP）、contract_id、agr_id、bill_no
 *                    -> {"code":0,"data":"签署页地址"}；签署后该 agr_id + bill_no 有签署记录
 * InspectContract    /fdd/inspect_contract    access_token（SP）、agr_id、bill_no
 *                    -> {"code":0,"data":[{"bill_no":"...","view_pdf_url":"..."}]}，未签署时 data 为 []
 * AgreeMent          /fdd/agreement_update    agr_id、bill_no、view_pdf_url；请求头 Authorization（SP "token"）
 *                    -> {"err":0,"msg":"更新成功"}（学员的该协议记为已签署）
 * </pre>
 */
public class FaddApi {
    /**
     * Path names are appended directly, so the trailing slash is what separates the base from
     * "get_token".
     */
    private static final String HOST = "https://esign.api.example/fdd/";
    /**
     * Both result paths post through this handler, because OkHttp runs its Callback on a
     * background thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * A missing key reads as "", never null, so it is still sent as an empty form field instead of
     * being dropped by post.
     */
    private static String sp(String key) {
        return SharedPreferencesUtil.getInstance(BaseApp.getContext()).getSP(key);
    }

    /** 获取 access_token */
    public static void regaccessToken(StringCallback callback) {
        // An empty map gives an empty form body, and the request is still a POST.
        post("get_token", new LinkedHashMap<>(), null, callback);
    }

    /** 注册签署账号 */
    public static void regAccount(String access_token, StringCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", access_token);
        // With no stored token sp gives "", and the header is sent empty instead of omitted,
        // because post skips only a null token.
        post("account_register", params, sp("token"), callback);
    }

    /** 获取个人实名认证地址 */
    public static void getAuthPersonurl(StringCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", sp("access_token"));
        params.put("customer_id", sp("customer_id"));
        post("get_person_verify_url", params, null, callback);
    }

    /** 查询个人实名认证结果 */
    public static void findPersonCertInfo(StringCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", sp("access_token"));
        // transactionNo here and transaction_no in ApplyCert are different cache keys and
        // different form fields.
        params.put("transactionNo", sp("transactionNo"));
        post("find_person_cert_info", params, null, callback);
    }

    /** 申请证书 */
    public static void ApplyCert(StringCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", sp("access_token"));
        params.put("customer_id", sp("customer_id"));
        params.put("transaction_no", sp("transaction_no"));
        post("apply_cert", params, null, callback);
    }

    /** 上传合同文档 */
    public static void UploadDocs(StringCallback callback, String doc_url) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", sp("access_token"));
        // doc_url is passed as given; a null value leaves the field out of the form.
        params.put("doc_url", doc_url);
        post("uploaddocs", params, null, callback);
    }

    /** 手动签署，返回签署页地址 */
    public static void Extsign(String contract_id, int agr_id, String bill_no, StringCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", sp("access_token"));
        params.put("customer_id", sp("customer_id"));
        params.put("contract_id", contract_id);
        // Int ids go out as decimal text, e.g. 12 as "12".
        params.put("agr_id", String.valueOf(agr_id));
        params.put("bill_no", bill_no);
        post("extsign", params, null, callback);
    }

    /** 查询签署记录 */
    public static void InspectContract(String agr_id, String bill_no, StringCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("access_token", sp("access_token"));
        params.put("agr_id", agr_id);
        params.put("bill_no", bill_no);
        post("inspect_contract", params, null, callback);
    }

    /** 更新学员的协议签署状态 */
    public static void AgreeMent(int agr_id, String bill_no, String view_pdf_url, StringCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        // This call sends no access_token; the Authorization header carries the stored user token
        // instead.
        params.put("agr_id", String.valueOf(agr_id));
        params.put("bill_no", bill_no);
        params.put("view_pdf_url", view_pdf_url);
        post("agreement_update", params, sp("token"), callback);
    }

    /** 接口返回的地址参数是 URL 编码的，解码后使用 */
    public static String decode(String url) {
        try {
            // UTF-8 is always supported, so the fallback that returns the input is not reached;
            // '+' decodes to a space.
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /**
     * A null token means no Authorization header; callers pass LinkedHashMap, so the form fields
     * keep the order in which they were put.
     */
    private static void post(String path, Map<String, String> params, String token, final StringCallback callback) {
        final String url = HOST + path;
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped, so passing null leaves a field out.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (token != null) {
            request.header("Authorization", token);
        }
        // enqueue returns at once; later, exactly one of onFailure or onResponse runs on an OkHttp
        // thread.
        RxJavaDataImp.client().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(url, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status such as 500 becomes an IOException, so it reaches onError
                    // like a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read on the background thread; only the finished string crosses
                    // to the main thread.
                    final String text = response.body().string();
                    MAIN.post(() -> callback.onResponse(text));
                } catch (IOException e) {
                    error(url, e, callback);
                } finally {
                    // Closing in finally releases the response on every path, including the error
                    // ones.
                    response.close();
                }
            }
        });
    }

    private static void error(String url, final Exception e, final StringCallback callback) {
        // StringCallback's onError takes a request of the older com.squareup.okhttp type, so one
        // is built from the URL only to report which call failed.
        final com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(url).build();
        MAIN.post(() -> callback.onError(request, e));
    }
}
