/*
 * Shows a person's social insurance summary. On create it binds the views and requests the social
 * numbers for the stored ID card. It auto-selects the first number and then requests that number's
 * insurance categories. Categories 1 to 5 fill the pension, unemployment, medical, injury and
 * maternity panels, and panels with no matching entry are hidden. The socialNo field links the
 * steps: it is set before every loadInsurances call and is read when a panel tap opens
 * InsuranceInfoActivity.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.InsuranceResult;
import com.lh.ihrss.api.json.ListKeyValueResult;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.api.pojo.InsurancePojo;
import com.lh.ihrss.api.pojo.KeyValue;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceActivity extends BaseActivity {
	/**
	 * Built only after the social-number request succeeds with data; while null, the select button
	 * does nothing.
	 */
	private AlertDialog socialNumberDialog;

	private TextView pensionTipText, medicalTipText, socialNumberText, companyText;

	private View pensionLayout, medicalLayout, injuryLayout, maternityLayout, unemploymentLayout;

	/**
	 * The selected social number; it is sent by loadInsurances and forwarded to the detail screen
	 * by openInsuranceDetail.
	 */
	private String socialNo;

	private void loadSocialNumber() {
		Map<String, String> params = new HashMap<>();

		// The ID card comes from the stored "auth_id_card" value, defaulting to an empty string.
		params.put("id", AppUtils2.getString(this, "auth_id_card", ""));

		ApiStores apiStore = ApiClient.retrofit().create(ApiStores.class);

		apiStore.get(ApiClient.ihrssApiUrl("my/shebao/socialNo.do"), params).enqueue(new ApiCallback(this, "正在加载社保编号...", ListKeyValueResult.class) {
			@Override
			public void onSuccess(Result result) {
				final List<KeyValue> data = ((ListKeyValueResult) result).getAttach();

				if (data == null || data.size() == 0) {
					ToastUtils.show(InsuranceActivity.this, "个人编号为空");
					return;
				}

				// The two lists share indexes: nums holds the key sent as socialNo, and numsName
				// holds the label "key  value". For example, KeyValue("A","B") gives "A" and "A
				// B".
				final List<String> nums = new ArrayList<>(data.size());
				final List<String> numsName = new ArrayList<>(data.size());

				for (KeyValue kv : data) {
					nums.add(kv.getKey());
					numsName.add(kv.getKey() + "  " + kv.getValue());
				}

				// Index 0 is preselected to match the automatic choice below; picking another item
				// switches socialNo and reloads the categories for it.
				socialNumberDialog = new AlertDialog.Builder(InsuranceActivity.this)
					.setSingleChoiceItems(numsName.toArray(new String[data.size()]), 0, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							socialNo = nums.get(which);
							socialNumberText.setText("编号: " + numsName.get(which));
							dialog.dismiss();

							//加载参保险种
							loadInsurances();
						}
					}).create();

				//选择第一个
				socialNo = nums.get(0);
				socialNumberText.setText("编号: " + numsName.get(0));

				//加载参保险种
				loadInsurances();
			}
		});
	}

	private void loadInsurances() {
		Map<String, String> params = new HashMap<>();

		params.put("socialNo", socialNo);

		ApiStores apiStore = ApiClient.retrofit().create(ApiStores.class);

		apiStore.get(ApiClient.ihrssApiUrl("my/shebao/insurance.do"), params).enqueue(new ApiCallback(this, "正在加载参保险种...", InsuranceResult.class) {
			@Override
			public void onSuccess(Result result) {
				List<InsurancePojo> data = ((InsuranceResult) result).getAttach();

				if (data == null || data.size() == 0) {
					ToastUtils.show(InsuranceActivity.this, "参保险种为空");
					return;
				}

				// Each flag records whether this response held that category; panels whose flag
				// stays false are hidden after the loop.
				boolean hasCompanyName = false, hasYanglao = false, hasYiliao = false,
					hasGongshang = false, hasShengyu = false, hasShiye = false;

				for (InsurancePojo p : data) {
					// The company name comes from the first entry whose info map has a non-empty
					// "单位名称"; later entries are not checked once one is found.
					if (!hasCompanyName) {
						String companyName = p.getInfo().get("单位名称");
						if (!TextUtils.isEmpty(companyName)) {
							hasCompanyName = true;
							companyText.setText("单位：" + companyName);
						}
					}

					// 1 is pension, 2 unemployment, 3 medical, 4 injury and 5 maternity; any other
					// number is ignored.
					switch (p.getInsuranceCateNo()) {
						case 1:
							hasYanglao = true;
							bindPensionInfo(p);
							break;
						case 2:
							hasShiye = true;
							bindCategoryView(unemploymentLayout, p);
							break;
						case 3:
							hasYiliao = true;
							bindMedicalInfo(p);
							break;
						case 4:
							hasGongshang = true;
							bindCategoryView(injuryLayout, p);
							break;
						case 5:
							hasShengyu = true;
							bindCategoryView(maternityLayout, p);
							break;
						default:
							break;
					}
				}

				// Hiding happens after the whole list is scanned. A panel hidden here becomes
				// visible again through bindCategoryView if a later social number has that
				// category.
				if (!hasYanglao) {
					pensionLayout.setVisibility(View.GONE);
				}

				if (!hasYiliao) {
					medicalLayout.setVisibility(View.GONE);
				}

				if (!hasShengyu) {
					maternityLayout.setVisibility(View.GONE);
				}

				if (!hasGongshang) {
					injuryLayout.setVisibility(View.GONE);
				}

				if (!hasShiye) {
					unemploymentLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 *
	 * 绑定社保某个险种信息
	 *
	 */
	public void bindCategoryView(View layout, final InsurancePojo insurancePojo) {
		// Setting VISIBLE undoes a GONE left by an earlier social number.
		layout.setVisibility(View.VISIBLE);
		// The listener is replaced on each bind, so a tap always opens the most recently bound
		// entry.
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				openInsuranceDetail(insurancePojo);
			}
		});
	}

	/**
	 *
	 * 绑定养老保险提示信息
	 *
	 */
	public void bindPensionInfo(final InsurancePojo yangLaoInsurance) {
		bindCategoryView(pensionLayout, yangLaoInsurance);

		// Each part is added only when its key is non-null. For example, 120 months and 5000 give
		// "缴费月数: 120 月\n账户储蓄额: 5000 元". If only the amount exists, the text starts with a newline.
		String tip = "";

		if (yangLaoInsurance.getInfo().get("缴费月数") != null) {
			tip = "缴费月数: " + yangLaoInsurance.getInfo().get("缴费月数") + " 月";
		}

		if (yangLaoInsurance.getInfo().get("个人账户存储额") != null) {
			tip += "\n账户储蓄额: " + yangLaoInsurance.getInfo().get("个人账户存储额") + " 元";
		}

		pensionTipText.setText(tip);
	}

	/**
	 *
	 * 绑定医疗保险提示信息
	 *
	 */
	public void bindMedicalInfo(final InsurancePojo yiLiaoInsurance) {
		bindCategoryView(medicalLayout, yiLiaoInsurance);

		// When the balance key is missing, the tip is set to empty, which clears text from an
		// earlier social number.
		String tip = "";

		if (yiLiaoInsurance.getInfo().get("个人账户当前余额") != null) {
			tip = "账户余额: " + yiLiaoInsurance.getInfo().get("个人账户当前余额") + " 元";
		}

		medicalTipText.setText(tip);
	}

	public void openInsuranceDetail(InsurancePojo insurancePojo) {
		// InsuranceInfoActivity reads insuranceCateNo and insuranceCateName to pick its tabs, and
		// passes the whole bundle to each tab.
		Bundle bundle = new Bundle();
		bundle.putString("insuranceNo", insurancePojo.getInsuranceNo());
		bundle.putInt("insuranceCateNo", insurancePojo.getInsuranceCateNo());
		bundle.putString("insuranceCateName", insurancePojo.getInsuranceCateName());
		bundle.putString("socialNo", socialNo );

		AppUtils2.startActivity(this, bundle, InsuranceInfoActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_insurance);

		((TextView) findViewById(R.id.tv_title)).setText("社保查询");

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.btn_select_social_number).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (socialNumberDialog == null) {
					return;
				}

				socialNumberDialog.show();
			}
		});

		// The views must be looked up before loadSocialNumber, because its callbacks write into
		// them.
		socialNumberText = (TextView) findViewById(R.id.tv_social_number);
		companyText = (TextView) findViewById(R.id.tv_company);
		pensionTipText = (TextView) findViewById(R.id.tv_yanglao_tip);
		medicalTipText = (TextView) findViewById(R.id.tv_yiliao_tip);
		pensionLayout = findViewById(R.id.btn_yanglao);
		medicalLayout = findViewById(R.id.btn_yiliao);
		injuryLayout = findViewById(R.id.btn_gongshang);
		maternityLayout = findViewById(R.id.btn_shengyu);
		unemploymentLayout = findViewById(R.id.btn_shiye);

		//加载社保编号
		loadSocialNumber();
	}
}
