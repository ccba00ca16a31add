/*
 * Shows one social insurance payment order, fetched by its order number, and lets the user delete
 * it or pay it through IPOSUtils. onCreate reads orderNo and requestCode from the intent extras,
 * binds the views, then calls loadOrderDetail, whose response goes to showOrderDetail to fill the
 * fields and pick the payment views by order status. A pay click hands an order session string and
 * the code 622890 to payUtils along with payHandler. The handler later shows either a failure
 * dialog or the success layout. payUtils is created in onCreate and also receives onActivityResult
 * and onDestroy.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.brinofen.b2c.api.core.IPOSUtils;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.InsuranceOrderDetailResult;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.api.pojo.InsuranceOrderDetailPojo;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.ui.widget.PaymentFlowChartView;
import com.lh.ihrss.ui.widget.PaymentStatusChartView;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class InsuranceOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private PaymentFlowChartView paymentFlowChart;
    private PaymentStatusChartView paymentStatusChart;
    private View paymentSuccessLayout;
    private View orderLayout;
    private View orderPaymentLayout;
    private String orderNo;
    /**
     * Read from the extra of the same name, defaulting to 11 when that key is absent; if there are
     * no extras at all it stays 0. onBackPressed treats only 11 specially.
     */
    private int requestCode;

    /**
     * Returns without touching any view when pojo is null, leaving the order layout as the layout
     * file sets it. Otherwise it picks the payment views by order status, then fills the fields;
     * the start and end dates are parsed as yyyy-MM-dd HH:mm:ss and shown as yyyyMM, keeping only
     * year and month.
     */
    private void showOrderDetail(InsuranceOrderDetailPojo pojo) {

        if (pojo == null) {
            return;
        }

        // 设置订单信息
        orderLayout.setVisibility(View.VISIBLE);
        // Only status 1 shows the payment flow chart and the pay button. Statuses 2 and 4 map to
        // status chart steps 2 and 3, and any other status, such as 5, also uses step 3 but labels
        // it with AppUtils2.getOrderStatusName.
        switch (pojo.getOrderStatus()) {
            case 1:
                // 设置支付信息
                paymentSuccessLayout.setVisibility(View.GONE); // 不显示支付结果
                paymentFlowChart.setVisibility(View.VISIBLE); // 显示支付流程
                orderPaymentLayout.setVisibility(View.VISIBLE); // 显示支付按钮
                paymentStatusChart.setStep(1);
                break;
            case 2:
                // 设置支付信息
                paymentSuccessLayout.setVisibility(View.GONE); // 不显示支付结果
                paymentFlowChart.setVisibility(View.GONE); // 不显示支付流程
                orderPaymentLayout.setVisibility(View.GONE); // 不显示支付按钮
                paymentStatusChart.setStep(2);
                break;
            case 4:
                // 设置支付信息
                paymentSuccessLayout.setVisibility(View.GONE); // 不显示支付结果
                paymentFlowChart.setVisibility(View.GONE); // 不显示支付流程
                orderPaymentLayout.setVisibility(View.GONE); // 不显示支付按钮
                paymentStatusChart.setStep(3);
                break;
            default:
                // 设置支付信息
                paymentSuccessLayout.setVisibility(View.GONE); // 不显示支付结果
                paymentFlowChart.setVisibility(View.GONE); // 不显示支付流程
                orderPaymentLayout.setVisibility(View.GONE); // 不显示支付按钮
                paymentStatusChart.setStep(3, AppUtils2.getOrderStatusName(pojo.getOrderStatus()));
                break;
        }

        ((TextView) findViewById(R.id.tv_social_number)).setText(pojo.getSocialNo());
        ((TextView) findViewById(R.id.tv_social_name)).setText(pojo.getSocialName());
        ((TextView) findViewById(R.id.tv_insurance_nubmer)).setText(pojo.getInsuranceNo());
        ((TextView) findViewById(R.id.tv_insurance_name)).setText(pojo.getInsuranceName());

        // 缴费日期取年月
        ((TextView) findViewById(R.id.tv_payment_start_date)).setText(TimeUtils.date2String(TimeUtils.string2Date(pojo.getPaymentStartDate(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)), new SimpleDateFormat("yyyyMM", Locale.CHINA))); // 缴费开始日期
        ((TextView) findViewById(R.id.tv_payment_end_date)).setText(TimeUtils.date2String(TimeUtils.string2Date(pojo.getPaymentEndDate(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)), new SimpleDateFormat("yyyyMM", Locale.CHINA))); // 缴费结束日期

        ((TextView) findViewById(R.id.tv_payment_months)).setText(pojo.getPaymentMonths()); // 缴费月数
        ((TextView) findViewById(R.id.tv_payment_amount)).setText(AppUtils2.formatAmount(pojo.getPaymentAmount()) + " 元"); // 缴费金额
        ((TextView) findViewById(R.id.tv_create_time)).setText(pojo.getCreateTime()); // 订单时间

        // 确认时间
        if (TextUtils.isEmpty(pojo.getConfirmTime())) {
            // TextUtils.isEmpty is true for null as well as empty text, so a missing confirm time
            // hides its row instead of showing a blank value; the payment time row below follows
            // the same rule.
            findViewById(R.id.layout_confirm_time).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_confirm_time).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_confirm_time)).setText(pojo.getConfirmTime());
        }

        // 支付时间
        if (TextUtils.isEmpty(pojo.getPaymentTime())) {
            findViewById(R.id.layout_payment_time).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_payment_time).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_payment_time)).setText(pojo.getPaymentTime());
        }
    }

    /**
     * Stops with a toast when there is no order number, then requests getOrderInfoDetail.do with
     * orderNo as the only parameter. InsuranceOrderDetailResult.class is given to ApiCallback with
     * the loading text, and onSuccess casts to that same class, so the two must change together.
     */
    private void loadOrderDetail() {

        if (TextUtils.isEmpty(orderNo)) {
            ToastUtils.show(this, "订单号不能为空");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);

        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        apiStores.get(ApiClient.ihrssApiUrl("my/payment/socialsecurity/getOrderInfoDetail.do"), params)
                .enqueue(new ApiCallback(this, "正在加载订单详细...", InsuranceOrderDetailResult.class) {

            @Override
            public void onSuccess(Result data) {
                handleResult((InsuranceOrderDetailResult) data);
            }

            public void handleResult(InsuranceOrderDetailResult result) {

                // The attached detail may be null, which showOrderDetail ignores.
                showOrderDetail(result.getAttach());
            }
        });
    }

    /**
     * Called only from the delete button's confirm dialog. Uses the same order number check and
     * request shape as loadOrderDetail, but against deletePaymentOrder.do and expecting a
     * CommonResult.
     */
    private void deleteOrder() {
        if (TextUtils.isEmpty(orderNo)) {
            ToastUtils.show(this, "订单号不能为空");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);

        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        apiStores.get(ApiClient.ihrssApiUrl("my/payment/socialsecurity/deletePaymentOrder.do"), params)
                .enqueue(new ApiCallback(this, "正在删除订单...", CommonResult.class) {

            @Override
            public void onSuccess(Result data) {
                handleResult((CommonResult) data);
            }

            public void handleResult(CommonResult result) {

                // The dialog cannot be cancelled, so the user must press OK, which sets RESULT_OK
                // for the activity that started this one and finishes this screen.
                new AlertDialog.Builder(InsuranceOrderDetailActivity.this)
                        .setMessage("订单已经删除!").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }).create().show();
            }
        });
    }

    /**
     * Created in onCreate and used by the pay click, onActivityResult and onDestroy, none of which
     * check it for null.
     */
    private IPOSUtils payUtils;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, after the base class has seen it.
        payUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reacts only to messages whose what is 622890, the code passed to iPay. msg.obj is cast to
     * String; a non-string or null obj throws inside the try and is only printed.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String message = (String) msg.obj;
                if (msg.what == 622890) {
                    // Text containing INFO or info counts as a failure: the INFO:[ or info:[
                    // prefix and every ] are stripped for display, so "INFO:[abc]" shows as "支付失败
                    // :abc". Any other text counts as success.
                    if (message.contains("INFO") || message.contains("info")) {
                        new AlertDialog.Builder(InsuranceOrderDetailActivity.this)
                                .setTitle("支付结果")
                                .setMessage("支付失败 :" + message.replace("INFO:[", "")
                                        .replace("info:[", "")
                                        .replace("]", "")).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).create().show();
                    } else {
                        // 设置支付信息
                        paymentFlowChart.setVisibility(View.VISIBLE); // 显示支付流程
                        // Success shows the flow chart at step 4 and the success layout, hides the
                        // pay button and sets the status chart to step 2, the same step
                        // showOrderDetail uses for order status 2. onBackPressed later reads this
                        // success layout.
                        paymentSuccessLayout.setVisibility(View.VISIBLE); // 显示支付成功
                        orderPaymentLayout.setVisibility(View.GONE); // 不显示支付按钮

                        paymentFlowChart.setStep(4);
                        paymentStatusChart.setStep(2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before setContentView, so it exists before any pay click, activity result or
        // onDestroy.
        payUtils = new IPOSUtils(this);

        setContentView(R.layout.activity_insurance_order_detail);

        // Without extras orderNo stays null: the header then reads "订单编号: null" and
        // loadOrderDetail stops at its empty check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderNo = extras.getString("orderNo");
            requestCode = extras.getInt("requestCode", 11);
        }

        // 设置标题
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        ((TextView) findViewById(R.id.tv_insurance_order_number)).setText("订单编号: " + orderNo); // 订单编号

        // These fields must be bound before loadOrderDetail, because its callback and
        // showOrderDetail use them.
        paymentFlowChart = (PaymentFlowChartView) findViewById(R.id.layout_payment_flow_chart);
        paymentStatusChart = (PaymentStatusChartView) findViewById(R.id.layout_payment_status_chart);
        paymentSuccessLayout = findViewById(R.id.layout_payment_success);
        orderLayout = findViewById(R.id.layout_order);
        orderPaymentLayout = findViewById(R.id.layout_order_payment);

        // 控制点击
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_cancel_order).setOnClickListener(this);
        findViewById(R.id.btn_pay_order).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_payment_success)).setText(Html.fromHtml("预计<font color='#EF4847'>两个工作日</font>内上账成功,请耐心等待"));

        loadOrderDetail();
    }

    @Override
    public void onClick(View v) {

        // Taps that AppUtils2.isFastClick reports as too quick are ignored for all three buttons.
        if (AppUtils2.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_cancel_order:
                // Deletion needs confirming; cancelling only closes the dialog.
                new AlertDialog.Builder(this).setMessage("确定删除订单?").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteOrder();
                    }
                }).setNegativeButton("取消", null).create().show();
                break;
            case R.id.btn_pay_order:
                try {
                    // The order number is wrapped in ORDERSESSION tags, so order A1 becomes
                    // <ORDERSESSION>A1</ORDERSESSION>. Any exception thrown while starting payment
                    // is shown as a toast with its message.
                    String orderSession = "<ORDERSESSION>" + orderNo +
                            "</ORDERSESSION>";
                    payUtils.iPay(orderSession, 622890, payHandler);
                } catch (Exception e) {
                    ToastUtils.show(this, "支付错误:" + e.getMessage());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With requestCode 11, back after a payment success starts MainActivity; otherwise it asks
        // first and starts MainActivity only if the user gives up paying. Other codes, including 0
        // when no extras came, use the default back behavior.
        if (requestCode == 11) {
            // isShown is true only when the view and all its ancestors are visible, so it reflects
            // the success state set by payHandler.
            if (paymentSuccessLayout.isShown()) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                new AlertDialog.Builder(this).setMessage("您已经成功创建订单,请继续完成缴费,若此次放弃缴费,可在缴费记录中继续完成该缴费!").setCancelable(false).setPositiveButton("放弃缴费", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(InsuranceOrderDetailActivity.this, MainActivity.class));
                    }
                }).setNegativeButton("继续缴费", null).create().show();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // payUtils is released before the base class tears down the activity.
        payUtils.onDestroy();
        super.onDestroy();
    }
}
