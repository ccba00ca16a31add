/*
 * A Retrofit service interface whose methods all take the full URL through @Url and return the raw
 * ResponseBody. get sends the map as query parameters, post sends it as form fields, postJson
 * sends a prepared JSON body, and the postFile overloads send a multipart form.
 */
package com.lh.ihrss.api;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiStores {

    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, String> maps);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String url, @FieldMap Map<String, String> maps);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST
    Call<ResponseBody> postJson(@Url String url, @Body RequestBody body);

    @Multipart
    @POST
    Call<ResponseBody> postFile(@Url String url, @PartMap() Map<String, RequestBody> maps, @Part() MultipartBody.Part file);

    /**
     * A call with exactly one part binds to the single-part overload above, because Java tries
     * non-varargs matches first.
     */
    @Multipart
    @POST
    Call<ResponseBody> postFile(@Url String url, @PartMap() Map<String, RequestBody> maps, @Part() MultipartBody.Part... parts);
}
