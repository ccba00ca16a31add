/*
 * Holds the one Retrofit instance that all API calls share, plus helpers that build full request
 * URLs from the configured base addresses. The instance is built on the first retrofit() call and
 * cached in a static field. Each request gets the stored auth token and a fixed area parameter
 * added, and is logged with the token masked. No converter is registered, so callers receive raw
 * ResponseBody objects and parse the JSON themselves, as ApiCallback does.
 */
package com.lh.ihrss.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.lh.ihrss.config.ApiPaths;
import com.lh.ihrss.util.AppUtils2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ApiClient {

    private static final int TIME_OUT = 15;
    public static Retrofit retrofit;

    public static String ihrssApiUrl(String apiName) {
        return ApiPaths.ihrssBaseUrl + "ihrss/api/" + apiName;
    }

    public static String imageUrl(String fileId) {
        return ApiPaths.ihrssBaseUrl + "upload/" + fileId;
    }

    public static Retrofit retrofit() {
        // The client is built only once, so changes to interceptors or timeouts here apply only in
        // a new process.
        if (retrofit == null) {
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            okHttpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    // The token is read from preferences on every request, so a token saved after
                    // login applies without rebuilding the client.
                    String token = AppUtils2.getString(Utils.getApp(), "auth_token", null);
                    Request request = chain.request();
                    HttpUrl updateUrl = request.url().newBuilder().addQueryParameter("token", token).addQueryParameter("area", "jx_nc").build();
                    // Passing the original method and body keeps the request verb and payload;
                    // only the URL changes.
                    request = request.newBuilder().method(request.method(), request.body()).url(updateUrl).build();
                    Response response = chain.proceed(request);
                    // keep the auth token out of the log
                    Log.e("HTTP_REQUEST", response.toString().replaceAll("token=[^&\\s]*", "token=***"));
                    return response;
                }
            });

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.e("HTTP_RESPONSE", message.replaceAll("token=[^&\\s]*", "token=***"));
                }
            });
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC); // request lines only: bodies hold passwords and personal data
            // Added after the token interceptor, so it sees the rewritten URL, and its logger
            // masks the token the same way.
            okHttpClient.addInterceptor(httpLoggingInterceptor);
            // Connect, read and write each time out after 15 seconds; a timeout reaches
            // ApiCallback.onFailure as a SocketTimeoutException.
            okHttpClient.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
            okHttpClient.readTimeout(TIME_OUT, TimeUnit.SECONDS);
            okHttpClient.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
            okHttpClient.retryOnConnectionFailure(true);

            OkHttpClient client = okHttpClient.build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiPaths.ihrssBaseUrl)
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post) // replies on the main thread, as on Android
                    .build();
        }
        return retrofit;
    }

    public static String sdywApiUrl(String apiName) {
        return ApiPaths.sdywBaseUrl + "sdyw/api/" + apiName;
    }

    public static String soaApiUrl(String apiName) {
        return ApiPaths.soaBaseUrl + "ihrss/api/" + apiName;
    }
}
