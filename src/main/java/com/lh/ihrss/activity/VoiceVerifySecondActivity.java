/*
 * Records a spoken phrase while the record button is held, converts it to a WAV file and uploads
 * it with the user id to a voice verification endpoint that logs the user in. Pressing the button
 * shows a popup, starts a one-second timer whose handler counts seconds, sets isRecording and
 * starts a thread that runs record(0) to write 16-bit mono PCM at 8000 Hz. Releasing or cancelling
 * clears the flag, joins that thread, builds a VoiceItem, and converts the PCM file to WAV by
 * writing a 44-byte header before the samples. The verify button sends that WAV; a result code of
 * 0 completes the login and finishes with RESULT_OK. Every recording uses tag 0, so each new take
 * replaces the files of the previous one.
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
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.json.CommonResultMap;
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

/**
 * 声纹建模第二步上传语音
 */
public class VoiceVerifySecondActivity extends FragmentActivity implements OnTouchListener,OnClickListener {

	public static final String RES_LOAD_FOLDER = File.separator + "data"
			+ File.separator + "data" + File.separator + "com.lh.ihrss.activity"
			+ File.separator;

	private RecordPopupWindow rppwnd;
	private LinearLayout mLayout;
	private TextView mVoiceTv;
	/** 录音按钮 */
	private Button mRecordBt;
	private Button mVerifyBt;
	private String fileUrl;
	/**
	 * Written on the UI thread by startRecord and stopRecord and read by the recording thread, so
	 * volatile makes the cleared value visible to the loop in record.
	 */
	private volatile boolean isRecording = false;
	private Thread recordThread;

	private Timer timer;// 录音计时器
	/**
	 * Incremented only inside handleMessage, so it changes on the handler's thread, not on the
	 * Timer's thread.
	 */
	private int second = 0;// 时长计时周期是秒

	private Timer voiceLaba;// 喇叭计时器
	/**
	 * The timer thread only sends message 1, and this handler does the counting, so second is
	 * updated on the UI thread where stopRecord reads it.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {// 录音计时
				second++;
			}
		}
	};

	
	private NavBarFragment mNavBarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_verify_voice);
		// Every voice file path comes from getVoiceItemUrl, which prefixes this directory, so it
		// must be set before any recording or upload.
		fileUrl = VoiceSoluteUtil.getFileUrl(this);
		
		initNavBar();
		initWedgit();
	}
	
	private void initNavBar(){
		mNavBarFragment = (NavBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_navbar);
		mNavBarFragment.init("声纹建模");
		mNavBarFragment.hideRightBtn();
	}

	/**
	 * 初始化控件
	 */
	private void initWedgit() {
		mRecordBt = (Button) findViewById(R.id.bt_record);
		mRecordBt.setOnTouchListener(this);

		mVoiceTv = (TextView) findViewById(R.id.tv_voicetext);
		mVoiceTv.setTextColor(Color.rgb(10, 44, 79));
		setVoiceText();
		
		mVerifyBt = (Button)findViewById(R.id.bt_verify);
		mVerifyBt.setOnClickListener(this);

		mLayout = (LinearLayout) findViewById(R.id.voice_container);
		rppwnd = new RecordPopupWindow(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			rppwnd.showAtLocation(findViewById(R.id.LinearLayout1),
					Gravity.CENTER, 0, -mRecordBt.getHeight() - 10);
			startRecord();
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
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_verify:
			RequestParams mRequestParams = new RequestParams();
			
			// Null when no WAV exists, for example before the first recording or after the item's
			// delete button removed the files.
			InputStream is = getVoiceFileInputStream(0);
			if(is==null)
			{
				Toast.makeText(this, "请先录音再认证",Toast.LENGTH_SHORT).show();
				return;
			}
			mRequestParams.put("btWaveData", is);
			mRequestParams.put("userId", getIntent().getStringExtra("userId"));
			uploadVoice(mRequestParams);
			break;
		}
	}
	
	private void setVoiceText(){
		mVoiceTv.setText(getIntent().getStringExtra("voicetext"));
	}
	
	/**
	 * 上传语音
	 * @param paras
	 */
	private void uploadVoice(RequestParams paras){
		ApiClient.post("/voice/verifyVPRMod.do", paras, new AsyncHttpWithProgressHandler<CommonResultMap>(
				this, "正在上传...", CommonResultMap.class) {
			@Override
			public void process(CommonResultMap result) {
				super.process(result);
				if (result.getCode() == 0) {
					IHRSSApp.loginSuccess(VoiceVerifySecondActivity.this, result
							.getAttach());
					IHRSSApp.setLoginPageOpen(VoiceVerifySecondActivity.this, false);
					setResult(RESULT_OK);
					finish();
					Toast.makeText(VoiceVerifySecondActivity.this, "登录成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(VoiceVerifySecondActivity.this,
							"登录失败, " + result.getInfo(), Toast.LENGTH_SHORT).show();
				}
			}
		},this);
	}
	
	private InputStream getVoiceFileInputStream(int tag)
	{
		// Returns null both when the file is missing and when opening it fails, and the caller
		// treats both as "not recorded yet".
		File file = new File(getVoiceItemUrl(tag, "wav"));
		FileInputStream mFileInputStream = null;
		if (file.exists())
		{
			try {
				mFileInputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return mFileInputStream;
	}

	/**
	 * 播放
	 * 
	 * @param type
	 */
	public void play(int type) {
		File file = new File(getVoiceItemUrl(type, "pcm"));
		// Two bytes per 16-bit sample, so a 16000-byte file gives 8000 samples, one second at 8000
		// Hz.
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
				// Low byte first, the same order shortToByte uses when record writes the file.
				byte[] b = { bb[j * 2], bb[j * 2 + 1] };
				music[j] = byteToShort(b);
			}
			dis.close();
			// The buffer is sized to the whole clip, musicLength * 2 bytes, and the clip is
			// written in one call between play and stop.
			AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
					8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
					AudioFormat.ENCODING_PCM_16BIT, musicLength * 2,
					AudioTrack.MODE_STREAM);
			audioTrack.play();
			audioTrack.write(music, 0, musicLength);
			audioTrack.stop();
			audioTrack.release();
		} catch (Throwable e) {
			Log.e("AudioTrack", "Playback Failed");
		}
	}

	/**
	 * 开始记录声音
	 */
	public void startRecord() {
		second = 0;
		mRecordBt.setText("正在录音...");
		timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(1);
			}
		};
		// The first tick comes after 1000 ms, so a press shorter than one second leaves second at
		// 0.
		timer.schedule(timerTask, 1000, 1000);
		final int type = 0;

		// 新建线程完成录音（先置标记再启动线程，松开得再快也能结束录音循环）
		isRecording = true;
		recordThread = new Thread() {
			public void run() {
				record(type);
			}
		};
		recordThread.start();
	}

	/**
	 * 结束记录声音
	 */
	public void stopRecord() {
		mRecordBt.setText("长按录音");
		isRecording = false;
		// 等录音线程写完并关闭pcm文件后再转换
		try {
			recordThread.join();
		} catch (InterruptedException e) {
		}
		// The timer is cancelled only after the join, so second now holds the whole seconds
		// counted during the recording.
		timer.cancel();
		// The item takes the counted seconds, and its second later sets how long the speaker
		// animation runs during playback.
		final VoiceItem voice = new VoiceItem(this, second, 0);
		voice.voice_length.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play(voice.tag);
				voice.startLaba();
				// Stops the animation after voice.second seconds, which is the recording length
				// rounded down to whole seconds.
				new Handler()
						.postDelayed(new Runnable() {
							@Override
							public void run() {
								voice.stopLaba();
							}
						}, voice.second * 1000);
			}
		});

		voice.delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mLayout.removeView(voice);
				// Both files are removed, so a later verify tap finds no WAV and shows the
				// record-first toast.
				deteleRecord(voice.tag, "pcm");
				deteleRecord(voice.tag, "wav");
			}
		});

		// Clearing the container first keeps at most one recording item on screen, matching the
		// single tag 0 file.
		mLayout.removeAllViews();

		// A failed conversion is only printed; the item is still added, and verify then depends on
		// whether a WAV exists.
		try {
			// PCM格式语音格式转WAV格式
			convertAudioFiles(getVoiceItemUrl(voice.tag, "pcm"),
					getVoiceItemUrl(voice.tag, "wav"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mLayout.addView(voice);
	}

	/**
	 * This builds paths like fileUrl + "/voice__0.wav", with the double underscore coming from the
	 * two literals.
	 */
	private String getVoiceItemUrl(int tag, String contentType) {
		return fileUrl + "/voice_" + "_" + tag + "." + contentType;
	}

	/**
	 * 记录语音，保存为pcm格式
	 * 
	 * @param type : 语音序号
	 */
	public void record(int type) {
		// 获取语音文件
		File file = new File(getVoiceItemUrl(type, "pcm"));
		// 如果已经存在就删掉
		if (file.exists()) {
			// Deleting the previous take makes the new recording start from an empty file instead
			// of appending to old samples.
			file.delete();
		}
		// 创建文件
		try {
			file.createNewFile();
		} catch (IOException e) {
			// This exception is thrown on the recording thread and is not caught there.
			throw new IllegalStateException("Failed to create "
					+ file.toString());
		}
		// 创建到文件的输出流
		try {
			OutputStream os = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(os);
			DataOutputStream dos = new DataOutputStream(bos);
			int frequency = 8000;
			int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
			int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
			// The same value sizes both the AudioRecord buffer and the short array read in each
			// loop pass.
			int bufferSize = AudioRecord.getMinBufferSize(frequency,
					channelConfiguration, audioEncoding);
			AudioRecord audioRecord = new AudioRecord(
					MediaRecorder.AudioSource.MIC, frequency,
					channelConfiguration, audioEncoding, bufferSize);
			// 从录音输入中读取数据，然后写到输出流
			short[] buffer = new short[bufferSize];
			// 开始录音
			audioRecord.startRecording();
			// stopRecord clears this flag from the UI thread to end the loop below; startRecord
			// sets it before this thread starts.
			while (isRecording) {
				// bufferReadResult is the number of shorts read; a negative error code makes the
				// inner loop do nothing.
				int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
				for (int i = 0; i < bufferReadResult; i++) {
					byte[] bb = shortToByte(buffer[i]);
					dos.write(bb);
				}
			}
			audioRecord.stop();
			audioRecord.release();
			// Closing the DataOutputStream flushes the buffered bytes, and stopRecord's join waits
			// for this before converting.
			dos.close();
		} catch (Throwable e) {
			// Any failure is only logged, leaving whatever PCM was written so far.
			Log.e("AudioRecord", "Recording Failed");
		}
	}

	// 字节数组转short
	public static short byteToShort(byte[] b) {
		// Little-endian: {0x34, 0x12} gives 0x1234, and {0xFF, 0xFF} gives -1.
		return (short) (((b[0] & 0xff)) | ((b[1] & 0xff) << 8));
	}

	// 删除语音文件
	public void deteleRecord(int tag, String contentType) {
		File file = new File(getVoiceItemUrl(tag, contentType));
		if (file.exists()) {
			file.delete();
		}
	}

	// short转字节数组
	public static byte[] shortToByte(short number) {
		// Widened to int with sign extension; the loop takes the low byte then the high byte, so
		// 0x1234 gives {0x34, 0x12} and -1 gives {0xFF, 0xFF}.
		int temp = number;
		byte[] b = new byte[2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (temp & 0xff);
			temp = temp >> 8; // 向右移8位
		}
		return b;
	}

	/**
	 * Reads the source twice: the first pass only counts the PCM bytes for the header, the second
	 * copies them after the header.
	 */
	private void convertAudioFiles(String src, String target) throws Exception {
		FileInputStream fis = new FileInputStream(src);
		FileOutputStream fos = new FileOutputStream(target);
		byte[] buf = new byte[4096];
		int size = fis.read(buf);
		int PCMSize = 0;
		while (size != -1) {
			PCMSize += size;
			size = fis.read(buf);
		}
		fis.close();

		// 填入参数，比特率等等。这里用的是16位单声道 8000 hz
		WaveHeader header = new WaveHeader();
		// 长度字段 = 内容的大小（PCMSize) + 头部字段的大小(不包括前面4字节的标识符RIFF以及fileLength本身的4字节)
		header.fileLength = PCMSize + (44 - 8);
		// 16 is the size of the PCM format chunk, and FormatTag 1 marks uncompressed PCM.
		header.FmtHdrLeth = 16;
		header.BitsPerSample = 16;
		header.Channels = 1;
		header.FormatTag = 0x0001;
		header.SamplesPerSec = 8000;
		// For one channel at 16 bits BlockAlign is 1 * 16 / 8 = 2 bytes, so AvgBytesPerSec is 2 *
		// 8000 = 16000.
		header.BlockAlign = (short) (header.Channels * header.BitsPerSample / 8);
		header.AvgBytesPerSec = header.BlockAlign * header.SamplesPerSec;
		// For a 16000-byte recording this is 16000 and fileLength above is 16036.
		header.DataHdrLeth = PCMSize;

		byte[] h = header.getHeader();

		assert h.length == 44; // WAV标准，头部应该是44字节
		// write header
		fos.write(h, 0, h.length);
		// write PCM
		FileInputStream fis2 = new FileInputStream(src);
		size = fis2.read(buf);
		while (size != -1) {
			fos.write(buf, 0, size);
			size = fis2.read(buf);
		}
		fis2.close();
		fos.close();
		System.out.println("Convert OK!");
	}

}
