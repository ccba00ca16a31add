/*
 * Shows the five insurance kinds linked to one social security number as a column of buttons, each
 * either enabled with details and a link to InsuranceContainerActivity or greyed out. onCreate
 * reads socialNo and the optional info bundle, scales the padding and binds the views, and
 * onResume queries insurance.do again every time the screen comes forward. The response handler
 * walks the returned records, fills in the employer line, calls the matching enable method for
 * each record and then disables each kind it did not see. The enable methods read the shared info
 * map as an allow list, and the medical one also reads yiLiaoInsuranceNoList.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.R;
import com.lh.ihrss.api.json.ListSocialPojoResult;
import com.lh.ihrss.api.pojo.SocialPojo;
import com.lh.ihrss.fragment.NavBarFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class InsuranceActivity extends FragmentActivity {
	private int requestCodeForLogin = 1;
	private int requestCodeForBind = 2;
	/**
	 * Starts at 10 but onCreate replaces it with 10 scaled by IHRSSApp.SCREEN_DENSITY, e.g. 1.5
	 * gives Math.round(15.0) = 15; every padding call reads it afterwards.
	 */
	private int padding = 10;
	/**
	 * The social security number from the launching intent; it is sent with the query and
	 * forwarded to every detail screen.
	 */
	private String socialNo;
	/**
	 * Keys from the optional info bundle; only whether a key is present is read here, and an empty
	 * map lets every kind be enabled.
	 */
	private HashMap<String, Integer> info;

	private NavBarFragment mNavFragment;
	private TextView insuranceTitle;
	private List<SocialPojo> socialPojoList;
	private View yanglao;
	private View yiliao;
	private View gongshang;
	private View shengyu;
	private View shiye;
	/**
	 * Insurance numbers of all medical records in the latest response, joined by the yiliao click
	 * handler.
	 */
	private List<String> yiLiaoInsuranceNoList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance);
		// Padding must be computed before setupView, which applies it to all five buttons.
		padding = Math.round(10 * IHRSSApp.SCREEN_DENSITY);
		socialNo = getIntent().getExtras().getString("socialNo");
		setupView();
		loadInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so insurance data is fetched again after returning from a detail
		// screen, not only on first display.
		init();
	}

	/**
	 * Copies each key of the info bundle extra into info with its int value; when the extra is
	 * absent the map stays empty rather than null, which the enable methods treat as allowing all
	 * kinds.
	 */
	private void loadInfo() {
		info = new HashMap<String, Integer>();
		Bundle bundle = getIntent().getBundleExtra("info");
		if (bundle != null) {
			Set<String> keySet = bundle.keySet();
			Iterator<String> iter = keySet.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				info.put(key, bundle.getInt(key));
			}
		} else {
			return;
		}
	}

	/**
	 * Binds the nav bar and the five buttons and writes the 编号 line; the buttons get padding here,
	 * and their enabled or disabled look is set later by the response handler.
	 */
	public void setupView() {
		mNavFragment = ((NavBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_navbar));
		mNavFragment.init("保险信息");
		mNavFragment.goneAreaBtn();
		mNavFragment.hideRightBtn();

		StringBuffer sb = new StringBuffer();
		sb.append("编号：").append(socialNo);
		TextView insuranceNo = (TextView) findViewById(R.id.insurance_no);
		insuranceNo.setText(sb.toString());

		yanglao = findViewById(R.id.btn_yanglao);
		yanglao.setPadding(padding, padding, padding, padding);
		yiliao = findViewById(R.id.btn_yiliao);
		yiliao.setPadding(padding, padding, padding, padding);
		gongshang = findViewById(R.id.btn_gongshang);
		gongshang.setPadding(padding, padding, padding, padding);
		shengyu = findViewById(R.id.btn_shengyu);
		shengyu.setPadding(padding, padding, padding, padding);
		shiye = findViewById(R.id.btn_shiye);
		shiye.setPadding(padding, padding, padding, padding);
	}

	public void init() {
		loadInsuranceInfo();
	}

	/**
	 * Posts socialNo to the full shebao insurance.do URL and restyles the five buttons from the
	 * result; a nonzero code leaves every button as it was.
	 */
	private void loadInsuranceInfo() {
		RequestParams params = new RequestParams();
		params.put("socialNo", socialNo);
		ApiClient.postFullUrl(ApiClient.shebaoApiUrl("/insurance.do"), params,
				new AsyncHttpWithProgressHandler<ListSocialPojoResult>(this,
						"正在查询参保险种……", ListSocialPojoResult.class) {
					@Override
					public void process(ListSocialPojoResult result) {
						if (result.getCode() == 0) {
							boolean haveYangLao = false;
							boolean haveYiLiao = false;
							boolean haveShengYu = false;
							boolean haveShiYe = false;
							boolean haveGongShang = false;
							socialPojoList = result.getAttach();
							// Cleared before refilling so that repeated resumes do not accumulate
							// numbers from earlier loads.
							yiLiaoInsuranceNoList.clear();
		
							// 只取所有保险数据里面第一个非空的单位名称
							boolean alreadySetCurrentCompanyInfo = false;
		
							for (SocialPojo sp : socialPojoList) {
								// The category number arrives as text and must parse as an int;
								// ids matching none of the five constants are skipped.
								int cateId = Integer.parseInt(sp
										.getInsuranceCateNo());
		
								// The employer line comes from the first record with a non-empty
								// 单位名称, e.g. values "", "B", "C" show 单位：B; if none qualifies, the
								// line keeps its earlier text.
								if (!alreadySetCurrentCompanyInfo) {// 填充此社保编号所关联的单位信息
									String str = sp.getInfo().get("单位名称");
									if (str != null && str.length() > 0) {
										StringBuffer sb = new StringBuffer();
										sb.append("单位：").append(str);
										TextView insuranceCompany = (TextView) findViewById(R.id.insurance_company);
										insuranceCompany.setText(sb.toString());
										alreadySetCurrentCompanyInfo = true;
									}
								}
		
								// For the four non-medical kinds, a repeated record re-enables the
								// same button, so the last record of that kind wins.
								if (cateId == Const.INSURANCE_CATE_YANG_LAO) {
									enableYangLao(sp, socialNo);
									haveYangLao = true;
								} else if (cateId == Const.INSURANCE_CATE_YI_LIAO) {
									yiLiaoInsuranceNoList.add(sp.getInsuranceNo());
									enableYiLiao(sp, socialNo);
									haveYiLiao = true;
								} else if (cateId == Const.INSURANCE_CATE_SHI_YE) {
									enableShiYe(sp, socialNo);
									haveShiYe = true;
								} else if (cateId == Const.INSURANCE_CATE_SHENG_YU) {
									enableShengYu(sp, socialNo);
									haveShengYu = true;
								} else if (cateId == Const.INSURANCE_CATE_GONG_SHANG) {
									enableGongShang(sp, socialNo);
									haveGongShang = true;
								}
							}
		
							// Kinds absent from this response are disabled, which also resets a
							// button enabled by an earlier load.
							if (!haveYangLao) {
								disableYangLao();
							}
							if (!haveYiLiao) {
								disableYiLiao();
							}
							if (!haveShengYu) {
								disableShengYu();
							}
							if (!haveGongShang) {
								disableGongshang();
							}
							if (!haveShiYe) {
								disableShiYe();
							}
						}
					}
		
				}, InsuranceActivity.this);
	}

	public void disableAll() {
		disableYangLao();
		disableYiLiao();
		disableShengYu();
		disableGongshang();
		disableShiYe();
		insuranceTitle.setVisibility(View.GONE);
	}

	/**
	 * 处理禁用YiLiao的操作
	 */
	public void disableYiLiao() {
		findViewById(R.id.arrow_yiliao).setVisibility(View.INVISIBLE);
		View btn = findViewById(R.id.btn_yiliao);
		// setBackgroundResource can replace the view's padding with the drawable's own, so padding
		// is set again after every background change in these methods.
		btn.setBackgroundResource(R.drawable.cell_wm_beige);
		// Removing the listener stops a button enabled by an earlier load from still opening a
		// detail screen.
		btn.setOnClickListener(null);
		btn.setPadding(padding, padding, padding, padding);
		((ImageView) findViewById(R.id.ic_yiliao))
				.setImageResource(R.drawable.ic_yiliao_d);
		((TextView) findViewById(R.id.yiliao_title)).setText("无医疗保险");
		((TextView) findViewById(R.id.yiliao_tip)).setText("");
	}

	/**
	 * 处理启用YiLiao的操作
	 */
	public void enableYiLiao(final SocialPojo sp, final String socialNo) {
		// The info map works as an allow list: with a non-empty map the button is enabled only
		// when "yiliao" is present. The other four kinds test the same way.
		if (info.size() != 0 && !info.containsKey("yiliao")) {
			disableYiLiao();
		} else {
			findViewById(R.id.arrow_yiliao).setVisibility(View.VISIBLE);
			View btn = findViewById(R.id.btn_yiliao);
			// The clickable background variant and the visible arrow mark the row as tappable; the
			// disable methods undo both.
			btn.setBackgroundResource(R.drawable.cell_wm_beige_clickable);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(InsuranceActivity.this,
							InsuranceContainerActivity.class);
					
					// 医疗的参保编号可能多于1个，拼成逗号分隔的单个字符串。
					StringBuffer sb = new StringBuffer();
					// Joins the numbers at tap time rather than when the listener is made, so it
					// covers the whole response, e.g. ["A1", "A2"] becomes "A1,A2".
					for (String s : yiLiaoInsuranceNoList) {
						if (sb.length() == 0) {
							sb.append(s);
						} else {
							sb.append(",").append(s);
						}
					}
					i.putExtra("insuranceNo", sb.toString());
					// Category number and name come from sp, the record this listener was created
					// for, which is the last medical record seen.
					i.putExtra("insuranceCateNo", sp.getInsuranceCateNo());
					i.putExtra("insuranceCateName", sp.getInsuranceCateName());
					i.putExtra("socialNo", socialNo);
					InsuranceActivity.this.startActivity(i);
				}
			});
			btn.setPadding(padding, padding, padding, padding);
			((ImageView) findViewById(R.id.ic_yiliao))
					.setImageResource(R.drawable.ic_yiliao_n);
			TextView title_tv = ((TextView) findViewById(R.id.yiliao_title));
			TextView tip_tv = ((TextView) findViewById(R.id.yiliao_tip));
			String subTitle = "";
			// The balance appears only when the record carries 个人账户当前余额; otherwise the tip is set
			// to an empty string.
			if (sp.getInfo().get("个人账户当前余额") != null) {
				subTitle += "账户余额:"
						+ sp.getInfo().get("个人账户当前余额")
						+ "元";
			}
			title_tv.setText(sp.getInsuranceCateName());
			tip_tv.setText(subTitle);
		}
	}

	/**
	 * 处理禁用yanglao的操作
	 */
	public void disableYangLao() {
		findViewById(R.id.arrow_yanglao).setVisibility(View.INVISIBLE);
		View btn = findViewById(R.id.btn_yanglao);
		btn.setBackgroundResource(R.drawable.cell_wt_beige);
		btn.setOnClickListener(null);
		btn.setPadding(padding, padding, padding, padding);
		((ImageView) findViewById(R.id.ic_yanglao))
				.setImageResource(R.drawable.ic_yanglao_d);
		((TextView) findViewById(R.id.yanglao_title)).setText("无养老保险");
		((TextView) findViewById(R.id.yanglao_tip)).setText("");
	}

	/**
	 * 处理启用YangLao的操作
	 */
	public void enableYangLao(final SocialPojo sp, final String socialNo) {
		// Like medical, pension is disabled when its key is missing from a non-empty info map.
		if (info.size() != 0 && !info.containsKey("yanglao")) {
			disableYangLao();
		} else {
			findViewById(R.id.arrow_yanglao).setVisibility(View.VISIBLE);
			View btn = findViewById(R.id.btn_yanglao);
			btn.setBackgroundResource(R.drawable.cell_wt_beige_clickable);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(InsuranceActivity.this,
							InsuranceContainerActivity.class);
					// Unlike the medical button, only this record's own insurance number is
					// forwarded.
					i.putExtra("insuranceNo", sp.getInsuranceNo());
					i.putExtra("insuranceCateNo", sp.getInsuranceCateNo());
					i.putExtra("insuranceCateName", sp.getInsuranceCateName());
					i.putExtra("socialNo", socialNo);
					InsuranceActivity.this.startActivity(i);
				}
			});
			btn.setPadding(padding, padding, padding, padding);
			((ImageView) findViewById(R.id.ic_yanglao))
					.setImageResource(R.drawable.ic_yanglao_n);
			TextView title_tv = ((TextView) findViewById(R.id.yanglao_title));
			TextView tip_tv = ((TextView) findViewById(R.id.yanglao_tip));
			String subTitle = "";

			// Builds up to two lines, e.g. 缴费月数 120 and 个人账户存储额 5000 give "缴费月数:120月\n账户储蓄额5000元";
			// if only the second is present, the text starts with a line break.
			if (sp.getInfo().get("缴费月数") != null) {
				subTitle += "缴费月数:"
						+ sp.getInfo().get("缴费月数") + "月";
			}

			if (sp.getInfo().get("个人账户存储额") != null) {
				subTitle += "\n账户储蓄额"
						+ sp.getInfo().get("个人账户存储额")
						+ "元";
			}

			title_tv.setText(sp.getInsuranceCateName());
			tip_tv.setText(subTitle);
		}
	}

	/**
	 * 处理禁用shengYu的操作
	 */
	public void disableShengYu() {
		findViewById(R.id.arrow_shengyu).setVisibility(View.INVISIBLE);
		View btn = findViewById(R.id.btn_shengyu);
		btn.setBackgroundResource(R.drawable.cell_wm_beige);
		btn.setOnClickListener(null);
		btn.setPadding(padding, padding, padding, padding);
		((ImageView) findViewById(R.id.ic_shengyu))
				.setImageResource(R.drawable.ic_shengyu_d);
		((TextView) findViewById(R.id.shengyu_title)).setText("无生育保险");
	}

	/**
	 * 处理启用shengYu的操作
	 */
	public void enableShengYu(final SocialPojo sp, final String socialNo) {
		// A non-empty info map that lacks "shengyu" disables this kind.
		if (info.size() != 0 && !info.containsKey("shengyu")) {
			disableShengYu();
		} else {
			findViewById(R.id.arrow_shengyu).setVisibility(View.VISIBLE);
			View btn = findViewById(R.id.btn_shengyu);
			btn.setBackgroundResource(R.drawable.cell_wm_beige_clickable);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(InsuranceActivity.this,
							InsuranceContainerActivity.class);
					i.putExtra("insuranceNo", sp.getInsuranceNo());
					i.putExtra("insuranceCateNo", sp.getInsuranceCateNo());
					i.putExtra("insuranceCateName", sp.getInsuranceCateName());
					i.putExtra("socialNo", socialNo);
					InsuranceActivity.this.startActivity(i);
				}
			});
			btn.setPadding(padding, padding, padding, padding);
			((ImageView) findViewById(R.id.ic_shengyu))
					.setImageResource(R.drawable.ic_shengyu_n);
			// This kind has no tip line, so only the title is replaced with the category name.
			TextView tv = ((TextView) findViewById(R.id.shengyu_title));
			tv.setText(sp.getInsuranceCateName());
		}
	}

	/**
	 * 处理禁用gongshang的操作
	 */
	public void disableGongshang() {
		findViewById(R.id.arrow_gongshang).setVisibility(View.INVISIBLE);
		View btn = findViewById(R.id.btn_gongshang);
		btn.setBackgroundResource(R.drawable.cell_wm_beige);
		btn.setOnClickListener(null);
		btn.setPadding(padding, padding, padding, padding);
		((ImageView) findViewById(R.id.ic_gongshang))
				.setImageResource(R.drawable.ic_gongshang_d);
		((TextView) findViewById(R.id.gongshang_title)).setText("无工伤保险");
	}

	/**
	 * 处理启用gongshang的操作
	 */
	public void enableGongShang(final SocialPojo sp, final String socialNo) {
		// A non-empty info map that lacks "gongshang" disables this kind.
		if (info.size() != 0 && !info.containsKey("gongshang")) {
			disableGongshang();
		} else {
			findViewById(R.id.arrow_gongshang).setVisibility(View.VISIBLE);
			View btn = findViewById(R.id.btn_gongshang);
			btn.setBackgroundResource(R.drawable.cell_wm_beige_clickable);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(InsuranceActivity.this,
							InsuranceContainerActivity.class);
					i.putExtra("insuranceNo", sp.getInsuranceNo());
					i.putExtra("insuranceCateNo", sp.getInsuranceCateNo());
					i.putExtra("insuranceCateName", sp.getInsuranceCateName());
					i.putExtra("socialNo", socialNo);
					InsuranceActivity.this.startActivity(i);
				}
			});
			btn.setPadding(padding, padding, padding, padding);
			((ImageView) findViewById(R.id.ic_gongshang))
					.setImageResource(R.drawable.ic_gongshang_n);
			TextView tv = ((TextView) findViewById(R.id.gongshang_title));
			tv.setText(sp.getInsuranceCateName());
		}
	}

	/**
	 * 处理禁用shiYe的操作
	 */
	public void disableShiYe() {
		findViewById(R.id.arrow_shiye).setVisibility(View.INVISIBLE);
		View btn = findViewById(R.id.btn_shiye);
		// Uses the cell_wb background pair, where yanglao uses cell_wt and the middle three use
		// cell_wm.
		btn.setBackgroundResource(R.drawable.cell_wb_beige);
		btn.setOnClickListener(null);
		btn.setPadding(padding, padding, padding, padding);
		((ImageView) findViewById(R.id.ic_shiye))
				.setImageResource(R.drawable.ic_shiye_d);
		((TextView) findViewById(R.id.shiye_title)).setText("无失业保险");
	}

	/**
	 * 处理启用ShiYe的操作
	 */
	public void enableShiYe(final SocialPojo sp, final String socialNo) {
		// A non-empty info map that lacks "shiye" disables this kind.
		if (info.size() != 0 && !info.containsKey("shiye")) {
			disableShiYe();
		} else {
			findViewById(R.id.arrow_shiye).setVisibility(View.VISIBLE);
			View btn = findViewById(R.id.btn_shiye);
			btn.setBackgroundResource(R.drawable.cell_wb_beige_clickable);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(InsuranceActivity.this,
							InsuranceContainerActivity.class);
					i.putExtra("insuranceNo", sp.getInsuranceNo());
					i.putExtra("insuranceCateNo", sp.getInsuranceCateNo());
					i.putExtra("insuranceCateName", sp.getInsuranceCateName());
					i.putExtra("socialNo", socialNo);
					InsuranceActivity.this.startActivity(i);
				}
			});
			btn.setPadding(padding, padding, padding, padding);
			((ImageView) findViewById(R.id.ic_shiye))
					.setImageResource(R.drawable.ic_shiye_n);
			TextView tv = ((TextView) findViewById(R.id.shiye_title));
			tv.setText(sp.getInsuranceCateName());
		}
	}
}
