/*
 * Collects a question's title and content, plus a category picked from a spinner filled from
 * MetaConfig's knowledge category map with a prompt row at position 0. The selection listener
 * turns the spinner position back into a category id by using the map's key order. The submit
 * button posts the three fields to /my/knowledge/create.do. When the result code is 0, a dialog's
 * OK button sets RESULT_OK and closes the screen; any other code shows the server's info text.
 */
package com.lh.ihrss.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.base.BaseFragmentActivity;
import com.lh.ihrss.api.json.CommonResult;
import com.lh.ihrss.api.meta.MetaConfig;
import com.lh.ihrss.api.pojo.CategoryPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Create12333QuestionActivity extends BaseFragmentActivity{

	private Button button;
	private EditText tv_question_content;
	private EditText tv_question_title;

	private Spinner spinnerCategory;
	private ArrayAdapter<String> categoryAdapter; 
	private List<CategoryPojo> cateList;
	/**
	 * Null until the selection listener first runs; "-1" when the prompt row is selected.
	 */
	private String selectedCateId;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_12333_question);
		this.initNav("提新的问题");
		mNavFragment.hideRightBtn();

		tv_question_title = (EditText) findViewById(R.id.et_question_title);
		tv_question_content = (EditText) findViewById(R.id.et_question_content);
		spinnerCategory = (Spinner) findViewById(R.id.spinnerCategory);

		categoryAdapter = new ArrayAdapter<String>(this,
				R.layout.my_spinner);
		// The labels are added in the map's iteration order, and the listener relies on keySet
		// iterating in that same order to find the id.
		for(Map.Entry<String, String> en:MetaConfig.getKnowlegeCategoryMap(this).entrySet()){
			
			categoryAdapter.add(en.getValue());
			
		}
		
		// fillSpinner puts the prompt at index 0 after the labels are added, which moves each
		// label down one place.
		fillSpinner(categoryAdapter, this.spinnerCategory, new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Position 0 is the prompt, so pos 2 becomes al.get(1), the second key in the map.
				if(pos>0){
					// The map is fetched again on every selection instead of being kept in a
					// field.
					ArrayList<String> al = new ArrayList<String>(MetaConfig.getKnowlegeCategoryMap(Create12333QuestionActivity.this).keySet());
					selectedCateId  = al.get(pos-1);
				}else{
					selectedCateId= "-1";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});

		button = (Button) findViewById(R.id.button);

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RequestParams params = new RequestParams();
				params.put("title", tv_question_title.getText().toString());
				params.put("content", tv_question_content.getText().toString());
				// Sent as it stands, so it can be "-1" from the prompt row.
				params.put("categoryId", selectedCateId);
				// The handler shows the given progress message, parses the response into
				// CommonResult and passes it to process.
				ApiClient.post("/my/knowledge/create.do",params,new AsyncHttpWithProgressHandler<CommonResult>(Create12333QuestionActivity.this, "正在提交问题……",CommonResult.class){

					@Override
					public void process(CommonResult result) {
						// A code of 0 means success; anything else goes to the toast with
						// result.getInfo().
						if(result.getCode() == 0){
							AlertDialog.Builder builder = new AlertDialog.Builder(Create12333QuestionActivity.this);
							builder.setMessage("已经成功提交问题，请耐心等待回复！")
									.setTitle("友情提示")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													// setResult comes before finish so that the activity
													// that launched this one receives RESULT_OK.
													Create12333QuestionActivity.this.setResult(RESULT_OK);
									        		Create12333QuestionActivity.this.finish();
												}
											});

							AlertDialog alert = builder.create();
							alert.show();
							
						}else{
							Toast.makeText(Create12333QuestionActivity.this, "提问失败, "+result.getInfo(), Toast.LENGTH_SHORT).show();
						}
					}}, Create12333QuestionActivity.this);
				
			}
		});
	}
	
	/**
	 * Inserts the prompt at index 0 and attaches the adapter; a null listener leaves the spinner
	 * with no selection callback.
	 */
	private void fillSpinner(ArrayAdapter<String> adapter, Spinner spinner,AdapterView.OnItemSelectedListener onSelect){

		adapter.insert("请选择问题分类", 0);
		adapter.setDropDownViewResource(R.layout.my_spinner_item);
        spinner.setAdapter(adapter);
        if(onSelect!=null){
        	spinner.setOnItemSelectedListener(onSelect);	
        }
		
	}
	
}
