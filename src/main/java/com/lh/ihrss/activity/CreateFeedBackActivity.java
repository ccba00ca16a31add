/*
 * Collects a feedback message with optional name, mobile, email and QQ fields and posts it to
 * /feedback.do. Only the content field is checked before sending. On result code 0, a dialog's OK
 * button sets RESULT_OK and closes the screen; otherwise the server's info text is shown in a
 * toast.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResult;

public class CreateFeedBackActivity extends BaseFragmentActivity{

	private Button button;
	private EditText et_user_name;
	private EditText et_mobile;
	private EditText et_email;
	private EditText et_qq;

	private EditText et_content;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_feedback);
		this.initNav("填写反馈意见");
		mNavFragment.hideRightBtn();

		et_user_name = (EditText) findViewById(R.id.et_user_name);
		et_content = (EditText) findViewById(R.id.et_content);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_email = (EditText) findViewById(R.id.et_email);

		button = (Button) findViewById(R.id.button);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();

				// An empty content field shows a toast and returns before any request is built or
				// sent; the other fields may be empty.
				if(et_content.getText()==null||et_content.getText().toString().length()==0){
					Toast.makeText(CreateFeedBackActivity.this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
					return;
				}
				params.put("name", et_user_name.getText().toString());
				params.put("content", et_content.getText().toString());
				params.put("mobile", et_mobile.getText().toString());
				// The email field is sent under the key "mail".
				params.put("mail", et_email.getText().toString());
				params.put("qq", et_qq.getText().toString());
				
				ApiClient.post("/feedback.do",params,new AsyncHttpWithProgressHandler<CommonResult>(CreateFeedBackActivity.this, "正在提交反馈……",CommonResult.class){

					@Override
					public void process(CommonResult result) {
						// A code of 0 means the feedback was accepted.
						if(result.getCode() == 0){
							AlertDialog.Builder builder = new AlertDialog.Builder(CreateFeedBackActivity.this);
							builder.setMessage("您已成功提交反馈！")
									.setTitle("友情提示")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													// RESULT_OK is set before finish so the caller
													// receives it.
													CreateFeedBackActivity.this.setResult(RESULT_OK);
									        		CreateFeedBackActivity.this.finish();
												}
											});

							AlertDialog alert = builder.create();
							alert.show();
							
						}else{
							// The failure toast adds the server's info text after the fixed
							// prefix.
							Toast.makeText(CreateFeedBackActivity.this, "反馈失败, "+result.getInfo(), Toast.LENGTH_SHORT).show();
						}
					}}, CreateFeedBackActivity.this);
				
			}
		});
	}
	
}
