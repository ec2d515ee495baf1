/*
 * Single entry point for HTTP calls: each public method converts its header and parameter maps to
 * strings, builds the call through a lazily created ApiService, and subscribes the observer with
 * network work on the io scheduler and callbacks on the main thread. The service and the
 * OkHttpClient are static and shared by every instance. The client's interceptor calls redirect on
 * every request, and redirect reads apiServer each time, so a setting made at runtime applies to
 * later requests.
 */
package io.dcloud.chengmei.base.net;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求：Retrofit + OkHttp + RxJava，回调在主线程。
 * 每个方法的 headers 是请求头（如 Authorization），params 是参数；值为 null 的项不发送。
 */
public class RxJavaDataImp {
    /**
     * 唯一的服务器设置：系统属性 chengmei.api（或环境变量 CHENGMEI_API），如 http://127.0.0.1:8765。
     * 设置后，代码里写的各个接口域名（*.example）都改发到这台服务器；不设置时按原地址请求。
     */
    public static final String API_SETTING = "chengmei.api";
    /** 上传文件的接口 */
    public static final String UPLOAD_URL = "https://student.api.school.example/person/upload";

    private static ApiService service;
    private static OkHttpClient client;

    /** 读取服务器设置（只在这里读取） */
    public static String apiServer() {
        // The system property wins over the environment variable; an empty value counts as unset,
        // and null means no redirect.
        String api = System.getProperty(API_SETTING);
        if (api == null || api.isEmpty()) {
            api = System.getenv("CHENGMEI_API");
        }
        return api == null || api.isEmpty() ? null : api;
    }

    /** 所有请求共用的 OkHttpClient：按服务器设置改写接口域名 */
    public static synchronized OkHttpClient client() {
        // Created once under the class lock, so the Retrofit service and every request share one
        // client and its interceptor.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        HttpUrl target = redirect(request.url());
                        if (target != null) {
                            request = request.newBuilder().url(target).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return client;
    }

    /** 接口域名在服务器设置下的地址；不需改写时为 null */
    static HttpUrl redirect(HttpUrl url) {
        String api = apiServer();
        // Only hosts ending in the checked suffix are rewritten; with no setting, or with any
        // other host, the request goes out unchanged.
        if (api == null || !url.host().endsWith(".example")) {
            return null;
        }
        // HttpUrl.get throws IllegalArgumentException if the setting is not a valid http or https
        // URL.
        HttpUrl server = HttpUrl.get(api);
        // Only the scheme, host and port change: a request on 443 to a matching host, with an http
        // setting on port 8765, goes over http to that host on 8765 and keeps its path and query.
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    private static synchronized ApiService service() {
        if (service == null) {
            // Retrofit requires a base URL, but each method passes a full @Url, which replaces it.
            service = new Retrofit.Builder()
                    .baseUrl("https://student.api.example/")
                    .client(client())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * Drops entries with a null key or value and stringifies the rest: {page=2, id=null} becomes
     * {page="2"}. A null map gives an empty map, so callers may pass null.
     */
    private static Map<String, String> strings(Map<String, Object> map) {
        Map<String, String> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return result;
    }

    private static void subscribe(Observable<ResponseBody> observable, Observer<ResponseBody> observer) {
        // The Retrofit observable is cold, so the request starts only when it is subscribed here.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** GET，无参数 */
    public void getData(String url, Observer<ResponseBody> observer) {
        getData(url, null, null, observer);
    }

    /** GET，带参数 */
    public void getData(String url, Map<String, Object> params, Observer<ResponseBody> observer) {
        getData(url, null, params, observer);
    }

    /** GET，带请求头与参数 */
    public void getData(String url, Map<String, Object> headers, Map<String, Object> params, Observer<ResponseBody> observer) {
        subscribe(service().get(url, strings(headers), strings(params)), observer);
    }

    /** GET，只带请求头 */
    public void getDatas(String url, Map<String, Object> headers, Observer<ResponseBody> observer) {
        getData(url, headers, null, observer);
    }

    /** POST 表单，带请求头与参数 */
    public void postData(String url, Map<String, Object> headers, Map<String, Object> params, Observer<ResponseBody> observer) {
        subscribe(service().post(url, strings(headers), strings(params)), observer);
    }

    /** POST，只带请求头 */
    public void postDatas(String url, Map<String, Object> headers, Observer<ResponseBody> observer) {
        subscribe(service().postEmpty(url, strings(headers)), observer);
    }

    /** POST json，带请求头与参数 */
    public void postDatanns(String url, Map<String, Object> headers, Map<String, Object> params, Observer<ResponseBody> observer) {
        // Unlike the other methods, params are passed to Gson without the strings step, so values
        // keep their JSON types; null params send {}.
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"),
                new Gson().toJson(params == null ? new HashMap<>() : params));
        subscribe(service().postJson(url, strings(headers), body), observer);
    }

    /** 上传文件，type 为文件用途 */
    public void uploadFile(String type, MultipartBody.Part part, Observer<ResponseBody> observer) {
        // Goes straight to UPLOAD_URL with no header map, so no Authorization header is added
        // here.
        RequestBody typeBody = RequestBody.create(MediaType.get("text/plain"), type);
        subscribe(service().upload(UPLOAD_URL, typeBody, part), observer);
    }
}
