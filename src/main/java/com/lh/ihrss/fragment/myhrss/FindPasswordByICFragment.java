/*
 * Collects a phone number, real name and ID card number, checks them in a fixed order, and on
 * success saves all three through IHRSSApp and opens PortraitActivity with the same values as
 * extras. initWedgit binds the three inputs and the next button, so it must run, from
 * onCreateView, before any click can reach onClick.
 */
package com.lh.ihrss.fragment.myhrss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.ui.activity.PortraitActivity;
import com.lh.ihrss.activity.R;

public class FindPasswordByICFragment extends Fragment implements OnClickListener {

	private Button next;
	private EditText user_phone;
	private EditText user_realname;
	private EditText user_ic;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.find_password_by_ic, null);
		
		initWedgit(view);
		
		return view;
	}

	/**
	 * Registers this fragment as the button's listener, so every click on btn_next ends up in
	 * onClick below.
	 */
	private void initWedgit(View view) {
		user_phone = (EditText) view.findViewById(R.id.et_user_phone);
		user_realname = (EditText) view.findViewById(R.id.et_user_realname);
		user_ic = (EditText) view.findViewById(R.id.et_user_ic);
		
		next = (Button) view.findViewById(R.id.btn_next);
		next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			String phone = user_phone.getText().toString();
			String realname = user_realname.getText().toString();
			String ic = user_ic.getText().toString();
			
			// Each failed check shows one toast and breaks out of the switch, so only the first
			// failing rule is reported and nothing is saved or started.
			if (phone.equals("")) {
				Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			if (realname.equals("")) {
				Toast.makeText(getActivity(), "请输入真实姓名", Toast.LENGTH_SHORT).show();
				break;
			}
			if (ic.equals("")) {
				Toast.makeText(getActivity(), "请输入身份证号", Toast.LENGTH_SHORT).show();
				break;
			}
			// Only the length is checked: 15 or 18 characters of anything pass, so
			// "12345678901234567X" is accepted while a 16-character value is rejected.
			if (ic.length()!=18 && ic.length()!=15) {
				Toast.makeText(getActivity(), "身份证号有误", Toast.LENGTH_SHORT).show();
				break;
			}
			// The phone must be exactly 11 characters and start with "1", so "13812345678" passes
			// and "23812345678" or "1381234567" get the phone error; this runs after the ID
			// checks, so an empty ID is reported before a bad phone.
			if (phone.startsWith("1") && phone.length() == 11) {
				// The values are stored in the app first and then also sent under the extra keys
				// "mobile", "real_name" and "idCard_no", so the opened screen gets them both ways.
				IHRSSApp.setUserPhoneNumber(getActivity(), phone);
				IHRSSApp.setUserRealName(getActivity(), realname);
				IHRSSApp.setUserIC(getActivity(), ic);				
				Intent intent = new Intent();
				intent.setClass(getActivity(), PortraitActivity.class);
				intent.putExtra("mobile", phone);
				intent.putExtra("real_name", realname);
				intent.putExtra("idCard_no", ic);
				getActivity().startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "手机号有误", Toast.LENGTH_SHORT).show();
			}				
 			break;

		default:
			break;
		}
		
	}

}
