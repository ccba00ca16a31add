/*
 * Shares the user's selected social-insurance items with another user. The share button reads the
 * checked entries from the ShareInsureCheckedFragment in the layout and adds the recipient id from
 * the text field as "toUserId". It posts them to "/my/shebao/share.do". The back button just
 * closes the screen.
 */
package com.lh.ihrss.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.ShareInsureAsyncHttpHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.fragment.myhrss.ShareInsureCheckedFragment;

import java.util.HashMap;

public class ShareInsureActivity extends FragmentActivity implements View.OnClickListener {

	private ImageButton btn_leftDefault;
	private EditText et_userId;
	private Button btShare;

	private HashMap<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_insure);

		initWeghit();
	}

	private void initWeghit() {
		btShare = (Button) findViewById(R.id.share);
		btShare.setOnClickListener(this);
		btn_leftDefault = (ImageButton) findViewById(R.id.btn_leftDefault);
		btn_leftDefault.setOnClickListener(this);
		et_userId = (EditText) findViewById(R.id.et_userid);
	}

	@Override
	public void onClick(View v) {

		// One listener serves both buttons, told apart by view id.
		switch (v.getId()) {
		case R.id.btn_leftDefault:
			this.finish();
			break;

		case R.id.share:
			ShareInsureCheckedFragment fragment = (ShareInsureCheckedFragment) getSupportFragmentManager()
					.findFragmentById(R.id.checked_fragment);
			// The fragment's map is read at click time, so it reflects the boxes ticked at that
			// moment. It becomes the base of the request parameters.
			map = fragment.getCheckedList();
			String userId = et_userId.getText().toString();
			// Only an exactly empty id is refused; whitespace is sent unchanged.
			if (userId.equals("")) {
				Toast.makeText(this, "请输入要分享的用户id", Toast.LENGTH_SHORT).show();
			} else {
				RequestParams mRequestParams = new RequestParams(map);
				mRequestParams.put("toUserId", userId);
				ApiClient.post("/my/shebao/share.do", mRequestParams, new ShareInsureAsyncHttpHandler(this, "正在处理中..."),
						this);
			}
			break;
		default:
			break;
		}

	}

}
