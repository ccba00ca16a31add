/*
 * Registers a new account and then logs the user straight in. The register button validates each
 * field in turn, stops at the first invalid one with a toast, and posts /register.do. On success a
 * dialog appears, and its OK button posts /doLogin.do. A successful login updates IHRSSApp, sets
 * RESULT_OK and finishes the activity, so the caller learns that registration ended in a login.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.common.encrypt.Encryptor;
import com.lh.common.util.Validator;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.R;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.json.CommonResultMap;

public class RegisterActivity extends BaseFragmentActivity {
	private Button btn_register;
	private EditText et_userId;
	private EditText et_realName;
	private EditText et_mobile;
	private EditText et_idCardNo;
	private EditText et_password;
	private EditText et_passwordConfirm;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initNav("注册新用户");
		mNavFragment.hideRightBtn();

		et_userId = (EditText) findViewById(R.id.et_userId);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_idCardNo = (EditText) findViewById(R.id.et_idCardNo);
		et_realName = (EditText) findViewById(R.id.et_realName);
		et_password = (EditText) findViewById(R.id.et_password);
		et_passwordConfirm = (EditText) findViewById(R.id.et_passwordConfirm);

		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The field data validation
				String userId = et_userId.getText().toString();
				// Fields are checked in this order: user id, real name, mobile, id card number,
				// password, then confirmation. Each failure returns before any request is built.
				if (!Validator.isValidUserId(userId)) {
					Toast.makeText(RegisterActivity.this, "请输入正确的用户Id",
							Toast.LENGTH_SHORT).show();
					return;
				}

				String realName = et_realName.getText().toString();
				if (!Validator.isValidRealName(realName)) {
					Toast.makeText(RegisterActivity.this, "请输入正确的真实姓名",
							Toast.LENGTH_SHORT).show();
					return;
				}

				String mobile = et_mobile.getText().toString();
				if (!Validator.isValidMobile(mobile)) {
					Toast.makeText(RegisterActivity.this, "请输入正确的手机号",
							Toast.LENGTH_SHORT).show();
					return;
				}

				String idCardNo = et_idCardNo.getText().toString();
				if (!Validator.isValidIdCardNo(idCardNo)) {
					Toast.makeText(RegisterActivity.this, "请输入正确的身份证号",
							Toast.LENGTH_SHORT).show();
					return;
				}

				String password = et_password.getText().toString();
				String passwordConfirm = et_passwordConfirm.getText()
						.toString();
				if (!Validator.isValidPassword(password)) {
					Toast.makeText(RegisterActivity.this, "请输入正确的密码",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The confirmation gets no Validator check of its own; it passes only by equalling
				// the already validated password.
				if (!password.equals(passwordConfirm)) {
					Toast.makeText(RegisterActivity.this, "两次密码输入不一致",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Add valid ok data to post parameters
				RequestParams params = new RequestParams();
				// The server keys differ from the field names: realName goes as realname and
				// idCardNo as idCard. The password is sent as typed, with its confirmation
				// alongside.
				params.put("userId", userId);
				params.put("realname", realName);
				params.put("idCard", idCardNo);
				params.put("mobile", mobile);
				params.put("password", password);
				params.put("passwordConfirm", passwordConfirm);
				// do register
				ApiClient.post("/register.do", params,
						new AsyncHttpWithProgressHandler<CommonResult>(
								RegisterActivity.this, "正在注册用户……",
								CommonResult.class) {
							@Override
							public void process(CommonResult result) {
								// A non-zero code ends the flow with a toast carrying the server's
								// info, and no login is attempted.
								if (result.getCode() == 0) {
									AlertDialog.Builder builder = new AlertDialog.Builder(
											RegisterActivity.this);
									builder.setMessage("已经成功注册")
											.setTitle("友情提示")
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int id) {
															// User click OK
															// button
															// Do login
															String userId = et_userId
																	.getText()
																	.toString();
															String passwd = et_password
																	.getText()
																	.toString();
															RequestParams params = new RequestParams();
															params.put(
																	"userId",
																	userId);
															// The login endpoint takes the password under the
															// key passwd, passed through Encryptor.encrypt,
															// whereas /register.do received it as typed.
															params.put(
																	"passwd",
																	Encryptor
																			.encrypt(passwd));

															ApiClient
																	.post("/doLogin.do",
																			params,
																			new AsyncHttpWithProgressHandler<CommonResultMap>(
																					RegisterActivity.this,
																					"正在登录中……",
																					CommonResultMap.class) {
																				@Override
																				public void process(
																						CommonResultMap result) {
																					// The user id is written to the "data" preferences
																					// on both outcomes, and each branch calls commit
																					// itself, so it is persisted whether or not the
																					// login succeeds.
																					SharedPreferences.Editor sharedata = getSharedPreferences(
																							"data",
																							MODE_PRIVATE)
																							.edit();
																					sharedata
																							.putString(
																									"login_user_id",
																									et_userId
																											.getText()
																											.toString());
																					if (result
																							.getCode() == 0) {
																						// 登录成功
																						sharedata
																								.remove("login_password");
																						sharedata
																								.commit();
																						// IHRSSApp gets the login result's attach map and is
																						// told the login page is not open before setResult
																						// and finish run, so the caller sees RESULT_OK only
																						// after the app state is updated.
																						IHRSSApp.loginSuccess(
																								RegisterActivity.this,
																								result.getAttach());
																						IHRSSApp.setLoginPageOpen(
																								RegisterActivity.this,
																								false);
																						RegisterActivity.this
																								.setResult(RESULT_OK);
																						RegisterActivity.this
																								.finish();
																						Toast.makeText(
																								RegisterActivity.this,
																								"登录成功",
																								Toast.LENGTH_SHORT)
																								.show();
																					} else {
																						// 登录失败
																						sharedata
																								.commit();
																						Toast.makeText(
																								RegisterActivity.this,
																								"登录失败, "
																										+ result.getInfo(),
																								Toast.LENGTH_SHORT)
																								.show();
																					}
																				}
																			},
																			RegisterActivity.this);
														}
													});
									// This dialog's OK button is the only path to login;
									// dismissing the dialog any other way leaves the user
									// registered but not logged in.
									AlertDialog alert = builder.create();
									alert.show();
								} else {
									Toast.makeText(RegisterActivity.this,
											"注册失败, " + result.getInfo(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, RegisterActivity.this);
			}
		});
	}
}
