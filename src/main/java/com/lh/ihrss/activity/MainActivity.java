/*
 * Hosts the app's four main screens as TabHost tabs, each running its own activity, and switches
 * them from four radio buttons. onCreate saves the screen metrics into static IHRSSApp fields and
 * builds the city-specific quick-action menu. It then wires the buttons, registers the tabs
 * through setupIntent and selects the news tab. Each newly checked button switches the tab and
 * resets every button's background and icon to the selected (_s) or normal (_n) drawable. gotoTab
 * and the quick-action callback let other code jump to a tab and a sub-tab, and the back key asks
 * for confirmation before the process exits.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.Toast;

import com.lh.ihrss.Const;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.ui.UIUtil;
import com.lh.ihrss.ui.quickaction.QuickAction;

public class MainActivity extends TabActivity implements
		CompoundButton.OnCheckedChangeListener, QuickAction.OnActionItemClickListener {

	// 跳转到某tab
	public static final String TAB_NEWS = "tab_news";
	public static final String TAB_MY_HRSS = "tab_my_hrss";
	public static final String TAB_GUIDE = "tab_guide";
	public static final String TAB_JOB = "tab_job";

	// 登录请求码
	private int requestCodeForLogin = 1;

	/**
	 * One content Intent per tab, created in onCreate before setupIntent passes them to
	 * buildTabSpec.
	 */
	private Intent mHRIntent;
	private Intent mHomeNewsIntent;
	private Intent mMyHRSSIntent;
	private Intent mOrgIntent;
	private TabHost mTabHost;

	private RadioButton mrbNews;
	private RadioButton mrbMyHRSS;
	private RadioButton mrbOrg;
	private RadioButton mrbJob;

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDeviceParam();
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_tab);

		// 快捷按钮显示项目按当前城市取得
		boolean[] choose = Const.citys.quickAcion.get(IHRSSApp.getCity(this));

		// The boolean array, looked up by the current city, selects which quick-action items
		// appear. The menu goes into a static field on IHRSSApp, with this activity as its
		// item-click listener.
		IHRSSApp.quickAction = UIUtil.getQuickAction(this, this, choose);

		mHomeNewsIntent = new Intent(this, MainNewsActivity.class);
		mMyHRSSIntent = new Intent(this, MainMyActivity.class);
		mOrgIntent = new Intent(this, MainOrgActivity.class);
		mHRIntent = new Intent(this, MainJobActivity.class);

		// Button ids map to tab tags in onCheckedChanged: radio_button0 is news, 1 is TAB_MY_HRSS,
		// 2 is TAB_GUIDE and 3 is TAB_JOB.
		mrbNews = (RadioButton) findViewById(R.id.radio_button0);
		mrbNews.setOnCheckedChangeListener(this);

		mrbMyHRSS = (RadioButton) findViewById(R.id.radio_button1);
		mrbMyHRSS.setOnCheckedChangeListener(this);

		mrbOrg = (RadioButton) findViewById(R.id.radio_button2);
		mrbOrg.setOnCheckedChangeListener(this);

		mrbJob = (RadioButton) findViewById(R.id.radio_button3);
		mrbJob.setOnCheckedChangeListener(this);

		// Must come before any button is checked, because setupIntent is what assigns mTabHost,
		// and the listeners registered above dereference it.
		setupIntent();
		getTabHost().setCurrentTabByTag(TAB_NEWS);
		// Checking the news button fires onCheckedChanged, which applies the news-selected
		// drawables to all four buttons.
		mrbNews.setChecked(true);
	}

	/** 获取设备参数信息 */
	public void getDeviceParam() {
		// Reads the default display's metrics and overwrites the static IHRSSApp screen fields on
		// every call.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		IHRSSApp.SCREEN_WIDTH = metric.widthPixels; // 屏幕宽度（像素）
		IHRSSApp.SCREEN_HEIGHT = metric.heightPixels; // 屏幕高度（像素）
		IHRSSApp.SCREEN_DENSITY = metric.density; // 屏幕密度（0.75 /
													// 1.0 / 1.5）
		IHRSSApp.SCREEN_DENSITYDPI = metric.densityDpi; // 屏幕密度DPI（120
														// / 160 / 240）
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCodeForLogin == requestCode) {
		}
	}

	/**
	 * Finishes this instance and relaunches it with its original Intent, so a new instance runs
	 * onCreate again and rebuilds the tabs and the quick-action menu.
	 */
	public void refresh() {
		Intent i = getIntent();
		finish();
		startActivity(i);
	}

	// 重新获取并加载quickaction
	public void refreshQuickAction(boolean[] choose) {
		// Replaces the static menu with one built from the given selection array; the previous
		// menu object is not reused.
		IHRSSApp.quickAction = UIUtil.getQuickAction(this, this, choose);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Only a button becoming checked does any work; the unchecked event for the previously
	 * selected button is ignored. Each case sets all four buttons' drawables, so only the chosen
	 * one shows the _s style.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String city = IHRSSApp.getCity(this);
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				mTabHost.setCurrentTabByTag(TAB_NEWS);
				mrbNews.setBackgroundResource(R.drawable.bnav_bg_49_s);
				mrbNews.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.bnav_news_s),
						null, null);

				mrbMyHRSS.setBackgroundResource(R.drawable.bnav_bg_49);
				mrbMyHRSS.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.bnav_my_n), null,
						null);

				mrbOrg.setBackgroundResource(R.drawable.bnav_bg_49);
				mrbOrg.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.bnav_process_n),
						null, null);

				mrbJob.setBackgroundResource(R.drawable.bnav_bg_49);
				mrbJob.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.bnav_job_n), null,
						null);
				break;
			case R.id.radio_button1:
				// For the city named here, the personal tab is refused with a toast, and the
				// current tab and every drawable stay as they were.
				if (city.equalsIgnoreCase("九江")) {
					Toast.makeText(this, "该地区不支持此功能", Toast.LENGTH_SHORT).show();
				} else {
					mTabHost.setCurrentTabByTag(TAB_MY_HRSS);

					mrbNews.setBackgroundResource(R.drawable.bnav_bg_49);
					mrbNews.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources()
									.getDrawable(R.drawable.bnav_news_n), null,
							null);

					mrbMyHRSS.setBackgroundResource(R.drawable.bnav_bg_49_s);
					mrbMyHRSS.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.bnav_my_s),
							null, null);

					mrbOrg.setBackgroundResource(R.drawable.bnav_bg_49);
					mrbOrg.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(
									R.drawable.bnav_process_n), null, null);

					mrbJob.setBackgroundResource(R.drawable.bnav_bg_49);
					mrbJob.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.bnav_job_n),
							null, null);
				}
				break;
			case R.id.radio_button2:
				mTabHost.setCurrentTabByTag(TAB_GUIDE);

				mrbNews.setBackgroundResource(R.drawable.bnav_bg_49);
				mrbNews.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.bnav_news_n),
						null, null);

				mrbMyHRSS.setBackgroundResource(R.drawable.bnav_bg_49);
				mrbMyHRSS.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.bnav_my_n), null,
						null);

				mrbOrg.setBackgroundResource(R.drawable.bnav_bg_49_s);
				mrbOrg.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources()
								.getDrawable(R.drawable.bnav_process_s), null,
						null);

				mrbJob.setBackgroundResource(R.drawable.bnav_bg_49);
				mrbJob.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.bnav_job_n), null,
						null);

				break;
			case R.id.radio_button3:
				// Same city restriction as the personal tab above.
				if (city.equalsIgnoreCase("九江")) {
					Toast.makeText(this, "该地区不支持此功能", Toast.LENGTH_SHORT).show();
				} else {
					mTabHost.setCurrentTabByTag(TAB_JOB);

					mrbNews.setBackgroundResource(R.drawable.bnav_bg_49);
					mrbNews.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources()
									.getDrawable(R.drawable.bnav_news_n), null,
							null);

					mrbMyHRSS.setBackgroundResource(R.drawable.bnav_bg_49);
					mrbMyHRSS.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(R.drawable.bnav_my_n),
							null, null);

					mrbOrg.setBackgroundResource(R.drawable.bnav_bg_49);
					mrbOrg.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources().getDrawable(
									R.drawable.bnav_process_n), null, null);

					mrbJob.setBackgroundResource(R.drawable.bnav_bg_49_s);
					mrbJob.setCompoundDrawablesWithIntrinsicBounds(null,
							getResources()
									.getDrawable(R.drawable.bnav_job_s), null,
							null);
				}
				break;
			}
		}
	}

	private void setupIntent() {
		// The tab host is cached here; onCheckedChanged and buildTabSpec both read mTabHost.
		mTabHost = this.getTabHost();
		// Tabs are selected by tag elsewhere, never by index. Only the news tab is registered with
		// its selected icon.
		mTabHost.addTab(buildTabSpec(TAB_NEWS, R.string.main_home_news,
				R.drawable.bnav_news_s, mHomeNewsIntent));
		mTabHost.addTab(buildTabSpec(TAB_MY_HRSS, R.string.main_my_hrss,
				R.drawable.bnav_my_n, mMyHRSSIntent));
		mTabHost.addTab(buildTabSpec(TAB_GUIDE, R.string.main_org,
				R.drawable.bnav_process_n, mOrgIntent));
		mTabHost.addTab(buildTabSpec(TAB_JOB, R.string.main_job,
				R.drawable.bnav_job_n, mHRIntent));
	}

	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// The indicator pairs the label string with the icon, and the Intent makes TabActivity run
		// that activity as the tab's content.
		return mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	/** 跳转到对应的Tab
	 * tabName: 主tab，subTabPos: 子tab对应位置
	 *  */
	public void gotoTab(String tabName, int subTabPos) {
		/* 设置tab不同显示 */
		if (TAB_MY_HRSS.equals(tabName)) {
			// Setting the tab first and then checking the button makes the button's listener
			// repeat the same tab switch and apply the styling. subTabPos is ignored for this tab.
			getTabHost().setCurrentTabByTag(TAB_MY_HRSS);
			mrbMyHRSS.setChecked(true);
		} else if (TAB_GUIDE.equals(tabName)) {
			getTabHost().setCurrentTabByTag(TAB_GUIDE);
			mrbOrg.setChecked(true);
			// getCurrentActivity returns the embedded activity of the tab selected on the line
			// above, which is why the cast must follow setCurrentTabByTag.
			MainOrgActivity orgAct = (MainOrgActivity) getCurrentActivity();
			orgAct.setCurrentTab(subTabPos);
		} else if (TAB_JOB.equals(tabName)) {
			getTabHost().setCurrentTabByTag(TAB_JOB);
			mrbJob.setChecked(true);
			MainJobActivity jobAct = (MainJobActivity) getCurrentActivity();
			jobAct.setCurrentTab(subTabPos);
		} else {
			// A null or unknown tab name falls back to the news tab.
			getTabHost().setCurrentTabByTag(TAB_NEWS);
			mrbNews.setChecked(true);
			MainNewsActivity newsAct = (MainNewsActivity) getCurrentActivity();
			newsAct.setCurrentTab(subTabPos);
		}
	}

	public void onItemClick(QuickAction source, int pos, int actionId) {

		Intent i;
		// Only action ids 1 to 5 are handled; any other id does nothing.
		switch (actionId) {
		case 1: // 考试查询
			// Exam lookup opens sub-tab 0 of the guide screen, and job recruiting below opens
			// sub-tab 1 of the job screen.
			gotoTab(TAB_GUIDE, 0);
			break;
		case 2: // 就业招聘
			gotoTab(TAB_JOB, 1);
			break;
		case 3: // 更多
			i = new Intent(this, SettingsActivity.class);
			startActivity(i);
			break;
		case 4: // 分享
			// A plain-text share sent through the system chooser, with title, subject and body
			// extras.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TITLE, "南昌智慧人社");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, "南昌智慧人社下载地址 http://app.example/s?a=zhrs");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, "请选择分享途径"));
			break;
		case 5: // 关于
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret;
		// Only BACK key-down is intercepted. Key-up events, including BACK's, and every other key
		// still go through the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("您确定退出吗？")
						.setTitle("友情提示")
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								})
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// System.exit(0) ends the whole process after finish(), so
										// the app's other activities go with it.
										MainActivity.this.finish();
										System.exit(0);
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
				// Returning false reports the back key-down as unhandled, while the dialog stays
				// open.
				ret = false;
				break;

			default:
				ret = super.dispatchKeyEvent(event);
				break;
			}
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
}
