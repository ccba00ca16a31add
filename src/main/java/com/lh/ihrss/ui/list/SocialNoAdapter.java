/*
 * Puts the number and the name into the title as two lines joined by a newline; brief and time are
 * null and hidden.
 */
package com.lh.ihrss.ui.list;

import android.content.Context;

import com.lh.ihrss.api.pojo.PaymentSocialNoPojo;

/**
 * 社保编号列表（缴费时选择）
 */
public class SocialNoAdapter extends ListItemPojoAdapter<PaymentSocialNoPojo> {

	public SocialNoAdapter(Context context) {
		super(context);
	}

	@Override
	protected String[] getTexts(PaymentSocialNoPojo item) {
		return new String[] { "编号：" + item.getSocialNo() + "\n姓名：" + item.getSocialName(), null, null };
	}
}
