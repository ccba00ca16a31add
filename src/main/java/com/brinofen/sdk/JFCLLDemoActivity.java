/*
 * Builds an MD5-signed order XML and submits it through IPOSUtils.iPay; the two buttons differ
 * only in the business type they pass ("1" or "2"). onCreate creates ipos and sets the partner and
 * sign key before findViews attaches the listeners, since build reads those fields on each click.
 * The result comes back to the handler under the same request code that iPay was given, and is
 * shown in textViewCallbackText.
 */
package com.brinofen.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.brinofen.b2c.api.util.OrderBean;
import com.brinofen.b2c.api.util.SignUtils;
import com.brinofen.iposdemo.R;

import java.util.UUID;

public class JFCLLDemoActivity extends Activity{
	private Button btn_jf;
	private Button btn_cll;
	private IPOSUtils ipos;
	private TextView textViewCallbackText;
	private String strParter;
	private String strSignKey;
	private String strRequestId = "";
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ipos = new IPOSUtils(this); 
		setContentView(R.layout.main_for_jfcll);
		strParter = "YOUR_PARTNER_ID";
		strSignKey = "YOUR_SIGN_KEY";
		findViews();
	}
	
	/**
	 * Only messages whose what equals the request code given to iPay are shown. msg.obj is cast to
	 * String, so a payload of another type throws, is caught and printed, and leaves the text
	 * unchanged.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 622890:
					textViewCallbackText.setText(strRet);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	private void findViews() {
		btn_jf = (Button)findViewById(R.id.btn_jf);
		btn_cll = (Button)findViewById(R.id.btn_cll);		
		textViewCallbackText = (TextView) findViewById(R.id.textViewCallbackText);

		btn_jf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String requestXmlData = build("1");
				System.out.println(requestXmlData);
				try {
					ipos.iPay(requestXmlData, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		btn_cll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String requestXmlData = build("2");
				System.out.println(requestXmlData);
				try {
					ipos.iPay(requestXmlData, 622890, handler);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Fills the fixed order fields and a fresh request id, takes the string to sign from the bean,
	 * signs it with strSignKey, and stores the signature before getSignedXml is called, so the
	 * returned XML carries it.
	 */
	public String build(String businessType) {
		OrderBean orderBean = new OrderBean();
		orderBean.setCharacter("01");//字符集编码
		orderBean.setNotifyUrl("http://cmpay.10086.cn");// 后台通知URL 
		orderBean.setPartner(strParter);// 合作伙伴编号
		// The 36-character UUID text minus its four hyphens leaves 32 hex characters; strRequestId
		// is overwritten on every build.
		strRequestId = UUID.randomUUID().toString().replace("-", "");// 每笔订单一个新流水号
		orderBean.setRequestId(strRequestId);// 流水号
		orderBean.setSignType("MD5");// 签名方式
		orderBean.setType("CASDirectPayConfirm");// 交易名称
		orderBean.setItfVer("2.0.0");// 接口版本号
		orderBean.setCcy("00");// 币种
		orderBean.setPeriod("7");// 订单有效期
		orderBean.setPeriodUnit("02");// 订单有效期单位

		// 业务信息
		orderBean.setProDesc("Test prodesc from client");// 简单产品描述
		orderBean.setProId("ClientProId");// 产品编号
		orderBean.setProName("The test Product");// 产品名称
		orderBean.setProNum("1");// 产品数量
		orderBean.setCouponsFlag("00");//代金券标志
		orderBean.setBusinessType(businessType); //业务类型

		// Fields set after this line are not part of signStr and so are not covered by the
		// signature.
		String signStr = orderBean.getSignStr();
		
		// 生成签名
		signStr = SignUtils.MD5SignData(signStr, strSignKey);
		
		//设置签名
		orderBean.setSign(signStr);
		return orderBean.getSignedXml();
	}

}
