/*
 * Shows the startup screen: it picks a city logo text, sets up the API client and the app, and,
 * when a network is active, posts the installed version code to /init.do. The response code picks
 * the path. Code 0 stores the config through MetaConfig and, after a one-second wait on a
 * background thread, replaces this screen with MainActivity. Code 4 offers an update that
 * downloads a package and hands it to the installer through a FileProvider. Code 500 shows a
 * toast, and any other code or a failed request shows a dialog that closes the activity. Without a
 * network, a dialog offers the wireless settings or exit, and the request is never sent.
 */
package com.lh.ihrss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.common.download.DownloadFileHandler;
import com.lh.common.download.DownloadFileThread;
import com.lh.common.util.JsonUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.json.MapCategoryResult;
import com.lh.ihrss.api.meta.MetaConfig;

import java.io.File;

public class Splash extends Activity {

	/**
	 * Log tag taken from the runtime class name, used by checkNetwork.
	 */
	protected String tag = this.getClass().getSimpleName();

	/**
	 * Milliseconds the splash thread waits before opening MainActivity.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 1000;

	/**
	 * Assigned only when /init.do returns code 0.
	 */
	private Thread splashTread;

	private TextView mAreaTv;

	private String updatePackageUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initAll();
	}

	public void initAll() {
		mAreaTv = (TextView) this.findViewById(R.id.area_tv);
		String city = IHRSSApp.getCity(this);
		// An empty or missing city, or the city compared here (case ignored), gets the nanchang
		// logo text; any other non-empty city gets the jiujiang one.
		if(!TextUtils.isEmpty(city) && !city.equalsIgnoreCase("南昌")) {
			mAreaTv.setText(R.string.jiujiang_logo);
		} else {
			mAreaTv.setText(R.string.nanchang_logo);
		}

		// Both initializations run before the network check, so they are done even when the
		// request is skipped.
		ApiClient.init(this);
		IHRSSApp.init(this);

		// checkNetwork has already shown its own dialog; returning leaves the screen waiting for
		// the user's choice there.
		if (!checkNetwork()) {
			return;
		}
		
		// The installed version code lets the server answer with code 4 when a newer package
		// exists.
		ApiClient.post("/init.do", new RequestParams(
				"versionCode", IHRSSApp.getVerCode(Splash.this)),
				new AsyncHttpWithProgressHandler<MapCategoryResult>(this,
						"正在初始化……", MapCategoryResult.class) {

					@Override
					public void onSuccess(String response) {
						try {
							Log.d("http", response);
							MapCategoryResult result = JsonUtil.fromJson(response, clazz);
							// Only 500 is handled here; every other code, including 0 and 4, goes
							// to process. A JSON parse error falls to the outer catch.
							switch (result.getCode()) {
							case 500:// 异常
								if (context != null) {
									Toast.makeText(context, "服务器错误，请稍候重试!",
											Toast.LENGTH_SHORT).show();
								}
								break;
							default:
								// The inner catch turns errors inside process into their own
								// toast, separate from parse errors.
								try {
									process(result, response);
								} catch (Exception e) {
									Toast.makeText(context, "处理错误，请稍候重试",
											Toast.LENGTH_SHORT).show();
								}
								break;
							}
						} catch (Exception e) {
							Log.d("process error", "process exception");
							if (context != null) {
								Toast.makeText(context, "处理错误", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}

					public void process(MapCategoryResult result, String response) {

						// For example, code 0 stores the raw response as config, then starts the
						// delayed switch to MainActivity.
						if (result.getCode() == 0) {
							MetaConfig.init(Splash.this, response);

							Toast.makeText(Splash.this,
									"初始化成功，当前版本：" + getVersionName(),
									Toast.LENGTH_SHORT).show();

							splashTread = new Thread() {
								@Override
								public void run() {
									try {
										// wait needs the thread's own monitor, and nothing calls
										// notify, so the thread always sleeps the full
										// SPLASH_DISPLAY_LENGHT.
										synchronized (this) {
											wait(SPLASH_DISPLAY_LENGHT);
										}
									} catch (InterruptedException e) {
										return;
									} finally {
										// A finally block still runs after the return above, so an
										// interrupt also closes the splash and opens MainActivity.
										Splash.this.finish();
										Intent mainIntent = new Intent(
												Splash.this, MainActivity.class);
										Splash.this.startActivity(mainIntent);
									}
								}
							};
							splashTread.start();

						} else if (result.getCode() == 4) {
							// With code 4, info carries the new version name and downloadUrl
							// carries the package address.
							doNewVersionUpdate(result.getInfo(),
									result.getDownloadUrl());
						} else {
							// Any code other than 0, 4 or 500, such as 1, ends here. The dialog
							// cannot be cancelled, so the only way out is the button that finishes
							// the activity.
							AlertDialog.Builder b = new AlertDialog.Builder(
									Splash.this)
									.setTitle("提示")
									.setMessage(
											"系统初始化失败，请稍后重试。\n点击“确定”退出南昌智慧人社！")
									.setCancelable(false)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													Splash.this.finish();
												}
											});
							b.create().show();

						}

					}

					@Override
					public void onFailure(Throwable e, String response) {
						// Request-level failures show the same non-cancellable exit dialog as an
						// unknown result code.
						AlertDialog.Builder b = new AlertDialog.Builder(
								Splash.this)
								.setTitle("提示")
								.setMessage(
										"系统初始化失败，请稍后重试。\n点击“确定”退出南昌智慧人社！")
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												Splash.this.finish();
											}
										});
						b.create().show();

					}
				}, this);

	}

	/**
	 * Reads versionName from the package manager and falls back to "0" if the package lookup
	 * fails.
	 */
	private String getVersionName() {
		String version = "0";
		PackageInfo packInfo;
		PackageManager packageManager = getPackageManager();
		try {
			packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			version = packInfo.versionName;
			Log.i("version", "version:" + version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	private boolean checkNetwork() {
		boolean ret = false;
		// Reports true only when there is an active network and it is available. Otherwise it
		// shows an exit-or-settings dialog.
		ConnectivityManager conMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		NetworkInfo info = conMan.getActiveNetworkInfo();
		if (info != null) {
			boolean aviable = info.isAvailable();
			if (aviable) {
				Log.i(tag, "当前的网络连接可用");
				ret = true;
			}
		}
		// no active or usable connection: offer the settings or quit
		if (!ret) {
			// show() does not block, so this method returns false before the user picks a button.
			AlertDialog.Builder b = new AlertDialog.Builder(this)
					.setTitle("提醒")
					.setMessage("当前网络不可用！\n点击“确定”设置网络，“取消”退出客户端！")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									startActivity(new Intent(
											Settings.ACTION_WIRELESS_SETTINGS));
									// Both buttons finish the splash; choosing settings does not
									// resume initialization when the user comes back.
									setResult(RESULT_CANCELED);
									finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									setResult(RESULT_CANCELED);
									finish();
								}
							});

			b.create().show();
		}
		return ret;
	}

	/**
	 * Builds a prompt from the installed version name and the server's new version name. Update
	 * starts the download, and cancel closes the splash.
	 */
	private void doNewVersionUpdate(String newVersionName, final String url) {
		String verName = IHRSSApp.getVerName(this);
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(verName);
		sb.append(", 发现新版本:");
		sb.append(newVersionName);
		sb.append(", 是否更新?");

		AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("软件更新")
				.setMessage(sb.toString())// 提示消息
				.setPositiveButton("更新",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The download runs while this activity stays open; its outcome
								// arrives through the DownloadFileHandler callbacks.
								downloadFile(url);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								Splash.this.finish();
							}
						});
		b.create().show();
	}

	public void downloadFile(String strUrl) {
		// Runs DownloadFileThread with this activity as context. On success it launches the
		// package installer; on failure it shows a dialog that closes the splash.
		new DownloadFileThread(strUrl, this, new DownloadFileHandler() {

			@Override
			public void onDownloadFileSuccess() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The installer receives a content URI, so it needs this read grant to open the
				// file.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(
						FileProvider.getUriForFile(Splash.this, "com.lh.ihrss.activity.fileProvider",
								new File(getDownloadDir(), getDownloadFilename())),
						"application/vnd.android.package-archive");
				Splash.this.startActivity(intent);
			}

			@Override
			public void onDownloadFileFailure(String info) {
				Log.i("Update", info);
				(new AlertDialog.Builder(Splash.this))
						.setTitle("软件更新")
						.setMessage("软件更新失败 " + info + "，请稍后重试！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Splash.this.finish();
									}
								}).create().show();
			}
		}).execute();
	}

	private boolean sdCardExsit() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Builds the path of the external storage root, read only when the storage state is
	 * MEDIA_MOUNTED.
	 */
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory(); // 获取根目录
		}
		return sdDir.toString();

	}

}
