/*
 * Shows the user's appointment queue ticket and lets them take a new one. On creation,
 * loadQueueStatus queries my/queue/query.do and fills the shared image, result text, tip and
 * button fields. They show either a not-yet-taken state or the ticket with its expiry time.
 * Tapping the button calls my/queue/getTicket.do, and when a ticket map comes back it switches the
 * same views to the taken state. The view fields must be bound in onCreate before loadQueueStatus
 * runs, because both response handlers write to them.
 */
package com.lh.ihrss.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResultMap;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.ui.activity.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约取号Activity
 */
public class GetTicketActivity extends BaseActivity {

    /**
     * Bound in onCreate and rewritten by both response handlers; its label switches between taking
     * a ticket and retaking one.
     */
    private Button ticketButton;
    private TextView resultText;
    private TextView tipText;
    private ImageView resultImage;

    /**
     * Sends an empty parameter map. The attach map in the response decides which of the two states
     * the screen shows.
     */
    private void loadQueueStatus() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        apiStores.get(ApiClient.ihrssApiUrl("my/queue/query.do"), paramsMap)
                .enqueue(new ApiCallback(this, "正在查询排队号...", CommonResultMap.class) {
            @Override
            public void onSuccess(Result result) {
                handleResult((CommonResultMap) result);
            }

            public void handleResult(CommonResultMap result) {
                Map<String, String> map = result.getAttach();
                // A null attach map is read as no ticket yet, which gives the failure icon, the
                // first hint and the take-ticket label.
                if (map == null) {
                    resultImage.setImageResource(R.drawable.ic_get_ticket_fail);
                    resultText.setText("您当前尚未取号");
                    tipText.setText(R.string.get_ticket_hint_1);
                    ticketButton.setText("立即取号");
                } else {
                    String ticket = map.get("ticket"), expireTime = map.get("expireTime");

                    resultImage.setImageResource(R.drawable.ic_get_ticket_success);
                    // Html.fromHtml turns the font tags into colored spans and the br tag into a
                    // line break, so the ticket and the expiry time sit on separate lines in the
                    // given color.
                    resultText.setText(Html.fromHtml("您的验证码为: <font color='#EF4847'>" + ticket + "</font><br/>过期时间: <font color='#EF4847'>" + expireTime + "</font>"));
                    tipText.setText(R.string.get_ticket_hint_2);
                    ticketButton.setText("重新取号");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_ticket);

        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("预约取号");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        resultText = (TextView) findViewById(R.id.tv_get_ticket_result);
        tipText = (TextView) findViewById(R.id.tv_get_ticket_tip);
        resultImage = (ImageView) findViewById(R.id.image_get_ticket_result);

        ticketButton = (Button) findViewById(R.id.btn_get_ticket);
        // Each tap sends the take-ticket request; the response replaces whatever state the query
        // displayed.
        ticketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> paramsMap = new HashMap<String, String>();
                ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
                apiStores.get(ApiClient.ihrssApiUrl("my/queue/getTicket.do"), paramsMap)
                        .enqueue(new ApiCallback(GetTicketActivity.this, "正在获取排队号码...", CommonResultMap.class) {
                    @Override
                    public void onSuccess(Result result) {
                        handleResult((CommonResultMap) result);
                    }

                    public void handleResult(CommonResultMap result) {
                        Map<String, String> map = result.getAttach();
                        // Unlike the query handler, a null attach map leaves the views as they
                        // are, so the previous state stays on screen.
                        if (map != null) {
                            String ticket = map.get("ticket"), expireTime = map.get("expireTime");

                            resultImage.setImageResource(R.drawable.ic_get_ticket_success);
                            resultText.setText(Html.fromHtml("您的验证码为: <font color='#EF4847'>" + ticket + "</font><br/>过期时间: <font color='#EF4847'>" + expireTime + "</font>"));
                            tipText.setText(R.string.get_ticket_hint_2);
                            ticketButton.setText("重新取号");
                        }
                    }
                });
            }
        });

        // Called last, after every view field has been assigned, because the response handler
        // writes to those fields.
        loadQueueStatus();
    }
}
