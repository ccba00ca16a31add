/*
 * Uploads a portrait behind a progress dialog, then shows the server's info text as the title of
 * an alert with a single confirm button. Pressing the button when the code is 0 starts
 * MainActivity and finishes the calling PortraitActivity if that is the context. For any other
 * code, pressing the button only closes the alert.
 */
package com.lh.common.asynchttp.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lh.common.asynchttp.base.BaseAsyncHttpWithProgress;
import com.lh.ihrss.activity.MainActivity;
import com.lh.ihrss.ui.activity.PortraitActivity;
import com.lh.ihrss.api.json.PortraitResult;

public class UpLoadPortraitAsyncHttpHandler extends
		BaseAsyncHttpWithProgress<PortraitResult> {

	public UpLoadPortraitAsyncHttpHandler(Context context, String hint) {
		super(context, hint, PortraitResult.class);
	}

	@Override
	public void doSuccess(final PortraitResult result) {
		new AlertDialog.Builder(context)
				.setTitle(result.getInfo())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (result.getCode() == 0) {
							Intent intent = new Intent();
							intent.setClass(context, MainActivity.class);
							context.startActivity(intent);
							// The instanceof test lets this handler serve other contexts, which
							// are left open.
							if(context instanceof PortraitActivity) {
								((PortraitActivity)context).finish();
							}
						}
						
					}
				})
				.show();
	}

}
