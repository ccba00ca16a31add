/*
 * Handles a share-info request behind a progress dialog and stores the views passed in by the
 * caller. Its success handler is empty, so the parsed result changes nothing beyond what the base
 * class does.
 */
package com.lh.common.asynchttp.handler;

import android.content.Context;
import android.view.View;

import com.lh.common.asynchttp.base.BaseAsyncHttpWithProgress;
import com.lh.ihrss.api.json.ShareInfoResult;

import java.util.HashMap;

public class ShareInfoToMeAsyncHttpHandler extends BaseAsyncHttpWithProgress<ShareInfoResult> {

	
	//三个按钮
	private View tijian;
	private View menzhen;
	private View zhuyuan;
	
	public ShareInfoToMeAsyncHttpHandler(Context context, String hint, View tijian, View menzhen, View zhuyuan, HashMap<String, Integer> info) {
		super(context, hint, ShareInfoResult.class);
		this.tijian = tijian;
		this.menzhen = menzhen;

	}

	@Override
	public void doSuccess(ShareInfoResult result) {
	}
	

}
