/*
 * Pension estimate screen: on creation it asks the server for default inputs and fills six fields
 * with them, and the button sends the user's edited values for calculation. The button handler
 * parses all six fields as ints, checks each with Validator in a fixed order, and posts them only
 * if all pass. A successful reply is shown as one "key:value" line per entry in a dialog; other
 * replies show a toast with the server's info.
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
import com.lh.common.util.Validator;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResultMap;

import java.util.Map;

public class YangLaoCaculateActivity extends BaseFragmentActivity {

	private EditText et_my_salary;
	private EditText et_ave_salary;
	private EditText et_pay_years;
	private EditText et_my_rate;
	private EditText et_ave_rate;
	private EditText et_retire_age;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yanglao_caculate);
		initNav("养老金测算");
		mNavFragment.hideRightBtn();
		et_my_salary = (EditText) findViewById(R.id.et_my_salary);
		et_ave_salary = (EditText) findViewById(R.id.et_ave_salary);
		et_retire_age = (EditText) findViewById(R.id.et_retire_age);
		et_pay_years = (EditText) findViewById(R.id.et_pay_years);
		et_my_rate = (EditText) findViewById(R.id.et_my_rate);
		et_ave_rate = (EditText) findViewById(R.id.et_ave_rate);

		// The fields are looked up before this request because its callback writes the default
		// values into them.
		ApiClient.postFullUrl(
				ApiClient.shebaoApiUrl("/getCalculateConfig.do"), null,
				new AsyncHttpWithProgressHandler<CommonResultMap>(this,
						"正在获取社保编号……", CommonResultMap.class) {

					@Override
					public void process(CommonResultMap result) {
						// A nonzero code or null attach leaves the fields empty with no message.
						if (result.getCode() == 0) {
							Map<String, String> map = result.getAttach();
							if (map != null) {
								// A missing key makes Integer.parseInt throw, which is caught
								// below; the fields are set only after all six values parse, so
								// none is filled on a failure.
								try {
									int my_salary = Integer.parseInt(map
											.get("my_salary"));
									int ave_salary = Integer.parseInt(map
											.get("ave_salary"));
									int pay_year = Integer.parseInt(map
											.get("pay_year"));
									int my_rate = Integer.parseInt(map
											.get("my_rate"));
									int ave_rate = Integer.parseInt(map
											.get("ave_rate"));
									int retire_age = Integer.parseInt(map
											.get("retire_age"));
									et_my_salary.setText(String
											.valueOf(my_salary));
									et_ave_salary.setText(String
											.valueOf(ave_salary));
									et_retire_age
											.setText(String.valueOf(retire_age));
									et_pay_years.setText(String
											.valueOf(pay_year));
									et_my_rate.setText(String.valueOf(my_rate));
									et_ave_rate.setText(String.valueOf(ave_rate));

								} catch (Exception e) {
									Toast.makeText(YangLaoCaculateActivity.this,
											"获取缺省值错误", Toast.LENGTH_SHORT)
											.show();
								}
							}
						}
					}
				}, this);

		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Parameters are added only after every value has parsed and passed validation.
				RequestParams params = new RequestParams();
				try {
					// An empty field or a value such as "5000.5" throws NumberFormatException,
					// which the catch below turns into the format toast.
					int my_salary = Integer.parseInt(et_my_salary.getText()
							.toString());
					int ave_salary = Integer.parseInt(et_ave_salary.getText()
							.toString());
					int pay_year = Integer.parseInt(et_pay_years.getText()
							.toString());
					int my_rate = Integer
							.parseInt(et_my_rate.getText().toString());
					int ave_rate = Integer
							.parseInt(et_ave_rate.getText().toString());
					int retire_age = Integer
							.parseInt(et_retire_age.getText().toString());

					// The checks run in this order and return at the first failure, so only one
					// message appears even if several values are wrong.
					if (!Validator.isSalary(my_salary)) {
						Toast.makeText(YangLaoCaculateActivity.this,
								"我的缴费基数输入错误", Toast.LENGTH_SHORT).show();
						return;
					}

					if (!Validator.isSalary(ave_salary)) {
						Toast.makeText(YangLaoCaculateActivity.this,
								"社会平均工资输入错误", Toast.LENGTH_SHORT).show();
						return;
					}

					if (!Validator.isPayYear(pay_year)) {
						Toast.makeText(YangLaoCaculateActivity.this,
								"缴费年限输入错误", Toast.LENGTH_SHORT).show();
						return;
					}

					if (!Validator.isRetireYear(retire_age)) {
						Toast.makeText(YangLaoCaculateActivity.this,
								"退休年龄输入错误", Toast.LENGTH_SHORT).show();
						return;
					}

					if (!Validator.isRate(my_rate)) {
						Toast.makeText(YangLaoCaculateActivity.this,
								"我的工资增长率输入错误", Toast.LENGTH_SHORT).show();
						return;
					}

					if (!Validator.isRate(ave_rate)) {
						Toast.makeText(YangLaoCaculateActivity.this,
								"社会平均工资增长率输入错误", Toast.LENGTH_SHORT).show();
						return;
					}

					// Values are sent in the parsed form, so "007" is sent as "7".
					params.put("mySalary", String.valueOf(my_salary));
					params.put("aveSalary", String.valueOf(ave_salary));
					params.put("payYear", String.valueOf(pay_year));
					params.put("myRate", String.valueOf(my_rate));
					params.put("aveRate", String.valueOf(ave_rate));
					params.put("retireAge", String.valueOf(retire_age));
				} catch (Exception e) {
					Toast.makeText(YangLaoCaculateActivity.this, "填写内容的格式不正确",
							Toast.LENGTH_SHORT).show();
					return;

				}
				// Reached only when the try block completed without returning.
				ApiClient
						.post("/my/shebao/calculateYanglao.do",
								params,
								new AsyncHttpWithProgressHandler<CommonResultMap>(
										YangLaoCaculateActivity.this,
										"正在测算您的养老金……", CommonResultMap.class) {

									@Override
									public void process(CommonResultMap result) {
										// Both conditions are needed; a code of 0 with no attach
										// goes to the failure toast.
										if (result.getCode() == 0 && result.getAttach() != null) {
											Map<String, String> map = result
													.getAttach();
											// A newline is added only between entries, so the
											// message has no leading blank line; line order
											// follows the map's iteration.
											StringBuffer sb = new StringBuffer();
											for (Map.Entry<String, String> en : map
													.entrySet()) {
												if (sb.length() > 0) {
													sb.append("\n");
												}
												sb.append(en.getKey()
														+ ":" + en.getValue());
											}

											AlertDialog.Builder builder = new AlertDialog.Builder(
													YangLaoCaculateActivity.this);
											builder.setMessage(sb.toString())
													.setTitle("养老金测算结果")
													.setPositiveButton(
															"确定",
															new DialogInterface.OnClickListener() {
																// 设置监听器
																public void onClick(
																		DialogInterface dialog,
																		int id) {
																	// Sets the result when the dialog's button is
																	// pressed but does not finish the activity.
																	setResult(RESULT_OK);// 将结果传回调用方
																}

															});
											AlertDialog alert = builder
													.create();
											alert.show();

										} else {
											Toast.makeText(
													YangLaoCaculateActivity.this,
													"计算失败, " + result.getInfo(),
													Toast.LENGTH_SHORT).show();
										}
									}
								}, YangLaoCaculateActivity.this);
			}
		});

	}

}
