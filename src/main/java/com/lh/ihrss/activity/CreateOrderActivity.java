/*
 * Lets a user choose how many months to pay for an insurance type, fetches the amount due from the
 * server, then submits an order and opens the payment screen. onCreate reads the insurance, area
 * and member fields from the intent extras. It turns the start and end dates into a month count
 * with getMonthGap and offers that many choices in a spinner. Picking a count sets paymentEndDate
 * through getPaymentEndDate and calls getPaymentAmount, which stores paymentAmount from the reply.
 * createOrder refuses to send until both paymentMonths and paymentAmount are set, so a successful
 * amount reply must come first. When the month count is not positive, a dialog that cannot be
 * cancelled closes the screen instead.
 */
package com.lh.ihrss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.common.util.StrUtil;
import com.lh.common.util.ToastUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.CommonResultMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**其他险种订单详情
 */
public class CreateOrderActivity extends Activity{
	/**
	 * Most of these are copied from the intent extras in onCreate; paymentMonths, paymentEndDate
	 * and paymentAmount start null and are set later by the spinner and the amount request.
	 */
	private String socialNo,socialName,insuranceNo,insuranceName,insuranceCateNo,
	paymentStartDate,paymentEndDate,paymentAmount,paymentMonths,insuranceEndDate;
	private String statusCode,statusInfo,areaCode,areaName;
	private TextView paymentAmountTv;
	private ArrayAdapter<String> paramArrayAdapter; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_create);
		
		// get data from previous page
		Bundle dataBundle = getIntent().getExtras();
		if (dataBundle != null) {
			insuranceCateNo = dataBundle.getString("insuranceCateNo");
			areaCode = dataBundle.getString("areaCode");
			areaName = dataBundle.getString("areaName");
			statusCode = dataBundle.getString("statusCode");
			statusInfo = dataBundle.getString("statusInfo");
			socialNo = dataBundle.getString("socialNo");
			socialName = dataBundle.getString("socialName");
			insuranceNo = dataBundle.getString("insuranceNo");
			insuranceName = dataBundle.getString("insuranceName");
			// The "insuranceStartDate" extra is used as the first payment month and must be in
			// yyyyMM form, because getMonthGap and getPaymentEndDate parse it with that pattern.
			paymentStartDate = dataBundle.getString("insuranceStartDate");
			insuranceEndDate = dataBundle.getString("insuranceEndDate");
		}
		final ImageButton backBtn = (ImageButton) this.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView titleTv = (TextView)this.findViewById(R.id.tv_title);
		titleTv.setText(insuranceName);
		
		TextView insuranceInfoTv = (TextView)this.findViewById(R.id.tv_insuranceInfo);
		TextView paymentStartDateTv = (TextView)this.findViewById(R.id.tv_paymentStartDate);
		insuranceInfoTv.setText(statusInfo);
		paymentStartDateTv.setText(paymentStartDate);
		
		paymentAmountTv = (TextView)this.findViewById(R.id.tv_paymentAmount);
    	
    	//生成该险种的缴费月数
    	int months = getMonthGap(paymentStartDate, insuranceEndDate);
    	// For example, a start of 202301 and an end of 202306 give 5, so the spinner offers 1 to
    	// 5; a gap of 0 or less goes to the error dialog.
    	if(months > 0){
    		final ArrayList<String> valueList = new ArrayList<String>();
        	// The loop adds the strings "1" up to the month count, inclusive.
        	for (int i=1; i<months+1; i++){
    			valueList.add(""+i);
    		}
        	
    		Spinner paymentMonthsSpinner = (Spinner) this.findViewById(R.id.spinner_paymentMonths);
    		paramArrayAdapter = new ArrayAdapter<String>(this, R.layout.my_spinner,valueList);
    		// The placeholder at position 0 is not a month count, so the listener below ignores
    		// that position.
    		paramArrayAdapter.insert("请选择", 0);
    		paramArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		paymentMonthsSpinner.setAdapter(paramArrayAdapter);
    		paymentMonthsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){  
    			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
    				// Only positions past the placeholder set a month count; choosing the
    				// placeholder again clears months and end date, so createOrder asks for a
    				// selection.
    				if(position>0){
    					paymentMonths = valueList.get(position);
    					
    					// Every new choice recomputes the end date and starts a new amount
    					// request, which replaces the amount shown.
    					paymentEndDate = getPaymentEndDate(paymentStartDate, paymentMonths);
    					getPaymentAmount();
    				}else{
    					paymentMonths = null;
    					paymentEndDate = null;
    				}
    			}

    			@Override
    			public void onNothingSelected(AdapterView<?> parent) {
    			}
    			});    
    			
    		// 设置下一步方法
    		Button createOrderBtn = (Button) this
    				.findViewById(R.id.btn_create_order);
    		// The order button gets its listener only in this branch, where at least one month can
    		// be chosen.
    		createOrderBtn.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				createOrder();
    			}
    		});
    	
    	}else{
    		//缴费起始日期与截止日期不合法
    		new AlertDialog.Builder(this).setTitle("操作提醒").setMessage("结束时间必须大于开始时间,请联系工作人员!").setPositiveButton("确定",
    				new DialogInterface.OnClickListener() {
    					// Confirming the dialog closes the screen; with setCancelable(false) the
    					// back key cannot dismiss it and leave the form usable.
    					public void onClick(DialogInterface dialog, int which) {
    						finish();
    					}
    			    }).setCancelable(false).show();
    	}
	}
	
	/**
	 * 计算缴费金额
	 */
	private void getPaymentAmount(){
		// The spinner only calls this after setting paymentMonths, so this check guards other
		// callers.
		if(StrUtil.isEmpty(paymentMonths)){
			ToastUtil.show(this, "请选择缴费月数");
			return;
		}
		// The stored amount and the display are reset before the request, so createOrder rejects
		// the order until a reply with code 0 stores a new amount; a failed reply leaves it null.
		paymentAmount=null;
		paymentAmountTv.setText("0.0  元");
		String url = Const.url.get_payment_amount;
		RequestParams params = new RequestParams();
		params.put("socialNo", socialNo);
		params.put("insuranceNo", insuranceNo);
		params.put("paymentStartDate", paymentStartDate);
		params.put("paymentEndDate", paymentEndDate);
		params.put("paymentMonths", paymentMonths);
		params.put("areaCode", areaCode);
		// The server computes the amount from the member, insurance, date range, month count and
		// area; the handler shows a progress message while the request runs.
		ApiClient.postFullUrl(url, params, new AsyncHttpWithProgressHandler<CommonResultMap>(this, "正在计算应缴金额...", CommonResultMap.class) {
			@Override
			public void process(CommonResultMap result) {		    				
				// A code of 0 marks success; the amount is read as a string from the attach map
				// under "paymentAmount".
				if (result.getCode() == 0) {
					paymentAmount = result.getAttach().get("paymentAmount");
					paymentAmountTv.setText(paymentAmount + " 元");
				} else {
					ToastUtil.show(CreateOrderActivity.this, result.getInfo());
				}
			}
		}, this);
	}
	
	/**
	 * 生成订单
	 */
	private void createOrder() {
		// 校验
		if(StrUtil.isEmpty(paymentMonths)){
			ToastUtil.show(this, "请选择缴费月数");
			return;
		}
		// The amount is empty while its request is pending, or after that request failed.
		if(StrUtil.isEmpty(paymentAmount)){
			ToastUtil.show(this, "缴费金额有误,请重新选择缴费月数!");
			return;
		}
		String url = Const.url.create_order;
		RequestParams params = new RequestParams();
		// The ID card number and real name come from the app's stored login data, not from this
		// screen.
		params.put("idCardNo", IHRSSApp.getIdCard(this));
		params.put("realName", IHRSSApp.getRealname(this));
		params.put("insuranceCateNo", insuranceCateNo);
		params.put("socialNo", socialNo);
		params.put("socialName", socialName);
		params.put("insuranceNo", insuranceNo);
		params.put("insuranceName", insuranceName);
		params.put("paymentStartDate", paymentStartDate);
		params.put("paymentMonths", paymentMonths);
		params.put("paymentEndDate", paymentEndDate);
		params.put("paymentAmount", paymentAmount);
		params.put("areaCode", areaCode);
		params.put("areaName", areaName);
		ApiClient.postFullUrl(url, params, new AsyncHttpWithProgressHandler<CommonResult>(this, "正在提交订单...", CommonResult.class) {
			@Override
			public void process(CommonResult result) {		    				
				// On success the attach value is the new order number, which is handed to
				// OrderPaymentActivity; this screen then finishes, so going back does not return
				// to the filled form.
				if (result.getCode() == 0) {
					// 订单生成成功
					Intent intent = new Intent(CreateOrderActivity.this, OrderPaymentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("orderNo", result.getAttach());
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				} else {
					ToastUtil.show(CreateOrderActivity.this, result.getInfo());
				}
			}
		}, this);
	}
	
	
	/**
	 * Both dates are parsed as yyyyMM and the result is the number of whole months from start to
	 * end. For example, 202211 to 202302 gives (2023-2022)*12 + 1 - 10 = 3. If a parse fails, the
	 * stack trace is printed and the calendar keeps its earlier time: the current time for the
	 * start, or the start date for the end, which then gives 0.
	 */
	private int getMonthGap(String startDate, String endDate){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMM");  	   
	    Calendar cal = Calendar.getInstance();  
	    try {
			cal.setTime(sdf.parse(startDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}  
	    int yearStart = cal.get(Calendar.YEAR);  
	    int monthStart = cal.get(Calendar.MONTH);  
	   
	    try {
			cal.setTime(sdf.parse(endDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}  
	    int yearEnd = cal.get(Calendar.YEAR);  
	    int monthEnd = cal.get(Calendar.MONTH);
	    int months;
	    // The same-year branch gives the same result as the general formula with a year difference
	    // of zero.
	    if(yearStart==yearEnd){
	    	months = monthEnd-monthStart;
	    }else{
	    	months = (yearEnd-yearStart)*12 + monthEnd-monthStart;
	    }
		return months;
	}
	
	/**
	 * Adds the month count to the start month and formats the result as yyyyMM; Calendar carries
	 * into the next year, so 202311 plus 3 gives 202402.
	 */
	private String getPaymentEndDate(String paymentStartDate, String paymentMonths){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyyMM");
		Calendar calStart = Calendar.getInstance();  
		try {
			calStart.setTime(sdf.parse(paymentStartDate));
			int months = Integer.parseInt(paymentMonths);
			calStart.add(Calendar.MONTH,months);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		String endDate = sdf.format(calStart.getTime());
		return endDate;
	}
}
