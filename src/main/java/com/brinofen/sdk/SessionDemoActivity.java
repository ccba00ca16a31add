/*
 * Wraps an order session typed by the user in XML, submits it through IPOSUtils.iPay, and shows
 * the string result in mCallbackText. onCreate sets the content view before findViews and calls
 * findViews before attaching the click listener, since both steps use the views. onDestroy
 * releases ipos before the activity is torn down.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.iposdemo.R;

public class SessionDemoActivity extends Activity{
	private Button buttonGotoPay;
	private IPOSUtils ipos;
	private TextView mCallbackText;
	private EditText sessionIdEidtText;
	
	public void findViews() {
		sessionIdEidtText = (EditText) findViewById(R.id.session_id_edittext);
		mCallbackText = (TextView) findViewById(R.id.ipay_callback);
		buttonGotoPay = (Button) findViewById(R.id.ipay_button);
		mCallbackText.setText("Here show the pay result.");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/**
		 * 初始化工具类
		 */
		ipos = new IPOSUtils(this);
		setContentView(R.layout.main_for_sina);

		findViews();

		buttonGotoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String orderNo = sessionIdEidtText.getText().toString();
					// The text is inserted as typed, so an empty field sends
					// <ORDERSESSION></ORDERSESSION>.
					String requestXmlData = "<ORDERSESSION>" + orderNo + "</ORDERSESSION>";
					ipos.iPay(requestXmlData, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				// The case value must match the request code passed to iPay above, or the result
				// is dropped.
				case 622890:
					mCallbackText.setText(strRet);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		ipos.onDestroy();
		super.onDestroy();
	}
}
