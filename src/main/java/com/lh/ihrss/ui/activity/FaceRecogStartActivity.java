/*
 * Prepares and launches the face-capture SDK after the server confirms the person may be
 * authenticated. onCreate initialises the SDK through AEFacePack and calls requestPersonInfo. That
 * reply, through getRequest and handleResponse, stores userId, serialNo and templateId and
 * triggers checkAuthentication, whose successful reply enables the start button. Pressing it runs
 * startRecognition, which creates the result intent, hands a parameter bundle built from
 * SettingData to the SDK and starts capture with this activity as listener. When the SDK calls
 * onFinish, the code and message go into the intent, the payload is stored in the application
 * object, FaceRecogResultActivity is started, and onDestroy later releases the SDK.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrirex.android.utils.SettingData;
import com.syrirex.face.AEFaceInterface;
import com.syrirex.face.AEFacePack;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lh.ihrss.MyApplication;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.adapter.ImagePagerAdapter;
import com.lh.ihrss.util.AppUtils2;
import com.sdk.core.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class FaceRecogStartActivity extends BaseActivity implements AEFaceInterface {
    /**
     * The application object, used to pass the capture payload to the result screen through its
     * token slot.
     */
    private MyApplication app;
    private Button startButton; // 开始认证
    /**
     * Built in startRecognition and filled in onFinish, so a capture has to be started through
     * startRecognition before onFinish fires; until then it is null.
     */
    private Intent resultIntent = null;
    /**
     * Identifiers from the MBR.10.01.01 reply, used here only to build the MBR.10.01.02 request.
     * The result screen fetches its own copies.
     */
    private long userId;
    private int serialNo;
    private int templateId;

    /**
     * 错误提示
     */
    private void showErrorDialog(String msg) {
        // setCancelable(false) blocks back and outside-touch dismissal, so only the single button
        // closes the dialog. That button has no listener, so the screen stays open behind it.
        new android.support.v7.app.AlertDialog.Builder(FaceRecogStartActivity.this).setCancelable(false)
                .setMessage("\u65e0\u6cd5\u8fdb\u884c\u4eba\u8138\u8ba4\u8bc1:\n" + msg)
                .setPositiveButton("\u77e5\u9053\u4e86", null).create().show();
    }

    /**
     * 得到活体检测或人脸采集返回结果
     */
    private String getResultMessage(int value) {
        // Maps SDK result codes to string resources. -9, -10, -4 and -1 each have their own text,
        // and every other code, including 0, is treated as success. For example, 0 gives
        // capture_success when isAliveOff() is true and alive_success otherwise.
        int resId;
        switch (value) {
            case -9:
                resId = R.string.user_cancel; // 用户主动取消
                break;
            case -10:
                resId = R.string.camera_error; // 摄像头打开出错
                break;
            case -4:
                resId = R.string.recog_timeout; // 人脸检测超时
                break;
            case -1:
                resId = R.string.capture_fail; // 人脸采集失败
                break;
            default: // 活体检测成功或采集成功
                resId = AEFacePack.getInstance().isAliveOff()
                        ? R.string.capture_success : R.string.alive_success;
        }
        return getString(resId);
    }

    /**
     * 配置SDK参数，开始人脸识别
     */
    private void startRecognition() {
        resultIntent = new Intent(FaceRecogStartActivity.this, FaceRecogResultActivity.class);
        SettingData data = SettingData.getInstance();
        // SettingData is a shared instance, and updateData runs before any of its getters is read
        // for the bundle.
        data.updateData(this);
        Bundle bundle = new Bundle();
        bundle.putInt("ModelOverTime", data.getTimeout()); // 超时
        bundle.putInt("AliveMotionNum", data.getPoseNum()); // 个数
        bundle.putInt("AliveFirstMotion", data.getAliveFirstMotion()); // 第一姿势
        // AliveSwitch, AliveLevel, FetchImageNum and ContinueSuccessDetectNum are all fixed at 1
        // instead of coming from the settings.
        bundle.putInt("AliveSwitch", 1); // 活体开关
        bundle.putInt("AliveLevel", 1);
        bundle.putInt("VoiceSwitch", data.isVoice() ? 1 : 0); // 声音
        bundle.putInt("FetchImageNum", 1); // 张数
        bundle.putInt("ContinueSuccessDetectNum", 1); // 成功帧
        bundle.putInt("QualitySwitch", data.isQuality() ? 1 : 0); // 质量
        bundle.putInt("SingleAliveMotionTime", data.getSideTimeout()); // 侧脸超时
        bundle.putInt("ModelMutiAngleSwitch", data.isSideMotion() ? 1 : 0); // 多角度
        bundle.putInt("ContinueFailDetectNum", data.getLostFace()); // 失败帧
        // ui部分配置
        bundle.putInt("ColorBottomBarBg", 0x0); // 底部栏背景色
        // Colours are ARGB ints: 0xEE222222 has alpha 0xEE, so it is slightly translucent, and 0x0
        // is fully transparent.
        bundle.putInt("ColorTopBarBg", 0xEE222222); // 顶部栏背景色
        bundle.putInt("ShowBackButton", 1); // 显示后退键
        // Listener and parameters are set before AEYE_BeginRecog, so the run uses this bundle and
        // reports to this activity's callbacks.
        AEFacePack.getInstance().AEYE_SetListener(this); // 设置监听
        AEFacePack.getInstance().AEYE_SetParameter(bundle); // 设置参数
        AEFacePack.getInstance().AEYE_BeginRecog(this); // 启动识别
    }

    /**
     * Handles the two pre-capture replies, matched by FUNID. MBR.10.01.01 success with a positive
     * AAE111 leads to checkAuthentication, and MBR.10.01.02 success enables startButton. Any
     * failure or empty reply goes to showErrorDialog with RETURNDESC or a fixed text. Only
     * JSONException is caught, and other FUNIDs are ignored.
     */
    public void handleResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            showErrorDialog("\u670d\u52a1\u5668\u6570\u636e\u5f02\u5e38");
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
                    if (templateId > 0) {
                        // 获取个人信息成功,检查是否可以认证
                        checkAuthentication();
                        return;
                    } else {
                        showErrorDialog("\u670d\u52a1\u5668\u6a21\u677f\u4e0d\u5b58\u5728");
                    }
                } else {
                    showErrorDialog(desc);
                }
            } else if (funId.equals("MBR.10.01.02")) {
                if (returnId == 0) {
                    // 检测认证成功, 可以认证
                    startButton.setEnabled(true);
                    return;
                } else {
                    showErrorDialog(desc);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 带"处理中"操作的请求
     *
     * @param params 请求参数
     * @param subUrl 请求子URL
     * @param msg    提示消息
     */
    public void getRequest(Map<String, String> params, String subUrl, String msg) {
        // Follows the same flow as the result screen's postRequest but sends a GET and passes a
        // progress message to ApiCallback; null params become an empty map.
        params = params == null ? new HashMap<String, String>() : params;
        Call<okhttp3.ResponseBody> call = ApiClient.retrofit().create(ApiStores.class)
                .get(ApiClient.soaApiUrl(subUrl), params);
        call.enqueue(new ApiCallback<CommonResult>(FaceRecogStartActivity.this, msg, CommonResult.class) {
            @Override
            public void onSuccess(CommonResult res) {
                handleResponse(res.getAttach());
            }
        });
    }

    /**
     * 异步请求个人信息
     */
    public void requestPersonInfo() {
        // Clears identifiers so only values from a fresh successful reply are used.
        userId = 0;
        serialNo = 0;
        templateId = -1;
        Map<String, String> map = new HashMap<>();
        map.put("FUNID", "MBR.10.01.01");
        map.put("AAC002", AppUtils2.getString(this, "auth_id_card", ""));
        map.put("AAC003", AppUtils2.getString(this, "auth_realname", ""));
        getRequest(map, "wisdoweye/personInfo.do", "\u6b63\u5728\u8bc6\u522b\u4e2a\u4eba\u4fe1\u606f...");
    }

    /**
     * 检查是否可以进行人脸认证
     */
    public void checkAuthentication() {
        Map<String, String> map = new HashMap<>();
        map.put("FUNID", "MBR.10.01.02");
        map.put("AAC100", userId + "");
        map.put("AAA666", serialNo + "");
        // Sends the same AZE102 value as the result screen uses for this FUNID.
        map.put("AZE102", "11");
        getRequest(map, "wisdoweye/isAuthentication.do", "\u6b63\u5728\u68c0\u67e5\u662f\u5426\u53ef\u4ee5\u8ba4\u8bc1...");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lh.ihrss.activity.R.layout.activity_face_recog_start);
        TextView title = (TextView) findViewById(com.lh.ihrss.activity.R.id.tv_title);
        title.setText("\u4eba\u8138\u8ba4\u8bc1");
        findViewById(com.lh.ihrss.activity.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        startButton = (Button) findViewById(com.lh.ihrss.activity.R.id.btn_face_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press starts a new capture run and replaces resultIntent with a fresh one.
                startRecognition();
            }
        });
        // init viewPager
        ViewPager viewPager = (ViewPager) findViewById(com.lh.ihrss.activity.R.id.view_pager);
        // Two fixed drawables feed the pager, and the circle indicator is attached to the same
        // pager so it follows the current page.
        ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(new int[]{com.lh.ihrss.activity.R.drawable.aeye_1,
                com.lh.ihrss.activity.R.drawable.aeye_2});
        viewPager.setAdapter(pagerAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(com.lh.ihrss.activity.R.id.pager_indicator);
        indicator.setViewPager(viewPager);
        app = (MyApplication) getApplication();
        // The SDK is initialised here with this activity and released in onDestroy.
        // requestPersonInfo then decides whether startButton gets enabled.
        AEFacePack.getInstance().AEYE_Init(this); // 初始化SDK
        requestPersonInfo(); // 请求个人信息
    }

    @Override
    protected void onDestroy() {
        // The SDK is released before super.onDestroy runs.
        AEFacePack.getInstance().AEYE_Destory(this); // 销毁
        super.onDestroy();
    }

    //---------------------AEFaceInterface override---------------------------------
    @Override
    public void onStart(int what, String extra) {
    }

    /**
     * onProcess and onPrompt are left empty, like onStart, so onFinish is the only SDK callback
     * that affects the flow.
     */
    @Override
    public void onProcess(int what, String extra) {
    }

    @Override
    public void onPrompt(int what, String extra) {
    }

    /**
     * The payload goes through app.setToken instead of the intent, and the result screen reads it
     * back with getToken. VALUE carries the raw code, which the result screen needs to be 0 before
     * it uploads, and DATA carries the text from getResultMessage. A new result screen starts on
     * each finish, and this activity is not finished.
     */
    @Override
    public void onFinish(int what, String extra) {
        Log.d("ZDX", "onFinish code" + what); // the capture payload (face images) stays out of the log
        resultIntent.putExtra("VALUE", what); // 活体检测结果
        app.setToken(extra); // 上送数据
        resultIntent.putExtra("DATA", getResultMessage(what));
        startActivity(resultIntent);
    }
}
