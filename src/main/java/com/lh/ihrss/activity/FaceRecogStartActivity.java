/*
 * Starts a face capture through the recognition manager and passes its results on to
 * FaceRecogResultActivity. onCreate initialises the manager and sets up an image pager with a page
 * indicator. The start button calls startRecog, which builds a new result Intent and a parameter
 * Bundle from SettingData, registers this activity as the listener and begins recognition. The
 * manager reports back through onRecogFinish and onSnapFinish, which may arrive in either order.
 * Each callback adds its extras and sets its own bit in recogFlags, and the result screen opens
 * only once both bits are set.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.syrirex.android.facerecog.AERecogInterface;
import com.syrirex.android.facerecog.AERecogManager;
import com.syrirex.android.utils.SettingData;
import com.lh.ihrss.activity.base.BaseActivity;
import com.lh.ihrss.ui.adapter.ImagePagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

public class FaceRecogStartActivity extends BaseActivity implements AERecogInterface {

    // bit 1: recognition finished, bit 2: snapshot finished
    private int recogFlags = 0;
    /**
     * Null until startRecog runs, and both callbacks write their extras into it.
     */
    private Intent resultIntent = null;

    private void startResultIfReady() {
        // 3 means both bits are set. For example, the recognition callback first makes the flags
        // 1, and the snapshot callback then makes them 1|2 = 3, which starts the result screen.
        if (recogFlags == 3) {
            startActivity(resultIntent);
        }
    }


    @Override
    public void onRecogFinish(int ret, String resultData) {
        Log.e("ZDX", "onRecogFinish" + ret); // the recognition data stays out of the log
        // The result screen shows its check mark only when VALUE is 0.
        resultIntent.putExtra("VALUE", ret);
        resultIntent.putExtra("DATA", resultData);
        recogFlags |= 1;
        startResultIfReady();
    }

    @Override
    public void onSnapFinish(int imgCount, String result, Rect faceRect) {
        Log.e("ZDX", "onSnapFinish" + imgCount); // the snapshot (face images) stays out of the log
        //生成了快照
        resultIntent.putExtra("SNAP_DATA", result);

        recogFlags |= 2;
        startResultIfReady();
    }


    private void startRecog() {
        // The flags are reset and a new Intent is made on each start. Without this, a second run
        // would reuse old extras or open the result screen too early because of bits left from the
        // first run.
        recogFlags = 0;
        resultIntent = new Intent(this, FaceRecogResultActivity.class);
        SettingData settings=SettingData.getInstance();
        settings.updateData(this);
        Bundle bundle = new Bundle();
        int authid = 8;
        String timemark = "2015040512345098779900";
        bundle.putInt("biotype_algversion_time_perdetmotion", authid);
        bundle.putString("timemark", timemark);
        bundle.putInt("recogtime", settings.getTimeout());
        bundle.putInt("biotype_algversion_det_times", settings.getPoseNum());
        bundle.putString("random", "2132131231");
        bundle.putInt("bottombackgroundcolor", 0x0);
        bundle.putInt("topbackgroundcolor", 0xee222222);
        bundle.putInt("showbackbtn", 1);
        bundle.putInt("AliveLevel", settings.getAliveLevel());
        // Both switches come from the settings. voiceoff is inverted, so enabled voice sends 0.
        bundle.putInt("biotype_algversion_det_switch", settings.isAlive() ? 1 : 0);
        bundle.putInt("voiceoff", settings.isVoice() ? 0 : 1);
        bundle.putInt("biotype_algversion_recogmaxfeatnum", 1);
        bundle.putInt("displayOri", 90);
        bundle.putInt("captureOri", -90);

        // The listener and the parameters are set before AEYE_BeginRecog, so the capture runs with
        // this Bundle and reports to this activity.
        AERecogManager.getAERecogManager().AEYE_SetListener(this);
        AERecogManager.getAERecogManager().AEYE_SetParameter(bundle);
        AERecogManager.getAERecogManager().AEYE_BeginRecog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_recog_start);

        findViewById(R.id.btn_face_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecog();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter(
                new int[]{R.drawable.aeye_1, R.drawable.aeye_2});
        viewPager.setAdapter(adapter);
        CirclePageIndicator titleIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
        titleIndicator.setViewPager(viewPager);


        AERecogManager.getAERecogManager().AEYE_Init(this);
    }

}
