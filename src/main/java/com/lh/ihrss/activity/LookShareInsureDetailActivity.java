/*
 * Lists the social insurance numbers for the ID card number passed as extra "ic", and gates three
 * health-record buttons by share info fetched for extra "id". onCreate wires the views and starts
 * the share-info request, which fills the info map and disables each button whose key is missing.
 * onResume requests the social numbers each time the screen resumes and rebuilds the list. Tapping
 * a row starts InsuranceActivity with that number and a Bundle copy of info. The two requests run
 * independently, so a tap before share info arrives only shows a toast.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.common.util.JsonUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.json.ListKeyValueResult;
import com.lh.ihrss.api.json.ShareInfoResult;
import com.lh.ihrss.api.pojo.KeyValue;
import com.lh.ihrss.fragment.NavBarFragment;
import com.lh.ihrss.ui.UIUtil;
import com.lh.ihrss.ui.list.ListItem_5_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LookShareInsureDetailActivity extends FragmentActivity{
	private NavBarFragment mNavBarFragment;
	
	private View my_info;  //我的信息界面
	/**
	 * initWedgit replaces this with a density-scaled value; for example, SCREEN_DENSITY 2.0 gives
	 * round(20.0) = 20.
	 */
	private int padding = 10; //填充
	
	protected ListView listView;
	protected ListItem_5_Adapter listAdapter;
	protected ScrollView mainScrollView;//获取顶部
	
	private View tijian;  //体检信息
	private View menzhen;    //门诊信息
	private View zhuyuan;    //住院信息
	
	/**
	 * Holds the list from the last successful socialNo.do response; each resume replaces it.
	 */
	private List<KeyValue> socialNos;
	
	/**
	 * Filled from the share-info response. The keys tijian, menzhen and zhuyuan enable the
	 * matching buttons, and every entry is copied into the Bundle sent to InsuranceActivity.
	 */
	private HashMap<String , Integer> info;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_detial_insure_share_look);
		initWedgit();
		loadInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, including the first one after onCreate, so the list reloads
		// when the user returns from a detail screen.
		loadSocialInfo(getIntent().getStringExtra("ic"));
	}
	
	private void initWedgit(){
		mainScrollView = (ScrollView) findViewById(R.id.main_scroll_view);
		
		my_info = findViewById(R.id.my_info);
		padding = Math.round(10f * IHRSSApp.SCREEN_DENSITY);
		
		listView = (ListView)findViewById(android.R.id.list);
		
		initNavBar();
		
		tijian = findViewById(R.id.btn_tjxx);
		tijian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(LookShareInsureDetailActivity.this,HealthList.class);
				// healthType 1, 2 and 3 mark the checkup, outpatient and inpatient entries;
				// outpatient goes to a different activity from the other two.
				i.putExtra("healthType", 1);
				i.putExtra("ic", getIntent().getStringExtra("ic"));
				startActivity(i);
			}
		});
		
		menzhen = findViewById(R.id.btn_mzxx);
		menzhen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(LookShareInsureDetailActivity.this,MenZhenGouYaoContainerActivity.class);
				i.putExtra("healthType", 2);
				i.putExtra("ic", getIntent().getStringExtra("ic"));
				startActivity(i);
			}
		});
		
		zhuyuan = findViewById(R.id.btn_zyxx);
		zhuyuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(LookShareInsureDetailActivity.this,HealthList.class);
				i.putExtra("healthType", 3);
				i.putExtra("ic", getIntent().getStringExtra("ic"));
				startActivity(i);
			}
		});
	}	
	
	//nav bar
	private void initNavBar(){
		mNavBarFragment = (NavBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navbar);
		mNavBarFragment.init("查看共享");
		mNavBarFragment.hideRightBtn();
	}	
	

	
	private void loadSocialInfo(String idCardNo){
		RequestParams params = new RequestParams();
		params.put("id", idCardNo);
		// This request uses a full URL built by shebaoApiUrl rather than the relative path that
		// ApiClient.post takes.
		ApiClient.postFullUrl(ApiClient.shebaoApiUrl("/socialNo.do"), params, new AsyncHttpWithProgressHandler<ListKeyValueResult>(this,
				"正在查询社保编号……", ListKeyValueResult.class){

			@Override
			public void process(ListKeyValueResult result) {
				// A non-zero code leaves the list exactly as it was.
				if(result.getCode() == 0){
					
					LookShareInsureDetailActivity.this.socialNos = result.getAttach();
					// A null or empty attach shows the notice and installs an empty adapter, so
					// rows from an earlier load are cleared.
					if(socialNos == null || socialNos.size() == 0){
						TextView tv = (TextView) findViewById(R.id.empty);
						tv.setText("您还没有参保信息!");
						tv.setVisibility(View.VISIBLE);
						listAdapter = new ListItem_5_Adapter(LookShareInsureDetailActivity.this, new ArrayList<KeyValue>());
						listView.setAdapter(listAdapter);
						listAdapter.notifyDataSetChanged();
						// Resizes the list from its rows, stops it taking focus and returns the
						// outer ScrollView to the top; the non-empty branch below repeats these
						// steps.
						UIUtil.setListViewHeightBasedOnChildren(listView);
						listView.setFocusable(false);
						
						mainScrollView.fullScroll(ScrollView.FOCUS_UP);//先让scrollview滚到到最上方
						mainScrollView.smoothScrollTo(0, 0);
						
						return;
					}
					List<KeyValue> list = new ArrayList<KeyValue>();
					for(KeyValue kv : socialNos){
						KeyValue i = new KeyValue();
						i.setKey(kv.getKey());
						// The key holds the number; for example, key "A1" and value "X" give the
						// row text "编号：A1\n姓名：X", while the key is kept for the tap.
						i.setValue("编号："+kv.getKey()+"\n姓名："+kv.getValue());
						list.add(i);
					}
					listAdapter = new ListItem_5_Adapter(LookShareInsureDetailActivity.this, list);
					listView.setAdapter(listAdapter);
					listAdapter.notifyDataSetChanged();
					
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							KeyValue item = listAdapter.get(position);
							// info stays null until the share info has loaded (or when it failed).
							if (item != null && info != null) {
								Intent i = new Intent(LookShareInsureDetailActivity.this,
										InsuranceActivity.class);
								i.putExtra("socialNo", item.getKey());
								// This forwards the "id" extra, not "ic", together with the
								// selected number.
								i.putExtra("id", getIntent().getStringExtra("id"));
								Bundle bundle = new Bundle();
								Set<String> keySet = info.keySet();
								Iterator<String> iter = keySet.iterator();
								while(iter.hasNext()){
									String key = iter.next();
									bundle.putInt(key, info.get(key));
								}
								i.putExtra("info", bundle);
								startActivity(i);
							} else {
								Toast.makeText(LookShareInsureDetailActivity.this, "无此项目", Toast.LENGTH_SHORT).show();
							}
							
						}
						
					});
					
					UIUtil.setListViewHeightBasedOnChildren(listView);
					listView.setFocusable(false);
					
					mainScrollView.fullScroll(ScrollView.FOCUS_UP);//先让scrollview滚到到最上方
					mainScrollView.smoothScrollTo(0, 0);
					// Hides the empty notice in case an earlier empty load showed it.
					findViewById(R.id.empty).setVisibility(View.GONE);
				}
				
			}
			
		}, this);
	}
	
	private void loadInfo(){
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("id", getIntent().getStringExtra("id"));
	   	ApiClient.post("/my/shebao/getShareInfoToMe.do", mRequestParams,
	   			new AsyncHttpWithProgressHandler<ShareInfoResult>(this,"正在处理中...",ShareInfoResult.class){
					
					@Override
					public void onSuccess(String response) {
						// super.onSuccess handles the response first; the JSON is then parsed
						// again here to read the attach.
						super.onSuccess(response);
						ShareInfoResult result = JsonUtil.fromJson(response, ShareInfoResult.class);
						if (result.getCode() != 0) return; // 其他返回码已由 super 处理，且没有 attach
						info = result.getAttach().getInfo();
						// Buttons are only ever disabled here. Since loadInfo runs only from
						// onCreate, a button missing its key stays disabled for the life of the
						// screen.
						if(tijian != null )
						{
							if(!info.containsKey("tijian"))
								tijian.setEnabled(false);
							
						}
						if(menzhen != null )
						{
							if(!info.containsKey("menzhen"))
								menzhen.setEnabled(false);
						}
						if(zhuyuan != null )
						{
							if(!info.containsKey("zhuyuan"))
								zhuyuan.setEnabled(false);
						}
					}
		}, this);
	}
}
