/*
 * Loads share info behind a progress dialog and, on success, passes the info map from the result's
 * attachment to the fragment's setCheckedAlready.
 */
package com.lh.common.asynchttp.handler;

import android.content.Context;

import com.lh.common.asynchttp.base.BaseAsyncHttpWithProgress;
import com.lh.ihrss.api.json.ShareInfoResult;
import com.lh.ihrss.fragment.myhrss.ShareInsureCheckedFragment;

import java.util.HashMap;

public class ShareInfoFromMeAsyncHttpAsync extends
		BaseAsyncHttpWithProgress<ShareInfoResult> {
	private ShareInsureCheckedFragment fragment;
	private HashMap<String, Integer> info;

	public ShareInfoFromMeAsyncHttpAsync(Context context, String hint,
			ShareInsureCheckedFragment fragment) {
		super(context, hint, ShareInfoResult.class);
		this.fragment = fragment;
	}

	@Override
	public void doSuccess(ShareInfoResult result) {
		// The map is kept in a field and also handed on, so the fragment receives this same map
		// instance.
		info = result.getAttach().getInfo();
		fragment.setCheckedAlready(info);
	}

}
