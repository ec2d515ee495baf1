/*
 * Retrofit interface in which every method takes the full address through @Url and returns the raw
 * ResponseBody, leaving parsing to callers. get sends params as a query string, post as a form
 * body, postJson as a prebuilt body, and postEmpty sends headers only. upload sends a multipart
 * request with a type part and a file part and takes no headers.
 */
package io.dcloud.chengmei.base.net;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 接口的几种请求方式，地址都由调用方给出完整 URL
 */
public interface ApiService {
    @GET
    Observable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @POST
    Observable<ResponseBody> postEmpty(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Observable<ResponseBody> postJson(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

    @Multipart
    @POST
    Observable<ResponseBody> upload(@Url String url, @Part("type") RequestBody type, @Part MultipartBody.Part file);
}
