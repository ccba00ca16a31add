package replacement;

import static replacement.ReplacementServer.res;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Jobs 33-34: voiceprint enrolment and voiceprint login. The server issues an 8-digit phrase to read, keeps a user's
 * enrolled WAV clips, and verifies a clip when it is a WAV as the app writes it (8000 Hz mono 16-bit PCM), its length
 * fits the phrase (0.25 to 1.5 s a digit), the user is enrolled and its zero-crossing rate (a pitch measure) is within
 * a quarter of the enrolled clips' mean.
 */
public class VoiceApi {
	private static final Map<ReplacementServer, VoiceApi> apis = Collections.synchronizedMap(new WeakHashMap<>());
	/** userId -> the clips of the user's last enrolment. */
	public final Map<String, List<byte[]>> clips = new ConcurrentHashMap<>();
	/** userId -> the phrase last issued to the user. */
	final Map<String, String> phrases = new ConcurrentHashMap<>();

	public static VoiceApi of(ReplacementServer s) {
		return apis.get(s);
	}

	static void register(ReplacementServer s) {
		VoiceApi v = new VoiceApi();
		apis.put(s, v);
		// with userId: voice login (enrolled users only); without: enrolment by the logged-in user
		s.on("/voice/getVerifyCode.do", r -> {
			ReplacementServer.Account a = r.get("userId").isEmpty() ? r.user : s.account(r.get("userId"));
			if (a == null) return res(1, "用户不存在", null);
			if (!r.get("userId").isEmpty() && !v.clips.containsKey(a.userId)) return res(1, "该用户尚未进行声纹建模", null);
			String phrase = String.format("%08d", s.random.nextInt(100000000));
			v.phrases.put(a.userId, phrase);
			return res(0, "", phrase);
		});
		// btWaveData0..4, numbered by position on screen: gaps are skipped
		s.on("/my/voice/trainVPRMod.do", r -> {
			List<byte[]> l = new ArrayList<>();
			for (int i = 0; i < 5; i++) {
				byte[] w = r.files.get("btWaveData" + i);
				if (w == null) continue;
				String bad = check(w, v.phrases.get(r.user.userId));
				if (bad != null) return res(1, "第" + (i + 1) + "段" + bad, false);
				l.add(w);
			}
			if (l.isEmpty()) return res(1, "请先录音再上传", false);
			v.clips.put(r.user.userId, l);
			return res(0, "声纹建模成功，共" + l.size() + "段录音", true);
		});
		s.on("/voice/verifyVPRMod.do", r -> {
			ReplacementServer.Account a = s.account(r.get("userId"));
			List<byte[]> enrolled = a == null ? null : v.clips.get(a.userId);
			if (enrolled == null) return res(1, "该用户尚未进行声纹建模", null);
			byte[] w = r.files.get("btWaveData");
			String bad = check(w, v.phrases.get(a.userId));
			if (bad != null) return res(1, bad, null);
			double mean = 0;
			for (byte[] e : enrolled) mean += zcr(samples(e)) / enrolled.size();
			if (Math.abs(zcr(samples(w)) - mean) > mean / 4) return res(1, "声纹不匹配", null);
			v.phrases.remove(a.userId);
			return res(0, "登录成功", s.loginMap(a));
		});
	}

	static String check(byte[] wav, String phrase) {
		short[] x = samples(wav);
		if (x == null) return "录音格式错误";
		if (phrase == null) return "请先获取朗读内容";
		double seconds = x.length / 8000.0;
		return seconds < 0.25 * phrase.length() || seconds > 1.5 * phrase.length() ? "录音时长与朗读内容不符" : null;
	}

	/** The samples of a RIFF/WAVE PCM clip of 8000 Hz, mono, 16 bit whose lengths agree, else null. */
	static short[] samples(byte[] w) {
		if (w == null || w.length < 44) return null;
		ByteBuffer b = ByteBuffer.wrap(w).order(ByteOrder.LITTLE_ENDIAN);
		String h = new String(w, 0, 44, StandardCharsets.ISO_8859_1);
		if (!h.startsWith("RIFF") || !h.startsWith("WAVEfmt ", 8) || !h.startsWith("data", 36) || b.getInt(4) != w.length - 8
				|| b.getShort(20) != 1 || b.getShort(22) != 1 || b.getInt(24) != 8000 || b.getShort(34) != 16
				|| b.getInt(40) != w.length - 44) return null;
		short[] x = new short[(w.length - 44) / 2];
		((ByteBuffer) b.position(44)).asShortBuffer().get(x);
		return x;
	}

	static double zcr(short[] x) {
		int n = 0;
		for (int i = 1; i < x.length; i++) if ((x[i - 1] < 0) != (x[i] < 0)) n++;
		return (double) n / Math.max(1, x.length);
	}
}
