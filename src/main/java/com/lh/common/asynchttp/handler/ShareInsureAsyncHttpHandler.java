/*
 * Submits a share-insurance request behind a progress dialog and, on success, shows the server's
 * info text as a toast. When the code is 0 and the context is a ShareInsureActivity, it also
 * finishes that activity.
 */
package com.lh.common.asynchttp.handler;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lh.common.asynchttp.base.BaseAsyncHttpWithProgress;
import com.lh.ihrss.activity.ShareInsureActivity;
import com.lh.ihrss.api.json.ShareInsureResult;

public class ShareInsureAsyncHttpHandler extends BaseAsyncHttpWithProgress<ShareInsureResult> {

	public ShareInsureAsyncHttpHandler(Context context, String hint) {
		super(context, hint, ShareInsureResult.class);
	}

	@Override
	public void doSuccess(ShareInsureResult result) {
		// The toast comes before the code check, so the info text is shown whether or not the code
		// is 0.
		Toast.makeText(context, result.getInfo(),  Toast.LENGTH_SHORT).show();
		if (result.getCode() == 0) {
			Log.v("ShareInsureAsyncHttpHandler", String.valueOf(context.getClass()));
			// The check guards the cast, since the handler can be built with any Context.
			if (context instanceof ShareInsureActivity) {
				((ShareInsureActivity) context).finish();
	
			}
		}
	}
}
