/*
 * Records spoken samples for voiceprint training and uploads them. Holding the record button
 * starts a worker thread that writes 8000 Hz mono 16-bit PCM to a file; releasing it joins that
 * thread, then either discards the take or converts it to WAV and adds a VoiceItem row, with at
 * most five rows. Files are named by user id and the static voice_tag counter inside the fileUrl
 * directory, which onResume creates and onDestroy deletes. Upload sends every WAV still listed,
 * and a tap on the phrase text fetches a new phrase to read.
 */
package com.lh.ihrss.activity;

import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.json.VoiceTextDomainResult;
import com.lh.ihrss.api.json.VoiceUpLoadDomainResult;
import com.lh.ihrss.fragment.NavBarFragment;
import com.lh.ihrss.ui.RecordPopupWindow;
import com.lh.ihrss.ui.VoiceItem;
import com.lh.ihrss.ui.VoiceSoluteUtil;
import com.lh.ihrss.ui.WaveHeader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecordActivity extends FragmentActivity implements
		View.OnClickListener, View.OnTouchListener {
	private TextView mVoiceText;
	private String userId;
	private Button upload;
	private NavBarFragment mNavBarFragment;
	private Button mRecordButton;
	private RecordPopupWindow rppwnd;
	private LinearLayout mLayout;
	private String fileUrl;
	private Timer timer;
	boolean mStartRecording = true;
	/* 录音基本信息 */
	private int second = 0; // 录音时间，对话框里显示
	private volatile boolean isRecording = false;
	private Thread recordThread;
	private static int voice_tag = 0;
	/**
	 * Each message with what == 1 comes from the once-per-second timer started in startRecord, so
	 * second counts the whole seconds the button has been held.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				second++;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_record);
		userId = IHRSSApp.getUserId(this);
		fileUrl = VoiceSoluteUtil.getFileUrl(this);
		initNavBar();
		init();
		setVoiceText();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		deleteVoice();
	}

	private void deleteVoice() {
		try {
			VoiceSoluteUtil.delAllFile(fileUrl);
			File myFilePath = new File(fileUrl);
			// 删除空文件夹
			if (myFilePath.exists()) {
				myFilePath.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_voicetext:
			setVoiceText();
			break;
		// Keys are numbered by row position, not by tag; a row whose WAV file is missing is
		// skipped and leaves a gap, e.g. btWaveData0 and btWaveData2.
		case R.id.bt_upload:
			RequestParams mRequestParams = new RequestParams();
			for (int i = 0; i < mLayout.getChildCount(); i++) {
				InputStream is = getVoiceFileInputStream(((VoiceItem) mLayout
						.getChildAt(i)).tag);
				if (is != null)
					mRequestParams.put("btWaveData" + i, is);
			}
			mRequestParams.put("userId", IHRSSApp.getUserId(this));
			uploadVoice(mRequestParams);
			break;
		default:
			break;
		}

	}

	/**
	 * Fetches a phrase for the user to read and shows it in the dark text colour only when the
	 * code is 0; on any other code the current text stays.
	 */
	private void setVoiceText() {
		RequestParams mRequestParams = new RequestParams();
		ApiClient
				.post("/voice/getVerifyCode.do",
						mRequestParams,
						new AsyncHttpWithProgressHandler<VoiceTextDomainResult>(
								this, "正在获取声内容...",
								VoiceTextDomainResult.class) {
							@Override
							public void process(VoiceTextDomainResult result) {
								if (result.getCode() == 0) {
									mVoiceText.setText(result.getAttach());
									mVoiceText.setTextColor(Color.rgb(10, 44,
											79));
								}
							}
						}, this);
	}

	private InputStream getVoiceFileInputStream(int tag) {
		File file = new File(getVoiceItemUrl(tag, "wav"));
		FileInputStream mFileInputStream = null;
		if (file.exists()) {
			try {
				mFileInputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return mFileInputStream;
	}

	/**
	 * The server message is always shown; the screen closes only on code 0, so the recordings stay
	 * on the screen for another try.
	 */
	private void uploadVoice(RequestParams mRequestParams) {
		ApiClient
				.post("/my/voice/trainVPRMod.do",
						mRequestParams,
						new AsyncHttpWithProgressHandler<VoiceUpLoadDomainResult>(
								this, "正在上传...",
								VoiceUpLoadDomainResult.class) {

							@Override
							public void process(VoiceUpLoadDomainResult result) {
								super.process(result);
								Toast.makeText(context, result.getInfo(),
										Toast.LENGTH_SHORT).show();
								if (result.getCode() == 0) {
									finish();
								}
							}

						}, this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true keeps the up and cancel events coming to this listener. A press starts
		// recording only on the record button, but up and cancel stop it whatever the view.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			if (v.getId() == R.id.bt_record) {
				rppwnd.showAtLocation(findViewById(R.id.LinearLayout1),
						Gravity.CENTER, 0, 0);
				startRecord();
			}

			break;
		case MotionEvent.ACTION_UP:
			rppwnd.dismiss();
			stopRecord();
			break;
		case MotionEvent.ACTION_CANCEL:
			rppwnd.dismiss();
			stopRecord();
			break;
		}
		return true;
	}

	public void startRecord() {
		second = 0;
		mRecordButton.setText("正在录音...");
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 1000, 1000);

		// The tag is read inside the thread; stopRecord() joins the thread before it steps voice_tag
		// back, so the read always comes first.
		voice_tag++;
		// 先置标记再启动线程，松开得再快也能结束录音循环
		isRecording = true;
		recordThread = new Thread() {
			public void run() {
				record(voice_tag);
			}
		};
		recordThread.start();
	}

	public void stopRecord() {
		mRecordButton.setText("长按录音");
		// Clearing this ends the read loop in record() on the worker thread; the join waits until
		// the pcm file is closed before convertAudioFiles() reads it below.
		isRecording = false;
		try {
			recordThread.join();
		} catch (InterruptedException e) {
		}
		// Stopping the timer after the join lets no more ticks be sent; ticks already queued may
		// still raise second after this method returns.
		timer.cancel();

		// A take is kept only when second reaches 2, i.e. the button was held at least two whole
		// seconds. Stepping voice_tag back on a discard makes the next take reuse the same tag,
		// and record() deletes that tag's old files before writing.
		if (second <= 1) {
			Toast.makeText(VoiceRecordActivity.this, "录音时间太短",
					Toast.LENGTH_SHORT).show();
			voice_tag--;
		} else if (mLayout.getChildCount() >= 5) {
			Toast.makeText(VoiceRecordActivity.this, "录音最多5个",
					Toast.LENGTH_SHORT).show();
			voice_tag--;
		} else {
			final VoiceItem voice = new VoiceItem(VoiceRecordActivity.this,
					second, voice_tag);
			voice.voice_length.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 播放语音
					play(voice.tag);
					voice.startLaba();
					// 播放多久之后录音框停止播放
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							voice.stopLaba();
						}
					}, voice.second * 1000);
				}
			});

			voice.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 删除语音
					mLayout.removeView(voice);
					VoiceSoluteUtil.deteleFile(getVoiceItemUrl(voice.tag, "pcm"));
					VoiceSoluteUtil.deteleFile(getVoiceItemUrl(voice.tag, "wav"));
				}
			});
			// A failed conversion is only printed, and the row is still added; upload then skips
			// it because its WAV file is missing.
			try {
				convertAudioFiles(getVoiceItemUrl(voice.tag, "pcm"),
						getVoiceItemUrl(voice.tag, "wav"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			mLayout.addView(voice);
		}
	}

	private String getVoiceItemUrl(int tag, String contentType) {
		return fileUrl + "/voice_" + userId + "_" + tag + "." + contentType;
	}

	/**
	 * The file holds little-endian 16-bit samples, so byte count / 2 gives the sample count; a
	 * 16000-byte file plays as 8000 samples, one second at 8000 Hz.
	 */
	public void play(int tag) { // 读取录音的pcm文件，转换成short数组后播放
		File file = new File(getVoiceItemUrl(tag, "pcm"));
		int musicLength = (int) (file.length() / 2);
		short[] music = new short[musicLength];
		byte[] bb = new byte[(int) file.length()];
		try {
			InputStream is = new FileInputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			DataInputStream dis = new DataInputStream(bis);
			int i = 0;
			while (dis.available() > 0) {
				bb[i] = dis.readByte();
				i++;
			}
			for (int j = 0; j < musicLength; j++) {
				byte[] b = { bb[j * 2], bb[j * 2 + 1] };
				music[j] = byteToShort(b);
			}
			dis.close();
			// The track's buffer is sized to the whole clip in bytes (musicLength * 2). In stream
			// mode write() blocks until every sample is queued, and it runs on the calling thread.
			final AudioTrack audioTrack = new AudioTrack(
					AudioManager.STREAM_MUSIC, 8000,
					AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, musicLength * 2,
					AudioTrack.MODE_STREAM);
			audioTrack.play();

			audioTrack.write(music, 0, musicLength);
			audioTrack.stop();
			audioTrack.release();
		} catch (Throwable t) {
			Log.e("AudioTrack", "Playback Failed");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		File fileDir = new File(fileUrl);
		if (!fileDir.exists()) {
			fileDir.mkdir();
		}
	}

	public void record(int tag) {
		// Removing any old PCM and WAV for this tag matters when a discarded tag is reused, so no
		// stale audio stays behind.
		VoiceSoluteUtil.deteleFile(getVoiceItemUrl(tag, "pcm"));
		VoiceSoluteUtil.deteleFile(getVoiceItemUrl(tag, "wav"));
		File file = new File(getVoiceItemUrl(tag, "pcm"));
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			throw new IllegalStateException("Failed to create " + file.toString());
		}
		try {
			OutputStream os = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(os);
			DataOutputStream dos = new DataOutputStream(bos);
			bufferSize = AudioRecord.getMinBufferSize(frequency,
					channelConfiguration, audioEncoding);
			AudioRecord audioRecord = new AudioRecord(
					MediaRecorder.AudioSource.MIC, frequency,
					channelConfiguration, audioEncoding, bufferSize);
			short[] buffer = new short[bufferSize];
			audioRecord.startRecording();
			// Loops until stopRecord() clears isRecording. read() returns the number of shorts
			// filled, and each one is written as two little-endian bytes.
			while (isRecording) {
				int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
				for (int i = 0; i < bufferReadResult; i++) {
					byte[] bb = shortToByte(buffer[i]);
					dos.write(bb);
				}
			}
			audioRecord.stop();
			audioRecord.release();
			dos.close();
		} catch (Throwable t) {
			Log.e("AudioRecord", "Recording Failed");
		}
	}

	/**
	 * Writes the low byte first: 0x1234 becomes {0x34, 0x12}, and -2 (0xFFFE) becomes {0xFE,
	 * 0xFF}.
	 */
	public static byte[] shortToByte(short number) {
		int temp = number;
		byte[] b = new byte[2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (temp & 0xff);// 将最低位保存在最低位
			temp = temp >> 8; // 向右移8位
		}
		return b;
	}

	/**
	 * Inverse of shortToByte. Masking with 0xff stops sign extension, so {0xFE, 0xFF} gives 0x00FE
	 * | 0xFF00 = 0xFFFE = -2.
	 */
	public static short byteToShort(byte[] b) {
		short s0 = (short) (b[0] & 0xff);// 最低位
		short s1 = (short) (b[1] & 0xff);
		s1 <<= 8;
		return (short) (s0 | s1);
	}

	// 录音参数
	int frequency = 8000;
	int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	private int bufferSize;

	/**
	 * Reads the PCM file twice: once to count its bytes for the header sizes, then again to copy
	 * the samples after the 44-byte header.
	 */
	private void convertAudioFiles(String src, String target) throws Exception {
		FileInputStream fis = new FileInputStream(src);
		FileOutputStream fos = new FileOutputStream(target);
		byte[] buf = new byte[1024 * 4];// 4k的读取缓存
		int size = fis.read(buf);// 先读取一部分
		int PCMSize = 0;
		while (size != -1) {
			PCMSize += size;// 获得所有即将写入的总数量
			size = fis.read(buf);
		}
		fis.close();

		WaveHeader header = new WaveHeader();

		// The RIFF size leaves out its own 8-byte tag and length, so it is 44 - 8 = 36 bytes more
		// than the data. A 3-second take is 48000 bytes, giving 48036.
		header.fileLength = PCMSize + 36;
		header.FmtHdrLeth = 16;
		header.BitsPerSample = 16;
		header.Channels = 1;
		header.FormatTag = 0x0001;
		header.SamplesPerSec = 8000;
		// With one 16-bit channel, BlockAlign is 2 bytes and AvgBytesPerSec is 2 * 8000 = 16000,
		// matching the recording settings.
		header.BlockAlign = (short) (header.Channels * header.BitsPerSample / 8);
		header.AvgBytesPerSec = header.BlockAlign * header.SamplesPerSec;
		header.DataHdrLeth = PCMSize;

		byte[] h = header.getHeader();

		assert h.length == 44;

		fos.write(h, 0, h.length);

		FileInputStream fis1 = new FileInputStream(src);
		size = fis1.read(buf);
		while (size != -1) {
			fos.write(buf, 0, size);
			size = fis1.read(buf);
		}
		fis1.close();
		fos.close();
		System.out.println("Convert OK!");
	}

	private void initNavBar() {
		mNavBarFragment = (NavBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_navbar);
		mNavBarFragment.init("声纹建模");
		mNavBarFragment.hideRightBtn();
	}

	private void init() {
		mRecordButton = (Button) findViewById(R.id.bt_record);
		mVoiceText = (TextView) findViewById(R.id.tv_voicetext);
		mVoiceText.setOnClickListener(this);
		mRecordButton.setOnTouchListener(this);
		mLayout = (LinearLayout) findViewById(R.id.voice_container);

		upload = (Button) findViewById(R.id.bt_upload);
		upload.setOnClickListener(this);
		rppwnd = new RecordPopupWindow(this);
	}
}
