/*
 * Records one HTTP request through the create methods and hands itself to ConnectionManager's
 * queue. When run, it executes the request with a fresh Apache client and posts the outcome as a
 * Message to the handler given at construction. GET requests carry a Basic Authorization header.
 * POST sends either form pairs or, when no pairs are given, a UTF-8 string body.
 * ConnectionManager.didComplete is called once the attempt ends, after success or after a caught
 * failure.
 */
package com.syrirex.android.http;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one queued request and reports back through the handler: DID_SUCCEED carries the body text
 * (for bitmap(), the decoded Bitmap), DID_ERROR carries a status code, an error message or an
 * exception. Each create call overwrites the single request's fields.
 */
public class HttpConnectionUtils implements Runnable {
    private static final String TAG = HttpConnectionUtils.class.getSimpleName();
    public static final int DID_START = 0;
    public static final int DID_ERROR = 1;
    public static final int DID_SUCCEED = 2;
    public static final int DID_EXCEPTION = 3;
    private static final int GET = 0;
    private static final int POST = 1;
    private static final int PUT = 2;
    private static final int DELETE = 3;
    private static final int BITMAP = 4;
    /**
     * Holds one of GET through BITMAP. run's switch uses it to build the request, and values below
     * BITMAP get text rather than image processing.
     */
    private int method;
    private String url;
    private List<NameValuePair> data;
    private String strData;
    /**
     * Stays -1 unless the apiId overload of create is used; only values above 0 cause APIID to be
     * added to the reply, so an id of 0 behaves like none.
     */
    private int apiId;

    private Handler handler;
    private DefaultHttpClient httpClient;

    /**
     * new Handler() binds to the calling thread's Looper, so this constructor must run on a thread
     * that has one; results are then delivered on that thread.
     */
    public HttpConnectionUtils() {
        this(new Handler());
    }

    public HttpConnectionUtils(Handler handler) {
        this.handler = handler;
    }

    public void get(String url) {
        create(GET, url, null);
    }
    public void bitmap(String url) {
        create(BITMAP, url, null);
    }

    public void put(String url, List<NameValuePair> data) {
        create(PUT, url, data);
    }

    public void post(String url, List<NameValuePair> data) {
        create(POST, url, data);
    }

    /**
     * Passes null pairs so that run's POST branch sends strData as the raw body instead of a form.
     */
    public void post(String url, String strData) {
        create(POST, url, null, strData);
    }

    public void delete(String url){
        create(DELETE,url,null);
    }

    public void post(String url, List<NameValuePair> data, int apiId) {
        create(POST, url, data, apiId);
    }


    /**
     * apiId and strData are reset here so values from an earlier request on the same object do not
     * carry into this one.
     */
    public void create(int method, String url, List<NameValuePair> data) {
        Log.e(TAG, "method:" + method + " ,url:" + url + " ,data:" + data);
        this.method = method;
        this.url = url;
        this.data = data;
        this.apiId = -1;
        this.strData = null;
        ConnectionManager.getInstance().push(this);
    }

    public void create(int method, String url, List<NameValuePair> data, String strData) {
        Log.e(TAG, "method:" + method + " ,url:" + url + " ,data:" + data);
        this.method = method;
        this.url = url;
        this.data = data;
        this.apiId = -1;
        this.strData = strData;

        ConnectionManager.getInstance().push(this);


    }


    public void create(int method, String url, List<NameValuePair> data, int apiId) {
        Log.e(TAG, "method:" + method + " ,url:" + url + " ,data:" + data);
        this.method = method;
        this.url = url;
        this.data = data;
        this.apiId = apiId;
        this.strData = null;

        ConnectionManager.getInstance().push(this);
    }

    public void run() {
        httpClient = new DefaultHttpClient();
        // Both timeouts are 9000 ms; when one expires, the exception reaches the catch below and
        // is reported as DID_ERROR.
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 9000);
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 9000);
        HttpConnectionParams.setTcpNoDelay(httpClient.getParams(), true);
        HttpResponse response = null;
        try {
            switch (method) {
                case GET:
                    HttpGet get = new HttpGet(url);
                    // Only this branch adds authorization; the BITMAP branch issues a plain GET
                    // without it.
                    String basicAuth = "Basic "
                            + Base64.encodeToString("<USERNAME>:<PASSWORD>".getBytes(), Base64.NO_WRAP);
                    get.addHeader("Authorization", basicAuth);
                    response = httpClient.execute(get);
                    break;
                case POST:
                    HttpPost post = new HttpPost(url);

                    //如果是字符串传参
                    if (data == null) {
                        // Reached when no pairs were given. strData is non-null only via post(url,
                        // String), so a null pair list with no string makes StringEntity throw,
                        // which is reported as DID_ERROR.
                        StringEntity entity = new StringEntity(strData, "UTF-8");
                        post.setEntity(entity);

                    } else {
                        post.setEntity(new UrlEncodedFormEntity(data, "UTF-8")); // UTF8
                    }
                    response = httpClient.execute(post);
                    break;
                case PUT:
                    HttpPut put = new HttpPut(url);
                    put.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
                    response = httpClient.execute(put);
                    break;
                case BITMAP:
                    response = httpClient.execute(new HttpGet(url));
                    break;
                case DELETE:
                    HttpDelete delete=new HttpDelete(url);
                    response=httpClient.execute(delete);
                default:
                    break;
            }
            // For a method value outside the five constants, response stays null and this line
            // throws; the catch turns that into DID_ERROR.
            if (response.getStatusLine().getStatusCode() == 200) {
                // GET, POST, PUT and DELETE (0–3) are read as text. BITMAP (4) is decoded to a
                // Bitmap, which is null if the bytes do not decode.
                if (method < BITMAP) {
                    if (apiId > 0) {
                        processEntityWithApi(response.getEntity());
                    } else {
                        processEntity(response.getEntity());
                    }
                } else {
                    handler.sendMessage(Message.obtain(handler, DID_SUCCEED,
                            BitmapFactory.decodeStream(response.getEntity().getContent())));
                }
            } else {
                // The status code is sent as a string, for example 404 becomes "404".
                handler.sendMessage(Message.obtain(handler, DID_ERROR,
                        response.getStatusLine().getStatusCode()+""));
            }
        } catch (Exception e) {
            // The exception's message may be null, so DID_ERROR receivers can get a null obj.
            handler.sendMessage(Message.obtain(handler, DID_ERROR,
                    e.getMessage()));
        }
        // This sits after the try/catch, so the manager hears about completion after both success
        // and caught errors.
        ConnectionManager.getInstance().didComplete(this);
    }

    private void processEntityWithApi(HttpEntity entity)
            throws IllegalStateException, IOException {
        // Lines are joined without separators, so a body "a\nb" arrives as "ab", and an empty body
        // yields "".
        BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "utf-8"));
        String tempTxt = "";
        String recv = "";
        while ((tempTxt = reader.readLine()) != null) {
            recv += tempTxt;
        }
        try {
            JSONObject data = new JSONObject(recv);
            // A reply {"ok":1} for apiId 7 becomes {"ok":1,"APIID":7}, which lets one handler
            // shared by several calls tell the replies apart.
            data.put("APIID", apiId);

            recv = data.toString();
            Message msg = Message.obtain(handler, DID_SUCCEED, recv);
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not a JSON object is reported as DID_ERROR with the JSONException
            // itself as obj, not a String.
            handler.sendMessage(Message.obtain(handler, DID_ERROR, e));
        }
    }

    private void processEntity(HttpEntity entity)
            throws IllegalStateException, IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "utf-8"));
        String tempTxt = "";
        String recv = "";
        while ((tempTxt = reader.readLine()) != null) {
            recv += tempTxt;
        }
        Message msg = Message.obtain(handler, DID_SUCCEED, recv);
        handler.sendMessage(msg);
    }

}
