/*
 * Edits which items are shared with another user. On creation it posts the "id" intent extra to
 * getShareInfoFromMe.do and hands the returned name-to-integer map to ShareInsureCheckedFragment
 * to pre-check its boxes. The modify button takes the fragment's current checked map, adds
 * "toUserId" from the "userId" extra, and posts everything to share.do. The server's info text is
 * always shown, and the activity finishes only on code 0.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.base.BaseAsyncHttpWithProgress;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.api.json.ShareInfoResult;
import com.lh.ihrss.api.json.ShareInsureResult;
import com.lh.ihrss.fragment.myhrss.ShareInsureCheckedFragment;

import java.util.HashMap;

public class ModifyShareInsureActivity extends FragmentActivity implements
		android.view.View.OnClickListener {
	private ImageButton btn_leftDefault;
	private Button modify;
	private ShareInsureCheckedFragment fragment;
	private HashMap<String, String> map;
	private HashMap<String, Integer> info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_share_insure);
		initWedgit();
	}

	private void initWedgit() {
		btn_leftDefault = (ImageButton) findViewById(R.id.btn_leftDefault);
		btn_leftDefault.setOnClickListener(this);
		modify = (Button) findViewById(R.id.modify);
		modify.setOnClickListener(this);
		FragmentManager fm = getSupportFragmentManager();
		// The fragment is declared in the layout, so it exists once setContentView has run, before
		// the query below can return.
		fragment = (ShareInsureCheckedFragment) fm
				.findFragmentById(R.id.checked_fragment);
		String id = getIntent().getStringExtra("id");
		RequestParams mRequestParams = new RequestParams();
		mRequestParams.put("id", id);
		ApiClient.post("/my/shebao/getShareInfoFromMe.do", mRequestParams,
				new BaseAsyncHttpWithProgress<ShareInfoResult>(this,
						"查询中...", ShareInfoResult.class) {

					@Override
					public void doSuccess(ShareInfoResult result) {
						// Kept in a field as well as passed to the fragment, so the fragment's
						// checks reflect the server state of this query.
						info = result.getAttach().getInfo();
						fragment.setCheckedAlready(info);
					}
				}, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_leftDefault:
			finish();
			break;
		case R.id.modify:
			map = fragment.getCheckedList();
			String userId = getIntent().getStringExtra("userId");
			// Every key and value in the fragment's checked map becomes a request parameter;
			// "toUserId" is added after them.
			RequestParams mRequestParams = new RequestParams(map);
			mRequestParams.put("toUserId", userId);
			ApiClient.post("/my/shebao/share.do", mRequestParams,
					new BaseAsyncHttpWithProgress<ShareInsureResult>(this,
							"修改中...", ShareInsureResult.class) {

						@Override
						public void doSuccess(ShareInsureResult result) {
							Toast.makeText(context, result.getInfo(),
									Toast.LENGTH_SHORT).show();
							if (result.getCode() == 0) {
								// Here the context is this activity, so the second branch finishes
								// it; the first branch applies only when the same callback runs
								// with a ShareInsureActivity.
								if (context instanceof ShareInsureActivity)
									((ShareInsureActivity) context).finish();
								if (context instanceof ModifyShareInsureActivity)
									((ModifyShareInsureActivity) context)
											.finish();
							}
						}
					}, this);
			break;
		}

	}
}
