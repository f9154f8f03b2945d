/*
 * Retrofit service whose methods take the full endpoint through @Url, resolved against the base
 * URL. Each returns the raw ResponseBody as an Observable, so callers parse it themselves, and a
 * request is sent only when its Observable is subscribed.
 */
package com.renvofen.vip.http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiServics {
    @GET("")
    Observable<ResponseBody> getResult(
            @Url String urlString, @HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> hashMap);



    /**
     * Map entries are sent as form fields in an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST("")
    Observable<ResponseBody> postResult(@Url String urlString, @FieldMap Map<String, Object> hashMap);

    @POST("")
    Observable<ResponseBody> postBodyResult(@Url String urlString, @Body Map<String, Object> hashMap, @HeaderMap Map<String, Object> hashMapHead);

    @POST("")
    Observable<ResponseBody> postUpLoadFile(@Url String urlString, @Body RequestBody requestBody, @HeaderMap Map<String, Object> hashMapHead);
}
