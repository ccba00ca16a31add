/*
 * Creates a payment order for one insurance. It counts the months from the payment start month to
 * the insurance end month and offers month counts in a picker. On a pick it computes the end month
 * and fetches the amount from the server. Submitting sends everything to create the order, then
 * opens the order detail or shows a dialog for error codes 2004 and 2003. The state is filled in
 * order: paymentMonths, then paymentEndDate, then paymentAmount. submitOrder refuses to run until
 * both months and amount are set.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceOrderCreateActivity extends BaseActivity implements View.OnClickListener {
	private String insuranceCateNo, areaCode, areaName, statusCode, statusInfo;
	private String socialNo, socialName, insuranceNo, insuranceName, insuranceEndDate;
	private String paymentStartDate, paymentEndDate, paymentMonths, paymentAmount;
	private TextView paymentMonthsText, paymentAmountText;
	private AlertDialog paymentMonthsDialog;

	/**
	 * Returns 12 × (year difference) + month difference. For example, 202301 to 202403 gives 12 +
	 * 2 = 14, and 202303 to 202306 gives 3. The 0-based Calendar months cancel out in the
	 * difference, and empty input returns 0.
	 */
	private int countMonthsBetween(String startYearMonth, String endYearMonth) {
		if (TextUtils.isEmpty(startYearMonth) || TextUtils.isEmpty(endYearMonth)) {
			return 0;
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		Calendar c = Calendar.getInstance();

		// On a parse failure the stack trace is printed and the calendar keeps its current time.
		try {
			c.setTime(sdf.parse(startYearMonth));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int startYear = c.get(Calendar.YEAR);
		int startMonth = c.get(Calendar.MONTH);
		int endYear;
		int endMonth;

		try {
			c.setTime(sdf.parse(endYearMonth));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		endYear = c.get(Calendar.YEAR);
		endMonth = c.get(Calendar.MONTH);

		int months;

		if (startYear == endYear) {
			months = endMonth - startMonth;
		} else {
			months = 12 * (endYear - startYear) + endMonth - startMonth;
		}

		return months;
	}

	/**
	 *
	 * 保费缴费截止月份计算
	 *
	 */
	private String calcPaymentEndDate(String startDate, String paymentMonths) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
		Calendar c = Calendar.getInstance();

		try {
			c.setTime(sdf.parse(startDate));
			// The start month counts as the first paid month, so months − 1 is added. For example,
			// 202311 with 3 months gives 202401.
			c.add(Calendar.MONTH, Integer.parseInt(paymentMonths) - 1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return sdf.format(c.getTime());
	}

	/**
	 *
	 * 选择缴费月份
	 *
	 */
	private void showPaymentMonthsPicker() {
		int monthsBetween = countMonthsBetween(paymentStartDate, insuranceEndDate);

		//结束月份不晚于开始月份时不能缴费
		if (monthsBetween <= 0) {
			new AlertDialog.Builder(this).setMessage("结束时间必须大于开始时间,请联系工作人员!").setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).show();

			return;
		}

		final List<String> monthCodes = new ArrayList<>();
		List<String> monthNames = new ArrayList<>();

		// For insuranceNo "38" only one choice is offered: the whole span (monthsBetween + 1), so
		// the end date computed is the insurance end month.
		if ("38".equals(insuranceNo)) {
			monthCodes.add((monthsBetween + 1) + "");
			monthNames.add((monthsBetween + 1) + "个月");
		} else {
			// The +1 makes both the start and end months count. For example, 202401 to 202403
			// gives 2 between, so the options are 1, 2 and 3 months, and choosing 3 ends at
			// 202403.
			for (int i = 1; i <= (monthsBetween + 1); i++) {
				monthCodes.add(i + "");
				monthNames.add(i + "个月");
			}
		}

		// Nothing is preselected (-1), so paymentMonths stays empty until the user picks an
		// option.
		paymentMonthsDialog = new AlertDialog.Builder(this)
			.setTitle("请选择缴费月数")
			.setSingleChoiceItems(monthNames.toArray(new String[monthNames.size()]), -1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The end month is recomputed before the amount request, because
					// loadPaymentAmount sends it.
					paymentMonths = monthCodes.get(which);
					paymentEndDate = calcPaymentEndDate(paymentStartDate, paymentMonths);

					paymentMonthsText.setText(paymentMonths + " 个月");

					loadPaymentAmount();

					dialog.dismiss();
				}
			}).create();
	}

	/**
	 *
	 * 加载缴费金额
	 *
	 */
	private void loadPaymentAmount() {
		if (TextUtils.isEmpty(paymentMonths)) {
			ToastUtils.show(this, "请选择缴费月数");
			return;
		}

		// The old amount is cleared first, so submitOrder rejects the order until the new amount
		// for the new month count arrives.
		paymentAmount = null;
		paymentAmountText.setText(null);

		Map<String, String> params = new HashMap<>();
		params.put("socialNo", socialNo);
		params.put("insuranceNo", insuranceNo);
		params.put("paymentStartDate", paymentStartDate);
		params.put("paymentEndDate", paymentEndDate);
		params.put("paymentMonths", paymentMonths);
		params.put("areaCode", areaCode);

		ApiStores apiStore = ApiClient.retrofit().create(ApiStores.class);

		apiStore.get(ApiClient.ihrssApiUrl("my/payment/socialsecurity/getPaymentAmount.do"), params).enqueue(new ApiCallback(this, "正在计算应缴金额...", CommonResult.class) {
			@Override
			public void onSuccess(Result result) {
				paymentAmount = ((CommonResult) result).getAttach();
				// The attach string is parsed as an int before formatting; a non-numeric value
				// throws here.
				paymentAmountText.setText(AppUtils2.formatAmount(Integer.parseInt(paymentAmount)) + " 元");
			}
		});
	}

	/**
	 *
	 * 提交订单
	 *
	 */
	private void submitOrder() {
		if (TextUtils.isEmpty(paymentMonths)) {
			ToastUtils.show(this, "请选择缴费月数");
			return;
		}

		// An empty paymentAmount means no amount response has arrived since the last month choice.
		if (TextUtils.isEmpty(paymentAmount)) {
			ToastUtils.show(this, "缴费金额有误,请重新选择缴费月数!");
			return;
		}

		Map<String, String> params = new HashMap<>();
		// Identity comes from the stored "auth_id_card" and "auth_realname" values, each
		// defaulting to an empty string.
		params.put("idCardNo", AppUtils2.getString(this, "auth_id_card", ""));
		params.put("realName", AppUtils2.getString(this, "auth_realname", ""));
		params.put("insuranceCateNo", insuranceCateNo);
		params.put("socialNo", socialNo);
		params.put("socialName", socialName);
		params.put("insuranceNo", insuranceNo);
		params.put("insuranceName", insuranceName);
		params.put("paymentStartDate", paymentStartDate);
		params.put("paymentMonths", paymentMonths);
		params.put("paymentEndDate", paymentEndDate);
		params.put("insuranceEndDate", insuranceEndDate);
		params.put("paymentAmount", paymentAmount);
		params.put("areaCode", areaCode);
		params.put("areaName", areaName);

		ApiStores apiStore = ApiClient.retrofit().create(ApiStores.class);

		apiStore.get(ApiClient.ihrssApiUrl("my/payment/socialsecurity/createPaymentOrder.do"), params).enqueue(new ApiCallback(this, "正在提交订单...", CommonResult.class) {
			@Override
			public void onSuccess(Result result) {
				Bundle bundle = new Bundle();
				// The new order number from attach opens the detail screen with requestCode 11.
				bundle.putString("orderNo", ((CommonResult) result).getAttach());
				bundle.putInt("requestCode", 11);
				AppUtils2.startActivity(InsuranceOrderCreateActivity.this, bundle, InsuranceOrderDetailActivity.class);
			}

			@Override
			public void onOrderError(Result result) {
				final CommonResult commonResult = (CommonResult) result;

				AlertDialog.Builder builder;
				// Code 2004 shows the server message, and confirming closes the screen. Code 2003
				// offers to open the order named in attach with requestCode 12, or to cancel and
				// close. Any other code shows no dialog.
				if (commonResult.getCode() == 2004) {
					builder = new AlertDialog.Builder(InsuranceOrderCreateActivity.this).setMessage(commonResult.getInfo()).setPositiveButton("知道了",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															finish();
														}
													}
					);
				} else if (commonResult.getCode() == 2003) {
					builder = new AlertDialog.Builder(InsuranceOrderCreateActivity.this).setMessage(commonResult.getInfo()).setPositiveButton("去完成",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															Bundle bundle = new Bundle();
															bundle.putString("orderNo", commonResult.getAttach());
															bundle.putInt("requestCode", 12);
															AppUtils2.startActivity(InsuranceOrderCreateActivity.this, bundle, InsuranceOrderDetailActivity.class);
														}
													}
					).setNegativeButton("取消",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															finish();
														}
													}
					);
				} else {
					return;
				}

				builder.create().show();
			}

		});
	}

	@Override
	public void onClick(View view) {
		// Clicks that AppUtils2.isFastClick flags are dropped, so a quick second tap on commit does
		// not call submitOrder again.
		if (AppUtils2.isFastClick()) {
			return;
		}

		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_commit:
				submitOrder();
				break;
			case R.id.btn_select_payment_months:
				//选择缴费月份
				if (paymentMonthsDialog == null) {
					return;
				}

				paymentMonthsDialog.show();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_insurance_order_create);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		// Without extras every field stays null; the payment start month comes from the
		// "insuranceStartDate" extra.
		if (bundle != null) {
			insuranceCateNo = bundle.getString("insuranceCateNo");
			areaCode = bundle.getString("areaCode");
			areaName = bundle.getString("areaName");
			statusCode = bundle.getString("statusCode");
			statusInfo = bundle.getString("statusInfo");
			socialNo = bundle.getString("socialNo");
			socialName = bundle.getString("socialName");
			insuranceNo = bundle.getString("insuranceNo");
			insuranceName = bundle.getString("insuranceName");
			paymentStartDate = bundle.getString("insuranceStartDate");
			insuranceEndDate = bundle.getString("insuranceEndDate");
		}

		((TextView) findViewById(R.id.tv_title)).setText(insuranceName + "缴费");
		((TextView) findViewById(R.id.tv_payment_start_date)).setText(paymentStartDate);

		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_select_payment_months).setOnClickListener(this);
		findViewById(R.id.btn_commit).setOnClickListener(this);

		paymentAmountText = (TextView) findViewById(R.id.tv_payment_amount);
		paymentMonthsText = (TextView) findViewById(R.id.tv_payment_months);

		// The picker is built last, after paymentStartDate and insuranceEndDate are read and the
		// text views are bound. Its click handler uses those views.
		showPaymentMonthsPicker();
	}
}
