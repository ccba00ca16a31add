/*
 * Shows the live queue status, meaning the number now being served and how many people are
 * waiting, and refreshes it every 30 seconds while the screen is in use. onResume posts
 * refreshTask 100 ms later, and each run loads the status and reposts itself. onStop removes the
 * pending post, so polling halts when the screen leaves view. The get-ticket button sends a user
 * who is not logged in to LoginActivity, requires a bound mobile number, and only then opens
 * GetTicketActivity.
 */
package com.lh.ihrss.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResultMap;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class QueueHallActivity extends BaseActivity {
    private TextView queueInfoView;
    /**
     * Created with the activity on the main thread, so refreshTask and the view update it triggers
     * run there.
     */
    private Handler handler = new Handler();
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadQueueInfo();
            // Reposts right after sending the request rather than after its reply, so runs are
            // spaced 30 * 1000 = 30000 ms apart no matter how long the server takes.
            handler.postDelayed(this, 30 * 1000);
        }
    };

    private void loadQueueInfo(){
        Map<String, String> params = new HashMap<>();
        // The query takes no parameters, so an empty map is sent, and no progress message is
        // passed for these repeating refreshes.
        ApiClient.retrofit().create(ApiStores.class).get(ApiClient.ihrssApiUrl("queue/get.do"), params).enqueue(new ApiCallback(this,null, CommonResultMap.class) {
            public void handleResult(CommonResultMap result) {
                Map<String, String> attach = result.getAttach();
                String currentNo = attach.get("currentNo");
                String queuePeople = attach.get("queuePeople");
                // Html.fromHtml renders the font tags, which colour both numbers, and turns the br
                // tag into a line break.
                queueInfoView.setText(Html.fromHtml("当前正在处理 <font color='#EF4847'>" + currentNo + "</font><br/>共 <font color='#EF4847'>" + queuePeople + "</font> 人正在排队"));
            }

            @Override
            public void onSuccess(Result result) {
                handleResult((CommonResultMap) result);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_hall);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("预约取号");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        queueInfoView = (TextView) findViewById(R.id.tv_queue_info);

        findViewById(R.id.btn_get_ticket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state comes from the stored "logined" flag and counts as false when it was
                // never saved.
                if (!AppUtils2.getBoolean(QueueHallActivity.this, "logined", false)) {
                    startActivity(new Intent(QueueHallActivity.this, LoginActivity.class));
                    return;
                }
                //检查用户是否已经绑定手机号码
                if (!AppUtils2.isMobileBound(QueueHallActivity.this)) {
                    ToastUtils.show(QueueHallActivity.this, "手机预约取号功能必须先绑定手机号码");
                    return;
                }
                startActivity(new Intent(QueueHallActivity.this, GetTicketActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(refreshTask, 100);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(refreshTask);
    }
}
