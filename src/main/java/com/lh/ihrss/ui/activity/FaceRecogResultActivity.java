/*
 * Shows the outcome of a face capture and, when the capture succeeded, runs a three-step server
 * exchange to submit it. onCreate binds the views and passes the launching intent to handleIntent.
 * handleIntent decodes the first captured image from the JSON held by the application object,
 * shows the liveness message, and starts requestPersonInfo only for VALUE 0 with a decoded image.
 * Each reply goes through postRequest into handleResponse, which dispatches on FUNID: a successful
 * MBR.10.01.01 reply stores userId, serialNo and templateId and calls checkAuthentication, a
 * successful MBR.10.01.02 reply calls uploadAuthentication, and the MBR.10.01.07 reply ends the
 * chain by showing its description.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirex.android.uitls.BitmapUtils;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lh.ihrss.MyApplication;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.util.AppUtils2;
import com.sdk.core.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 人脸识别认证结果界面
 */
public class FaceRecogResultActivity extends BaseActivity {
    private TextView recogText, aliveText;
    private ImageView faceImage;
    private long userId;
    private int serialNo;
    private int templateId;
    /**
     * The first captured image string from the capture payload. It stays null when reading the
     * payload fails, which blocks the server exchange, and the upload sends it in two fields.
     */
    private String imageData;

    /**
     * Reads images."0" from the payload JSON. Any failure, such as a null or malformed string or a
     * missing images object, is caught and replaced by the no-face message on recogText, with no
     * bitmap set. imageData is assigned before the bitmap conversion, so it can be non-null even
     * when the conversion throws.
     */
    private void showFaceImage(String str) {
        try {
            JSONObject object = JSONObject.parseObject(str);
            JSONObject images = object.getJSONObject("images");
            imageData = images.getString("0"); // 第1张图片
            Bitmap bitmap = BitmapUtils.convertStringToBitmap(imageData);
            faceImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            recogText.setText(R.string.result_no_face_collected);
            e.printStackTrace();
        }
    }

    private void handleIntent(Intent intent) {
        MyApplication app = (MyApplication) getApplication();
        // The capture payload arrives through the application object's token slot, which the start
        // screen sets in onFinish before launching this one, not through the intent.
        String json = app.getToken();
        showFaceImage(json);
        // 显示活体检测结果
        String info = intent.getStringExtra("DATA");
        if (info != null) {
            aliveText.setText("\u6d3b\u4f53\u68c0\u6d4b\u7ed3\u679c: " + info);
        }

        // 首先获取个人信息
        try {
            int value = intent.getIntExtra("VALUE", -1);
            // getIntExtra returns -1 when VALUE is absent, so a missing extra, any non-zero
            // capture code or a failed image read stops here and no request is sent.
            if (value != 0 || imageData == null) return;
            requestPersonInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies are matched by the FUNID they carry, not by which request is pending, so the three
     * calls form a chain. Each success triggers the next request and returns early, while a
     * failure shows RETURNDESC or a fixed message in recogText and ends the chain. Only
     * JSONException is caught, and replies with any other FUNID are ignored.
     */
    public void handleResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            recogText.setText("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38");
            return;
        }
        try {
            JSONObject jo = JSONObject.parseObject(json);
            String funId = jo.getString("FUNID");
            int returnId = jo.getInteger("RETURNID");
            String desc = jo.getString("RETURNDESC");
            if (funId.equals("MBR.10.01.01")) {
                if (returnId == 0) {
                    JSONObject obj = jo.getJSONObject("RETURNVALUE");
                    userId = obj.getLong("AAC100");
                    serialNo = obj.getInteger("AAA666");
                    templateId = obj.getInteger("AAE111");
                    // Only a positive AAE111 lets the chain continue; zero or a negative value
                    // stops it with a fixed message.
                    if (templateId > 0) {
                        // 获取个人信息成功,检查是否可以认证
                        checkAuthentication();
                        return;
                    } else {
                        recogText.setText("\u670d\u52a1\u5668\u6a21\u677f\u4e0d\u5b58\u5728\uff0c\u4e0d\u80fd\u8fdb\u884c\u540e\u7aef\u6bd4\u5bf9\uff01");
                    }
                } else {
                    recogText.setText(desc);
                }
            } else if (funId.equals("MBR.10.01.02")) {
                if (returnId == 0) {
                    // 检测认证成功, 上传认证图片
                    uploadAuthentication();
                    return;
                } else {
                    recogText.setText(desc);
                }
            } else if (funId.equals("MBR.10.01.07")) {
                if (returnId == 0) {
                    // The final step shows RETURNDESC behind the same prefix whatever RETURNID is,
                    // and no further request follows.
                    recogText.setText("\u8ba4\u8bc1\u7ed3\u679c: " + desc);
                } else {
                    recogText.setText("\u8ba4\u8bc1\u7ed3\u679c: " + desc);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送POST请求
     *
     * @param params 请求参数
     * @param subUrl 请求子URL
     */
    public void postRequest(Map<String, String> params, String subUrl) {
        // A null map is replaced by an empty one so the call always gets a map. The callback gets
        // a null message, whereas the start screen's requests pass a progress text. Only onSuccess
        // is overridden here, so other outcomes are left to ApiCallback.
        params = params == null ? new HashMap<String, String>() : params;
        Call<okhttp3.ResponseBody> call = ApiClient.retrofit().create(ApiStores.class)
                .post(ApiClient.soaApiUrl(subUrl), params);
        call.enqueue(new ApiCallback<CommonResult>(FaceRecogResultActivity.this, null, CommonResult.class) {
            @Override
            public void onSuccess(CommonResult res) {
                // getAttach supplies the JSON string that handleResponse parses; an empty one
                // produces the fixed server-error text.
                handleResponse(res.getAttach());
            }
        });
    }

    /**
     * 异步请求个人信息
     */
    public void requestPersonInfo() {
        recogText.setText("\u7f51\u7edc\u8fde\u63a5\u4e2d");
        // Clears identifiers from any earlier attempt; they are filled again only from a
        // successful MBR.10.01.01 reply.
        userId = 0;
        serialNo = 0;
        templateId = -1;
        Map<String, String> map = new HashMap<>();
        map.put("FUNID", "MBR.10.01.01");
        // Values stored under auth_id_card and auth_realname identify the person to the server,
        // and each defaults to an empty string when unset.
        map.put("AAC002", AppUtils2.getString(this, "auth_id_card", ""));
        map.put("AAC003", AppUtils2.getString(this, "auth_realname", ""));
        postRequest(map, "wisdoweye/personInfo.do");
    }

    /**
     * 检查是否可以进行人脸认证
     */
    public void checkAuthentication() {
        Map<String, String> map = new HashMap<>();
        map.put("FUNID", "MBR.10.01.02");
        // userId and serialNo come from the MBR.10.01.01 reply and are sent as decimal strings.
        map.put("AAC100", userId + "");
        map.put("AAA666", serialNo + "");
        map.put("AZE102", "11");
        postRequest(map, "wisdoweye/isAuthentication.do");
    }

    /**
     * 上传认证信息和人脸图片给认证服务端
     */
    public void uploadAuthentication() {
        // Builds the upload form from the identifiers kept from the first reply plus fixed field
        // values. The same captured image string goes into both VISPIC and AAC905, and the
        // empty-string entries are sent as present but blank fields.
        Map<String, String> map = new HashMap<>();
        map.put("FUNID", "MBR.10.01.07");
        map.put("AAC100", userId + "");
        map.put("AAA666", serialNo + "");
        map.put("AAE011", "006");
        map.put("AZE102", "11");
        map.put("AZE103", "111");
        map.put("AZE201", "6");
        map.put("AZE202", "2");
        map.put("AZE203", "5");
        map.put("AAC901", "");
        map.put("AAC902", "");
        map.put("VISPIC", imageData);
        map.put("AAC904", "");
        map.put("AAC905", imageData);
        map.put("AAC906", "");
        map.put("AZE012", "0");
        map.put("AZE014", "1");
        map.put("AZE015", "");
        map.put("regocsource", "1");
        map.put("SCORE", "");
        map.put("SCORETYPE", "1");
        map.put("AZE105", "1");
        map.put("AZE110", "FACE20");
        Log.e("aeye", map.keySet().toString()); // the field names only: no face image or user id in the log
        postRequest(map, "wisdoweye/AuthenticationUpload.do");
    }

    //--------------------------activity override-----------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids come from the com.lh.ihrss.activity R class, while string resources
        // such as the no-face message come from the imported com.sdk.core.R.
        setContentView(com.lh.ihrss.activity.R.layout.activity_face_recog_result);
        TextView title = (TextView) findViewById(com.lh.ihrss.activity.R.id.tv_title);
        title.setText("\u4eba\u8138\u8ba4\u8bc1\u7ed3\u679c");
        findViewById(com.lh.ihrss.activity.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recogText = (TextView) findViewById(com.lh.ihrss.activity.R.id.msgRecog);
        aliveText = (TextView) findViewById(com.lh.ihrss.activity.R.id.msgAlive);
        faceImage = (ImageView) findViewById(com.lh.ihrss.activity.R.id.imgRecog);
        // handleIntent runs only after the three views are bound, because it writes to recogText,
        // aliveText and faceImage.
        handleIntent(getIntent());
    }
}
