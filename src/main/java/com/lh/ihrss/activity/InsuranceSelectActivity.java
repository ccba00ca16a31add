/*
 * Shows the person's social number and name, then asks the server which insurance categories they
 * hold. Each of five category rows is made either clickable or greyed out. In init's response
 * handler, every returned InsurancePojo whose category matches one of five constants wires its row
 * to toCreateOrder with that record. Any category with no matching record is disabled: the row is
 * turned off, an alternate icon and a "无…" title are set, and its arrow is hidden. toCreateOrder
 * packs the social fields and the record's fields into extras and starts CreateOrderActivity.
 */
package com.lh.ihrss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.common.util.ToastUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.api.json.InsurancePojoResult;
import com.lh.ihrss.api.pojo.InsurancePojo;

import java.util.List;

public class InsuranceSelectActivity extends Activity {

	/**
	 * socialNo and socialName stay null when the intent has no extras. They feed both the header
	 * text and every Bundle sent on.
	 */
	private String socialNo;
	private String socialName;
	/**
	 * The five row views are looked up in onCreate before init runs, because the response handler
	 * calls setOnClickListener and setEnabled on them.
	 */
	private LinearLayout yanglaoBtn;
	private LinearLayout yiliaoBtn;
	private LinearLayout gongshangBtn;
	private LinearLayout shengyuBtn;
	private LinearLayout shiyeBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_select);

		ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				InsuranceSelectActivity.this.finish();
			}
		});

		TextView titleTV = (TextView) findViewById(R.id.tv_title);
		titleTV.setText("选择险种");

		// If there are no extras, the header reads "个人编号: null", since concatenating a null String
		// yields "null".
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			socialNo = data.getString("socialNo");
			socialName = data.getString("socialName");
		}

		TextView socialNoTV = (TextView) findViewById(R.id.tv_socialNo);
		socialNoTV.setText("个人编号: " + socialNo);
		TextView socialNameTV = (TextView) findViewById(R.id.tv_socialName);
		socialNameTV.setText("姓名: " + socialName);

		yanglaoBtn = (LinearLayout) findViewById(R.id.btn_yanglao);
		yiliaoBtn = (LinearLayout) findViewById(R.id.btn_yiliao);
		gongshangBtn = (LinearLayout) findViewById(R.id.btn_gongshang);
		shengyuBtn = (LinearLayout) findViewById(R.id.btn_shengyu);
		shiyeBtn = (LinearLayout) findViewById(R.id.btn_shiye);

		init();
	}

	private void init() {
		// socialNo is the only request parameter. The handler is given the message "正在查询参保险种..."
		// and parses the response into InsurancePojoResult.
		RequestParams params = new RequestParams();
		params.put("socialNo", socialNo);
		ApiClient.postFullUrl(Const.url.get_social_info_list, params, new AsyncHttpWithProgressHandler<InsurancePojoResult>(
				this, "正在查询参保险种...", InsurancePojoResult.class) {
			@Override
			public void process(final InsurancePojoResult result) {
				// Only code 0 counts as success. Any other code shows result.getInfo() as a toast
				// and leaves all five rows as the layout drew them, with no listeners attached and
				// nothing disabled.
				if (result.getCode() == 0) {
					List<InsurancePojo> insurancePojoList = result.getAttach();
					boolean haveYangLao = false;
					boolean haveYiLiao = false;
					boolean haveShengYu = false;
					boolean haveShiYe = false;
					boolean haveGongShang = false;
					// Records whose category matches none of the five constants are skipped. If
					// two records share a category, the later enable call replaces the earlier
					// listener, so a click opens the last matching record.
					for (final InsurancePojo insurancePojo : insurancePojoList) {
						if (insurancePojo.getInsuranceCateNo() == Const.INSURANCE_CATE_YI_LIAO) {
							// 有医疗保险
							enableYilao(insurancePojo);
							haveYiLiao = true;
						} else if (insurancePojo.getInsuranceCateNo() == Const.INSURANCE_CATE_YANG_LAO) {
							// 有养老保险
							enableYanglao(insurancePojo);
							haveYangLao = true;
						} else if (insurancePojo.getInsuranceCateNo() == Const.INSURANCE_CATE_SHENG_YU) {
							// 有生育保险
							enableShengyu(insurancePojo);
							haveShengYu = true;
						} else if (insurancePojo.getInsuranceCateNo() == Const.INSURANCE_CATE_SHI_YE) {
							// 有失业保险
							enableShiye(insurancePojo);
							haveShiYe = true;
						} else if (insurancePojo.getInsuranceCateNo() == Const.INSURANCE_CATE_GONG_SHANG) {
							// 有工伤保险
							enableGongshang(insurancePojo);
							haveGongShang = true;
						}
					}
					// Disabling waits until the whole list is scanned, so a row is greyed out only
					// when no record matched it. For example, a response holding a single YANG_LAO
					// record enables that row and disables the other four.
					if (!haveYiLiao) {
						disableYiliao();
					}
					if (!haveYangLao) {
						disableYanglao();
					}
					if (!haveShengYu) {
						disableShengyu();
					}
					if (!haveShiYe) {
						disableShiye();
					}
					if (!haveGongShang) {
						disableGongshang();
					}
				} else {
					ToastUtil.show(InsuranceSelectActivity.this, result.getInfo());
				}
			}
		}, InsuranceSelectActivity.this);
	}

	// 医疗保险

	private void enableYilao(final InsurancePojo insurancePojo) {
		// Enabling only attaches a listener that captures this record. It does not call
		// setEnabled(true) or change the icon or title.
		yiliaoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InsuranceSelectActivity.this.toCreateOrder(insurancePojo);
			}
		});
	}

	private void disableYiliao() {
		// The arrow is set INVISIBLE rather than GONE, so it still takes up its space and the row
		// layout keeps its shape. The other disable methods follow the same steps with their own
		// views.
		yiliaoBtn.setEnabled(false);
		ImageView icon_pic = (ImageView) findViewById(R.id.icon_yiliao);
		icon_pic.setImageResource(R.drawable.ic_yiliao_d);
		TextView tvTitle = (TextView) findViewById(R.id.tv_yiliao_titile);
		tvTitle.setText("无医疗保险");
		findViewById(R.id.icon_arrow_yiliao).setVisibility(View.INVISIBLE);
	}

	// 养老保险
	private void enableYanglao(final InsurancePojo insurancePojo) {
		yanglaoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InsuranceSelectActivity.this.toCreateOrder(insurancePojo);
			}
		});

	}

	private void disableYanglao() {
		yanglaoBtn.setEnabled(false);
		ImageView icon_pic = (ImageView) findViewById(R.id.icon_yanglao);
		icon_pic.setImageResource(R.drawable.ic_yanglao_d);
		TextView tvTitle = (TextView) findViewById(R.id.tv_yanglao_titile);
		tvTitle.setText("无养老保险");
		findViewById(R.id.icon_arrow_yanglao).setVisibility(View.INVISIBLE);
	}

	// 生育保险
	private void enableShengyu(final InsurancePojo insurancePojo) {
		shengyuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InsuranceSelectActivity.this.toCreateOrder(insurancePojo);
			}
		});
	}

	private void disableShengyu() {
		shengyuBtn.setEnabled(false);
		ImageView icon_pic = (ImageView) findViewById(R.id.icon_shengyu);
		icon_pic.setImageResource(R.drawable.ic_shengyu_d);

		TextView tvTitle = (TextView) findViewById(R.id.tv_shengyu_titile);
		tvTitle.setText("无生育保险");
		findViewById(R.id.icon_arrow_shengyu).setVisibility(View.INVISIBLE);
	}

	// 工伤保险
	private void enableGongshang(final InsurancePojo insurancePojo) {
		gongshangBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InsuranceSelectActivity.this.toCreateOrder(insurancePojo);
			}
		});
	}

	private void disableGongshang() {
		gongshangBtn.setEnabled(false);
		ImageView icon_pic = (ImageView) findViewById(R.id.icon_gongshang);
		icon_pic.setImageResource(R.drawable.ic_gongshang_d);

		TextView tvTitle = (TextView) findViewById(R.id.tv_gongshang_titile);
		tvTitle.setText("无工伤保险");
		findViewById(R.id.icon_arrow_gongshang).setVisibility(View.INVISIBLE);
	}

	// 失业保险
	private void enableShiye(final InsurancePojo insurancePojo) {
		shiyeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InsuranceSelectActivity.this.toCreateOrder(insurancePojo);
			}
		});
	}

	private void disableShiye() {
		shiyeBtn.setEnabled(false);
		ImageView icon_pic = (ImageView) findViewById(R.id.icon_shiye);
		icon_pic.setImageResource(R.drawable.ic_shiye_d);

		TextView tvTitle = (TextView) findViewById(R.id.tv_shiye_titile);
		tvTitle.setText("无失业保险");
		findViewById(R.id.icon_arrow_shiye).setVisibility(View.INVISIBLE);
	}

	/**
	 * Every value is stored as a String. The category number becomes text by concatenation with ""
	 * (for example 3 becomes "3"), so the receiver has to parse it back. The statusCode key is
	 * filled from getStautsCode.
	 */
	private void toCreateOrder(InsurancePojo insurancePojo) {
		Bundle data = new Bundle();
		data.putString("socialNo", this.socialNo);
		data.putString("socialName", this.socialName);

		data.putString("insuranceCateNo",
				insurancePojo.getInsuranceCateNo() + "");
		data.putString("insuranceNo", insurancePojo.getInsuranceNo());
		data.putString("insuranceName", insurancePojo.getInsuranceName());
		data.putString("insuranceStartDate",
				insurancePojo.getInsuranceStartDate());
		data.putString("insuranceEndDate", insurancePojo.getInsuranceEndDate());
		data.putString("areaCode", insurancePojo.getAreaCode());
		data.putString("areaName", insurancePojo.getAreaName());
		data.putString("statusCode", insurancePojo.getStautsCode());
		data.putString("statusInfo", insurancePojo.getStatusInfo());

		// An explicit intent to CreateOrderActivity carries the Bundle.
		Intent intent = new Intent(InsuranceSelectActivity.this,
				CreateOrderActivity.class);
		intent.putExtras(data);
		startActivity(intent);
	}

}
