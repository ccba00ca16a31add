/*
 * Shows the result of a face capture passed in by the launching Intent and, when the user presses
 * the recognition button, runs a three-request exchange with the server. onCreate reads the
 * liveness outcome and a JSON bundle of snapshots, shows two of the snapshots, and keeps all of
 * them in images for the later upload. Each request is sent through postRequest, and each reply
 * comes back into handleResponse. handleResponse branches on the FUNID echoed in the reply and
 * either sends the next request or shows a message and re-enables the button. personId, sessionNo
 * and templateId carry values from the first reply into the two requests that follow.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirex.android.uitls.BitmapUtils;
import com.syrirex.android.utils.SettingData;
import com.syrirex.android.utils.VoicePlayer;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lh.common.http.JsonCallback;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.base.BaseActivity;
import com.loopj.android.http.RequestParams;

public class FaceRecogResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView recogMsg, aliveMsg;
    private ImageView recogIcon, aliveIcon, displayImage, recogImage;
    private Button recogButton;
    private VoicePlayer voicePlayer;
    /**
     * Encoded snapshot strings, filled by showImages in the order of the JSON keys "0", "1", and
     * so on. Entry 0 is shown in recogImage and is also sent in two of the upload fields.
     */
    private String[] images;
    /**
     * Reset by each requestPersonInfo call and then set from the first reply. A templateId of -1
     * means no reply has supplied one yet.
     */
    private long personId;
    private int sessionNo, templateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_recog_result);

        voicePlayer = new VoicePlayer(this);
        // The settings are refreshed from this context before isAlive is read further down in
        // onCreate.
        SettingData settings=SettingData.getInstance();
        settings.updateData(this);


        // 获取识别结果
        Intent intent = getIntent();
        String data = intent.getStringExtra("DATA");
        // Defaults to 1 when the extra is absent. The check mark is shown only for 0, so a missing
        // VALUE shows the cancel icon.
        int value = intent.getIntExtra("VALUE", 1);
        String snapData = intent.getStringExtra("SNAP_DATA");

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("人脸认证");

        findViewById(R.id.btn_back).setOnClickListener(this);
        recogButton = (Button) findViewById(R.id.btn_face_recog);
        recogButton.setOnClickListener(this);

        aliveIcon = (ImageView) findViewById(R.id.iconAlive);
        recogIcon = (ImageView) findViewById(R.id.iconRecog);
        recogMsg = (TextView) findViewById(R.id.msgRecog);
        aliveMsg = (TextView) findViewById(R.id.msgAlive);
        displayImage = (ImageView) findViewById(R.id.imgDisplay);
        recogImage = (ImageView) findViewById(R.id.imgRecog);

        // 设置显示活体结果
        int aliveIconResId = value == 0 ? R.drawable.check_mark : R.drawable.cancel_button;
        aliveIcon.setImageResource(aliveIconResId);
        // When liveness detection is off in the settings, the message ignores DATA. The icon is
        // made INVISIBLE rather than GONE, so it still takes up its layout space.
        if(settings.isAlive()) {
            aliveMsg.setText("活体结果: " + data);
            aliveIcon.setVisibility(View.VISIBLE);
        } else {
            aliveMsg.setText("活体结果: 无活体");
            aliveIcon.setVisibility(View.INVISIBLE);
        }
        // The recognition icon stays hidden until the final upload reply sets and shows it.
        recogIcon.setVisibility(View.INVISIBLE);

        // show the snapshots taken during recognition
        showImages(snapData);

    }

    // show the snapshots delivered as JSON data
    private void showImages(String jsonData) {
        try {
            // parse the JSON data
            JSONObject jsonObj = JSONObject.parseObject(jsonData);
            // "num" is read as a string and then parsed, so a non-numeric value throws
            // NumberFormatException, which the RuntimeException catch also handles. Example:
            // {"num":"2","image":{"0":a,"1":b}} gives images = [a, b].
            int imageNum = Integer.parseInt(jsonObj.getString("num"));
            images = new String[imageNum];
            JSONObject jsonImages = jsonObj.getJSONObject("image");
            for (int i = 0; i < imageNum; i++) {
                images[i] = jsonImages.getString(i + "");
            }
            // Entry 0 goes to the recognition view and entry 1 to the display view. With only one
            // snapshot, the second lookup throws after the first image has already been shown.
            Bitmap bmRecog = BitmapUtils.convertStringToBitmap(images[0]);
            recogImage.setImageBitmap(bmRecog);
            Bitmap bmDisplay = BitmapUtils.convertStringToBitmap(images[1]);
            displayImage.setImageBitmap(bmDisplay);
        } catch (RuntimeException e) { // JSONException, or fewer snapshots than shown
            e.printStackTrace();
        }
    }

    /**
     * Step 1 - request person info.
     */
    public void requestPersonInfo() {
        recogMsg.setText("网络连接中");
        // Cleared before the exchange starts, so values from an earlier press cannot reach the
        // later requests of this run.
        personId = 0;
        sessionNo = 0;
        templateId = -1;
        RequestParams params = new RequestParams();
        params.put("FUNID", "MBR.10.01.01");
        params.put("AAC002", IHRSSApp.getIdCard(this));
        params.put("AAC003", IHRSSApp.getRealname(this));
        // The reply reaches handleResponse through the MBR.10.01.01 branch, which starts step 2
        // when the lookup succeeds.
        postRequest(params, "/wisdoweye/personInfo.do");
    }

    public void postRequest(RequestParams params, String subURL) {
        // The URL is a fixed base joined to subURL. On success only the attach string of the
        // CommonResult is passed on.
        ApiClient.requestUrl("http://203.0.113.10:9002/ihrss/api" + subURL, params, new JsonCallback<CommonResult>(this, CommonResult.class) {
            @Override
            public void onSuccess(CommonResult result) {
                handleResponse(result.getAttach());
            }
        }, this);
    }

    public void handleResponse(String attach) {
        if (TextUtils.isEmpty(attach)) {
            recogMsg.setText("服务器数据异常");
        } else {
            try {
                JSONObject jsonObj = JSONObject.parseObject(attach);
                String funID = jsonObj.getString("FUNID");
                int returnID = jsonObj.getInteger("RETURNID");
                String returnDesc = jsonObj.getString("RETURNDESC");
                // Each branch matches the FUNID sent by one of the three request methods. A reply
                // with any other FUNID changes nothing on screen.
                if (funID.equals("MBR.10.01.01")) {
                    if (returnID == 0) {
                        JSONObject returnValue = jsonObj.getJSONObject("RETURNVALUE");
                        personId = returnValue.getLong("AAC100");
                        sessionNo = returnValue.getInteger("AAA666");
                        templateId = returnValue.getInteger("AAE111");
                        // Only a positive template id moves on to step 2. A value of zero or less
                        // stops the exchange with a message and re-enables the button for another
                        // try.
                        if(templateId>0) {
                            requestAuthentication();
                        }else {
                            recogMsg.setText("服务器模板不存在，不能进行后端比对！");
                            recogButton.setEnabled(true);
                        }
                    } else {
                        recogMsg.setText(returnDesc);
                        recogButton.setEnabled(true);
                    }
                } else if (funID.equals("MBR.10.01.06")) {
                    if (returnID == 0) {
                        // Step 2 succeeded, so the snapshot is uploaded next. images must already
                        // hold at least one entry from showImages.
                        uploadAuthentication();
                    } else {
                        recogButton.setEnabled(true);
                        recogMsg.setText(returnDesc);
                    }

                } else if (funID.equals("MBR.10.01.05")) {
                    // Step 3 ends the exchange. Both outcomes show RETURNDESC, set and reveal the
                    // icon, re-enable the button and play a sound; only the icon and the sound
                    // differ.
                    if (returnID == 0) {
                        recogMsg.setText("认证结果: " + returnDesc);
                        recogIcon.setImageResource(R.drawable.check_mark);
                        recogIcon.setVisibility(View.VISIBLE);
                        recogButton.setEnabled(true);
                        voicePlayer.playVoice(R.raw.success);
                    } else {
                        recogMsg.setText("认证结果: " + returnDesc);
                        recogIcon.setImageResource(R.drawable.cancel_button);
                        recogIcon.setVisibility(View.VISIBLE);
                        recogButton.setEnabled(true);
                        voicePlayer.playVoice(R.raw.fail);
                    }
                }
            } catch (JSONException e) {
                // A reply that cannot be parsed still re-enables the button, so the user can press
                // it again.
                e.printStackTrace();
                recogButton.setEnabled(true);
            }
        }
    }

    /**
     * Step 2 - query the authentication state of the person.
     */
    public void requestAuthentication() {
        RequestParams params = new RequestParams();
        params.put("FUNID", "MBR.10.01.06");
        // The ids are sent as decimal strings built with "" + value.
        params.put("AAC100", "" + personId);
        params.put("AAA666", "" + sessionNo);
        params.put("AZE102","11");
        postRequest(params, "/wisdoweye/isAuthentication.do");
    }

    /**
     * Step 3 - upload user's face for authentication.
     */
    public void uploadAuthentication() {
        RequestParams params = new RequestParams();
        params.put("FUNID","MBR.10.01.05");
        params.put("AAC100",""+personId);
        params.put("AAA666",""+sessionNo);
        params.put("AAE011", "006");
        params.put("AZE102","11");
        params.put("AZE103","111");
        params.put("AZE201","6");
        params.put("AZE202","2");
        params.put("AZE203","5");
        params.put("AAC901","");
        params.put("AAC902","");
        // The first snapshot fills both AAC903 and AAC905; the other image fields are sent empty.
        params.put("AAC903",images[0]);
        params.put("AAC904","");
        params.put("AAC905",images[0]);
        params.put("AAC906","");
        params.put("AZE012","0");
        params.put("AZE014","1");
        params.put("AZE015","");
        params.put("regocsource","1");
        params.put("SCORE","");
        params.put("SCORETYPE","1");
        params.put("AZE105", "1");
        params.put("AZE110", "FACE20");
        postRequest(params, "/wisdoweye/AuthenticationUpload.do");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_face_recog:
                // The button stays disabled until handleResponse reaches an outcome that
                // re-enables it. This stops a second press from starting an overlapping exchange.
                recogButton.setEnabled(false);
                requestPersonInfo();
                break;
            default:
                break;
        }
    }

}
