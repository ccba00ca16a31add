/*
 * A base response handler that shows a modal progress dialog for one request, parses the JSON body
 * into a Result subclass, and routes on its code. onStart creates the dialog and onFinish
 * dismisses it, and a network failure opens an alert instead. Code 0 goes to the subclass's
 * doSuccess. Code 2 logs out and opens the login page, codes 1 and 500 toast the result's info,
 * and any other code goes to process.
 */
package com.lh.common.asynchttp.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lh.common.asynchttp.AsyncHttpResponseHandler;
import com.lh.common.util.JsonUtil;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.LoginActivity;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.ui.MyProgressDialog;

import org.apache.http.Header;

public abstract class BaseAsyncHttpWithProgress<T extends Result> extends AsyncHttpResponseHandler {
	protected String tag = "AsyncHttp";
	protected String hint = "正在加载...";
	protected Class<T> clazz;
	protected MyProgressDialog progressDialog;
	protected Context context;

	public BaseAsyncHttpWithProgress(Context ctx, String tip, Class<T> clz) {
		context = ctx;
		clazz = clz;
		// A null tip keeps the default loading hint.
		if (tip != null)
			this.hint = tip;
	}

	@Override
	public void onStart() {
		progressDialog = new MyProgressDialog(context, R.style.MyDialog);
		progressDialog.setCancelable(false);// 设置进度条是否可以按退回按键取消
		progressDialog.setMessage(hint);// 设置提示信息内容
		progressDialog.setTitle("提示");
		progressDialog.show();
	}

	public abstract void doSuccess(T res);
	//根据result定制 相应操作
	public void process(T result) { }

	/*
	 * (non-Javadoc)
	 * @see com.lh.common.asynchttp.AsyncHttpResponseHandler#onSuccess(int, org.apache.http.Header[], java.lang.String)
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			T result = JsonUtil.fromJson(content, clazz);
			// A parse error or a null result, where getCode throws, falls to the outer catch,
			// which shows a generic error toast.
			switch (result.getCode()) {
			case 0:
				if (context != null) {
					doSuccess(result);
				}
				break;

			// 登录超时，同 AsyncHttpWithProgressHandler
			case 2:
				if (context != null) {
					IHRSSApp.logout(context);
					Toast.makeText(context, "您已经超时退出登录，请重新登录", Toast.LENGTH_SHORT)
							.show();
					// The flag is checked and then set before LoginActivity starts, so a second
					// timeout while it is set does not open another login page.
					if (!IHRSSApp.isLoginPageOpen(context)) {
						IHRSSApp.setLoginPageOpen(context, true);
						context.startActivity(new Intent(context, LoginActivity.class));
					}
				}
				break;

			case 500:
				if (context != null) {
					Toast.makeText(context, result.getInfo(), Toast.LENGTH_SHORT)
							.show();
				}
				break;

			case 1:
				if (context != null) {
					Toast.makeText(context, result.getInfo(), Toast.LENGTH_SHORT)
							.show();
				}
				break;

			// Subclasses override process to handle other codes. If it throws, the result's info
			// is shown as a toast instead.
			default:
				try{
					process(result);
				}catch(Exception ex){
					Toast.makeText(context, result.getInfo(), Toast.LENGTH_SHORT)
					.show();
				}
				break;
			}

		} catch (Exception e) {
			Log.d("process error", "process exception");
			e.printStackTrace();
			if (context != null) {
				Toast.makeText(context, "处理错误", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		if (context != null) {
			new AlertDialog.Builder(context)
					.setTitle("获取网络数据失败")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
	}

	@Override
	public void onFinish() {
		// progressDialog is still null if onStart never ran.
		if (progressDialog != null && context != null) {
			progressDialog.dismiss();
		}
	}
}
