/*
 * Shows a non-cancelable progress dialog while a NetworkManager download streams a file to
 * cachePath. Calling run() creates the NetworkManager with this dialog as its listener, which then
 * receives callbacks in order: downloadStarted opens the output stream, setMaxDownloadCount sets
 * the total, each download chunk is written and counted, and downloadfinished closes the stream.
 * Every callback only posts a message code to the handler, so the progress bar, toast and
 * dismissal happen on the thread that built the handler. On success, iposBase is handed the saved
 * file path to install.
 */
package com.brinofen.b2c.api.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.b2c.api.core.IPOSBase;
import com.brinofen.b2c.api.core.NetworkManager;
import com.brinofen.b2c.api.util.MResource;
import com.brinofen.iposdemo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UpdateDialog extends Dialog implements NetworkManager.DownloadListener, Runnable {
	private ProgressBar progressBar;
	private TextView percentageTextView;
	private TextView downloadCountTextView;

	/**
	 * Total byte count from setMaxDownloadCount, running count of bytes received, and the derived
	 * 0–100 percentage; setDownloadedCount keeps the last two consistent with the first.
	 */
	private int downloadCount;
	private int downloadedCount;
	private int percentageDownload;

	private Context mContext;
	private NetworkManager networkManager;
	private String urlStr, cachePath;
	public IPOSBase iposBase;

	public UpdateDialog(Context context, String urlStr) {
		super(context, R.style.dialog);
		mContext = context;
		this.urlStr = urlStr;
		setCancelable(false);
	}

	public UpdateDialog(Context context, String urlStr, String cachePath) {
		super(context, R.style.dialog);
		mContext = context;
		this.urlStr = urlStr;
		this.cachePath = cachePath;
		setCancelable(false);
	}

    /**
     * Only this constructor sets iposBase; showSuccessDialog calls it, so other constructors need
     * the public field assigned before a download can succeed.
     */
    public UpdateDialog(Context context,String urlStr,String cachePath,IPOSBase iPOSBase){
        super(context,R.style.dialog);
        mContext = context;
        this.urlStr = urlStr;
        this.cachePath = cachePath;
        this.iposBase = iPOSBase;
        setCancelable(false);
    }

	private void chmod(String path) {
		try {
			String command = "chmod 777 " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void download(int value) {

	}

	@Override
	public void download(byte[] buffer, int offset, int value) {
		// Counts the chunk before writing it, so the counter can run ahead of what was actually
		// stored if the write throws.
		setDownloadedCount(downloadedCount + value);
		try {
			// Writes only value bytes starting at offset, and flushes after each chunk so the file
			// on disk tracks the progress shown.
			fileOutputStream.write(buffer, offset, value);
			fileOutputStream.flush();

		} catch (IOException e) {
			// NetworkManager stops the download and reports it through downloadError
			throw new RuntimeException(e);
		}
		// Posted rather than called directly so view updates run on the handler's thread, not the
		// download thread.
		handler.sendEmptyMessage(UPDATE_UI);
	}

	@Override
	public void downloadError(Exception e) {
		// The exception is not inspected; every failure leads to the same toast and dismissal.
		handler.sendEmptyMessage(DOWNLOAD_ERROR);
	}

	File downLoadFile = null;
	FileOutputStream fileOutputStream = null;
	String promt;

	@Override
	public void downloadStarted() {
		getContext().getCacheDir();
		// Truncates any existing file at cachePath, because the stream is opened without append
		// mode.
		downLoadFile = new File(cachePath);
		try {
			fileOutputStream = new FileOutputStream(downLoadFile);
		} catch (FileNotFoundException e1) {
			// NetworkManager stops the download and reports it through downloadError
			throw new RuntimeException(e1);
		}
	}

	@Override
	public void downloadfinished() {
		try {
			// The success message is posted only after close succeeds, so the installer never
			// receives a partly flushed file; a failing close is reported as an error instead.
			fileOutputStream.flush();
			fileOutputStream.close();
			handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
		} catch (IOException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(DOWNLOAD_ERROR);
		}
	}

	public void findViews() {

		progressBar = (ProgressBar) findViewById(R.id.dialog_update_progress);
		percentageTextView = (TextView) findViewById(R.id.dialog_update_percentage);
		downloadCountTextView = (TextView) findViewById(R.id.dialog_update_downcount);
	}

	public static final int UPDATE_UI = 0;
	public static final int DOWNLOAD_SUCCESS = 1;
	public static final int DOWNLOAD_ERROR = 2;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the dialog, which
	 * is where updateUI and the result dialogs run.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_UI) {
				updateUI();
			} else if (msg.what == DOWNLOAD_SUCCESS) {
				showSuccessDialog();
			} else if (msg.what == DOWNLOAD_ERROR) {
				showErrorDialog();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is looked up by name through MResource, while the views inside it are found
		// by R.id constants.
		setContentView(MResource.getIdByName(getContext(), "layout", "dialog_update"));
		findViews();
		
		
		// Paints the initial 0 / 0 state; findViews must run first, and any UPDATE_UI message that
		// arrives before onCreate would find the views still null.
		updateUI();
	}

	@Override
	public void run() {
			// A new NetworkManager is built on each call, and this call blocks until downloadFiles
			// returns.
			networkManager = new NetworkManager(mContext, this);
			networkManager.downloadFiles(mContext, urlStr);
	}

	/**
	 * 设置下载总数量
	 */

	public UpdateDialog setDownloadCount(int count) {
		downloadCount = count;
		return this;
	}

	public void setDownloadedCount(int count) {
		downloadedCount = count;
		// Clamps to the total so a server sending more bytes than announced still shows at most
		// 100 %.
		if (downloadedCount > downloadCount) {
			downloadedCount = downloadCount;
		}
		if (downloadCount != 0) {
			// Multiplies in long so large files do not overflow: 30,000,000 of 60,000,000 bytes
			// gives 3,000,000,000 / 60,000,000 = 50, whereas an int product would pass
			// Integer.MAX_VALUE.
			percentageDownload = (int) (downloadedCount * 100L / downloadCount);
			if (percentageDownload > 100) {
				percentageDownload = 100;
			}
		} else {
			percentageDownload = 0;
		}
	}

	@Override
	public void setMaxDownloadCount(int value) {
		// Only sets the total; the percentage is recomputed on the next chunk, so the UI shows the
		// new maximum with the previous percentage until then.
		setDownloadCount(value);
		handler.sendEmptyMessage(UPDATE_UI);

	}

	public void showErrorDialog() {
		Toast.makeText(mContext, "下载异常，稍后再试", Toast.LENGTH_LONG).show();
		dismiss();
	}

	public void showSuccessDialog() {
		dismiss();
        // The dialog is dismissed first so the install prompt from iposBase is not shown behind
        // it.
        iposBase.showInstallDialog(cachePath);
	}

	public void updateUI() {
		// The bar's maximum is the raw byte total, so its progress is in bytes rather than in
		// percent.
		progressBar.setMax(downloadCount);
		progressBar.setProgress(downloadedCount);
		percentageTextView.setText("更新中...已完成" + percentageDownload
				+ " %");
		downloadCountTextView.setText(downloadedCount + " / "
				+ downloadCount);
	}
}
