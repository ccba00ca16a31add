package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.ui.VoiceItem;
import com.lh.ihrss.ui.WaveHeader;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import replacement.Device;
import replacement.VoiceApi;

public class VoiceprintTest extends AppTest {
	/** The host microphone: a tone of hz Hz (the speaker's voice), 100 ms of samples a read, in real time. */
	volatile int hz = 200;
	/**
	 * This counts every sample produced so far; hold() measures recording length with it, and
	 * tone() uses it for phase.
	 */
	final AtomicInteger heard = new AtomicInteger();

	@Before
	public void setUp() {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] a, int off, int size, boolean blocking) {
				// 800 samples at 8000 Hz are 100 ms per read.
				int n = Math.min(size, 800);
				try {
					// Sleeping keeps the source in real time, so the recorded sample count matches
					// the time the button is held. An interrupt yields 0 samples.
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return 0;
				}
				// Indexing by the running count keeps the sine continuous across reads.
				for (int i = 0; i < n; i++) a[off + i] = tone(hz, heard.getAndIncrement());
				return n;
			}
		});
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
	}

	static short tone(int hz, int i) {
		// This is a 16-bit sample at 8000 Hz with amplitude 8000; at 200 Hz one period is 40
		// samples.
		return (short) (8000 * Math.sin(2 * Math.PI * hz * i / 8000));
	}

	/** Holds the record button while the microphone gives this many seconds of sound (0: a tap). */
	void hold(Activity a, double seconds) {
		View b = a.findViewById(R.id.bt_record);
		// Length is measured in samples: 2.3 s is 18400 samples, about 23 reads. At 0 s the target
		// is already met, so the press is a tap.
		int until = heard.get() + (int) (seconds * 8000);
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Device.waitFor(() -> heard.get() >= until);
		b.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Enrols the user on the server with a 2.5 s WAV clip of a tone of hz, as the app writes it. */
	void enrol(String userId, int hz) throws Exception {
		// 20000 samples at 8000 Hz are 2.5 s.
		int n = 20000;
		WaveHeader h = new WaveHeader();
		// The RIFF size is the 44-byte header less 8, plus the data: 36 + 40000 = 40036.
		h.fileLength = 36 + 2 * n;
		h.FmtHdrLeth = 16;
		h.FormatTag = 1;
		h.Channels = 1;
		h.SamplesPerSec = 8000;
		// 8000 samples/s × 2 bytes × 1 channel = 16000 bytes/s; BlockAlign is 2 bytes per sample
		// frame.
		h.AvgBytesPerSec = 16000;
		h.BlockAlign = 2;
		h.BitsPerSample = 16;
		h.DataHdrLeth = 2 * n;
		// WAV is little-endian. getHeader must give 44 bytes: more overflows the buffer, fewer
		// leaves zeros at the end.
		ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN).put(h.getHeader());
		for (int i = 0; i < n; i++) b.putShort(tone(hz, i));
		// This replaces any clips the user had on the server.
		VoiceApi.of(server).clips.put(userId, Collections.singletonList(b.array()));
	}

	/** Login screen -> 语音登录 -> user id -> the second step with the phrase. */
	VoiceVerifyFirstActivity firstStep() throws Exception {
		LoginActivity login = screen(LoginActivity.class);
		return open(login, R.id.voice_login);
	}

	VoiceVerifySecondActivity secondStep(VoiceVerifyFirstActivity first, String userId) throws Exception {
		type(first, R.id.et_user_id, userId);
		VoiceVerifySecondActivity second = open(first, R.id.bt_next);
		// The verify phrase is always 8 characters here.
		assertEquals(8, ((TextView) second.findViewById(R.id.tv_voicetext)).length());
		return second;
	}

	/** Job 33 from the my tab: a tap is too short, five clips kept (a sixth refused), played, deleted, re-recorded, uploaded. */
	@Test
	public void enrolFiveClips() throws Exception {
		login("sampleuser");
		MainMyActivity my = screen(MainMyActivity.class);
		assertEquals(View.VISIBLE, my.findViewById(R.id.btn_record).getVisibility()); // super user, openVPR 1
		VoiceRecordActivity rec = open(my, R.id.btn_record);
		TextView phrase = rec.findViewById(R.id.tv_voicetext);
		// The phrase arrives from the server, so the wait comes before any recording.
		Device.waitFor(() -> phrase.length() == 8);
		LinearLayout clips = rec.findViewById(R.id.voice_container);
		hold(rec, 0);
		assertEquals("录音时间太短", toast());
		// Six holds of 2.3 s each: the sixth is refused, so its toast is the last one.
		for (int i = 0; i < 6; i++) hold(rec, 2.3);
		assertEquals("录音最多5个", toast());
		assertEquals(5, clips.getChildCount());
		VoiceItem clip = (VoiceItem) clips.getChildAt(0);
		clip.voice_length.performClick();
		// Playing a clip starts the speaker icon's animation.
		assertNotNull(clip.findViewById(R.id.voice_laba).getAnimation());
		clip.delete.performClick();
		assertEquals(4, clips.getChildCount());
		// Re-recording brings the count back to five before upload.
		hold(rec, 2.3);
		rec.findViewById(R.id.bt_upload).performClick();
		Device.waitFor(rec::isFinishing);
		assertEquals("声纹建模成功，共5段录音", toast());
		assertEquals(5, VoiceApi.of(server).clips.get("sampleuser").size());
	}

	/** Job 34 from the login screen: user id, the phrase, one clip in the enrolled voice; logged in as by password. */
	@Test
	public void voiceLoginOfEnrolledUser() throws Exception {
		enrol("sampleuser", 200);
		VoiceVerifySecondActivity second = secondStep(firstStep(), "sampleuser");
		hold(second, 2.3);
		second.findViewById(R.id.bt_verify).performClick();
		Device.waitFor(second::isFinishing);
		assertEquals("登录成功", toast());
		// The server maps the new token to sampleuser, as after a password login.
		assertEquals("sampleuser", server.tokens.get(IHRSSApp.getToken(second)));
		assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
	}

	/** Refused: an unenrolled user at the first step; then no clip, a clip too short for the phrase, another voice. */
	@Test
	public void voiceLoginRefusals() throws Exception {
		VoiceVerifyFirstActivity first = firstStep();
		type(first, R.id.et_user_id, "testuser");
		first.findViewById(R.id.bt_next).performClick();
		// The enrolment check is made by the server at the first step, so the toast is waited for.
		waitToast("该用户尚未进行声纹建模");
		enrol("sampleuser", 200);
		VoiceVerifySecondActivity second = secondStep(first, "sampleuser");
		second.findViewById(R.id.bt_verify).performClick();
		// Verifying with no clip is refused on the screen, without a request.
		assertEquals("请先录音再认证", toast());
		hold(second, 0);
		second.findViewById(R.id.bt_verify).performClick();
		// A tap's clip is too short for the 8-character phrase.
		waitToast("登录失败, 录音时长与朗读内容不符");
		// A 300 Hz tone differs from the enrolled 200 Hz, so the voice does not match.
		hz = 300;
		hold(second, 2.3);
		second.findViewById(R.id.bt_verify).performClick();
		waitToast("登录失败, 声纹不匹配");
		assertFalse(IHRSSApp.isLogined(second));
	}

	/** Job 35: the app's start configures the image loader (application) and the persistent cookie store (Splash). */
	@Test
	public void startUpConfiguresServices() {
		Robolectric.buildActivity(Splash.class).setup();
		// This waits until Splash has got far enough to show a toast before the services are
		// checked.
		Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(ApiClient.getCookies());
	}
}
