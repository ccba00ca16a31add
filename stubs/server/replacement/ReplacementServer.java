package replacement;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's outside servers (203.0.113.x, *.example). The app reaches it through the HTTP proxy
 * setting, so requests carry absolute URIs; it dispatches by request path whatever the host, and never connects
 * anywhere itself. Data comes from stubs/server/data.json; replies use the app's {code, info, attach} shape.
 */
public class ReplacementServer {

	/** One endpoint: returns a reply map (sent as JSON), a String (sent as HTML) or byte[] (a file). */
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	public static class Req {
		public String path, host;
		public Map<String, String> p = new HashMap<>();
		public Map<String, byte[]> files = new HashMap<>();
		public Account user;

		public String get(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}
	}

	public static class Account {
		public String userId, password, idcard, realname, mobile, openVPR;
		public boolean bound;
	}

	public static class Config {
		public int versionCode, minVersionCode;
		public String versionName, downloadUrl;
		public Map<String, Object> categories;
	}

	public static class Article {
		public String id, cate, area, title, brief, time, img, content;
	}

	public static class Data {
		public Config config;
		public List<Account> accounts;
		public Map<String, List<Map<String, String>>> socialNos;
		public Map<String, String> newsCategories;
		public List<Article> articles;
	}

	static final String API = "/ihrss/api";
	static final Gson gson = new Gson();
	final SecureRandom random = new SecureRandom();
	public final Data data;
	public final Map<String, Handler> handlers = new HashMap<>();
	/** token -> userId; a token is stale once the user logs in again or {@link #expireSessions()} runs. */
	public final Map<String, String> tokens = new ConcurrentHashMap<>();
	/** "purpose:userId:mobile" -> SMS code the server issued. */
	final Map<String, String> codes = new ConcurrentHashMap<>();
	/** mobile -> last SMS text sent to it. */
	public final Map<String, String> sms = new ConcurrentHashMap<>();
	public final List<Map<String, String>> feedbacks = new ArrayList<>();
	/** userId -> portrait uploaded for a password reset by ID card. */
	public final Map<String, byte[]> portraits = new ConcurrentHashMap<>();
	private HttpServer http;

	public ReplacementServer() throws IOException {
		this(Paths.get("stubs/server/data.json"));
	}

	public ReplacementServer(Path dataFile) throws IOException {
		// Accounts and the rest of data.json live in memory only: registrations, password changes
		// and mobile bindings made through the handlers are never written back to the file, so a
		// new server starts from the file again.
		data = gson.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Data.class);
		on("/init.do", this::init);
		handlers.put(URI.create(data.config.downloadUrl).getPath(), this::updateFile);
		on("/article/list.do", this::articleList);
		on("/article/detail.do", this::articleDetail);
		on("/doLogin.do", this::login);
		on("/register.do", this::register);
		on("/getUserIdByMobile.do", this::forgetUserId);
		on("/forgetPassword.do", this::forgetPassword);
		on("/forgetPasswordAndChange.do", this::forgetPasswordAndChange);
		on("/findPasswordByID.do", this::findPasswordById);
		on("/my/user/updatePassword.do", this::updatePassword);
		on("/feedback.do", this::feedback);
		on("/my/user/sendBindCode.do", this::sendBindCode);
		on("/my/user/doBindMobile.do", this::doBindMobile);
		on("/my/user/sendUnbindCode.do", this::sendUnbindCode);
		on("/my/user/doUnbindMobile.do", this::doUnbindMobile);
		GuideApi.register(this);
		InsuranceApi.register(this);
		OrderApi.register(this);
		JobApi.register(this);
		VoiceApi.register(this);
	}

	public void on(String apiPath, Handler h) {
		handlers.put(API + apiPath, h);
	}

	public ReplacementServer start() throws IOException {
		return start(0);
	}

	public ReplacementServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.start();
		return this;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Points the JVM's HTTP clients at this server, as the device proxy setting does. */
	public ReplacementServer useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		System.clearProperty("http.nonProxyHosts");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		return this;
	}

	public void expireSessions() {
		tokens.clear();
	}

	/** The 6-digit code in the last SMS sent to this mobile, or null. */
	public String smsCode(String mobile) {
		Matcher m = Pattern.compile("\\d{6}$").matcher(sms.getOrDefault(mobile, ""));
		return m.find() ? m.group() : null;
	}

	public static void main(String[] args) throws IOException {
		ReplacementServer s = new ReplacementServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8888);
		System.out.println("replacement server on 127.0.0.1:" + s.port() + " (set it as the HTTP proxy)");
	}

	// ---- plumbing ----

	void serve(HttpExchange ex) throws IOException {
		Object out;
		try {
			Req r = read(ex);
			Handler h = handlers.get(r.path);
			if (h == null) {
				// a placeholder file that a page links (stubs/server/upload)
				Path f = r.path.startsWith("/upload/")
						? Paths.get("stubs/server/upload", Paths.get(r.path).getFileName().toString()) : null;
				if (f != null && Files.isRegularFile(f))
					send(ex, 200, URLConnection.guessContentTypeFromName(f.toString()), Files.readAllBytes(f));
				else
					send(ex, 404, "text/plain", ("no handler for " + r.path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			out = r.path.contains("/my/") && r.user == null ? res(2, "登录超时，请重新登录", null) : h.handle(r);
		} catch (Exception e) {
			out = res(500, "服务器错误: " + e, null);
		}
		if (out instanceof byte[]) {
			send(ex, 200, "application/octet-stream", (byte[]) out);
		} else if (out instanceof String) {
			send(ex, 200, "text/html;charset=UTF-8", ((String) out).getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "application/json;charset=UTF-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
		}
	}

	Req read(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.path = ex.getRequestURI().getPath();
		r.host = ex.getRequestHeaders().getFirst("Host");
		form(ex.getRequestURI().getRawQuery(), r.p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8), r.p);
		}
		r.user = account(tokens.get(r.get("token")));
		return r;
	}

	static void form(String s, Map<String, String> p) {
		if (s == null) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	static void multipart(byte[] body, String boundary, Req r) {
		String s = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : s.split(Pattern.quote("--" + boundary))) {
			int i = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
			if (i < 0 || !m.find() || m.start() > i) continue;
			String v = part.substring(i + 4);
			byte[] b = (v.endsWith("\r\n") ? v.substring(0, v.length() - 2) : v).getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, i).contains("filename=")) r.files.put(m.group(1), b);
			else r.p.put(m.group(1), new String(b, StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close"); // no pooled connection outlives a test's server
		ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	public static Map<String, Object> res(int code, String info, Object attach) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("info", info);
		m.put("attach", attach);
		return m;
	}

	/** Encryptor's cipher: AES/ECB/PKCS5Padding, key "lh.ihrss.encrypt", Base64 without line wrap. */
	public static String crypt(String s, boolean encrypt) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
				new SecretKeySpec("lh.ihrss.encrypt".getBytes(StandardCharsets.UTF_8), "AES"));
		return encrypt ? Base64.getEncoder().encodeToString(c.doFinal(s.getBytes(StandardCharsets.UTF_8)))
				: new String(c.doFinal(Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
	}

	public Account account(String userId) {
		for (Account a : data.accounts) if (a.userId.equals(userId)) return a;
		return null;
	}

	Account boundTo(String mobile) {
		for (Account a : data.accounts) if (a.bound && a.mobile.equals(mobile)) return a;
		return null;
	}

	/**
	 * No SMS is delivered in this stub: the text is only stored in sms under the mobile, where
	 * smsCode reads the six digits back from its end.
	 */
	void sendCode(String purpose, Account a, String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(purpose + ":" + a.userId + ":" + mobile, code);
		sms.put(mobile, "您的验证码为：" + code);
	}

	boolean checkCode(String purpose, Account a, String mobile, String code) {
		return code.equals(codes.get(purpose + ":" + a.userId + ":" + mobile))
				&& codes.remove(purpose + ":" + a.userId + ":" + mobile) != null;
	}

	static String passwordError(String p, String confirm) {
		return p.isEmpty() ? "密码不能为空" : p.equals(confirm) ? null : "两次输入的密码不一致";
	}

	/** Issues a new token (the user's older ones go stale) and returns the login attach map. */
	public Map<String, String> loginMap(Account a) {
		tokens.values().remove(a.userId);
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, a.userId);
		Map<String, String> m = new LinkedHashMap<>();
		m.put("token", token);
		m.put("idcard", a.idcard);
		m.put("mobileVerified", a.bound ? "3" : "0");
		m.put("mobile", a.mobile);
		m.put("realname", a.realname);
		m.put("userId", a.userId);
		m.put("openVPR", a.openVPR);
		return m;
	}

	// ---- job 1: start ----

	Object init(Req r) {
		Config c = data.config;
		int v = r.get("versionCode").isEmpty() ? -1 : Integer.parseInt(r.get("versionCode"));
		Map<String, Object> m = res(v < c.minVersionCode ? 4 : v < c.versionCode ? 3 : 0,
				v < c.versionCode ? c.versionName : "初始化成功", c.categories);
		if (v < c.versionCode) m.put("downloadUrl", c.downloadUrl);
		return m;
	}

	/**
	 * The update download in this stub is a zip holding a single version.txt entry with the
	 * configured version code and name, not an installable package.
	 */
	Object updateFile(Req r) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			z.putNextEntry(new ZipEntry("version.txt"));
			z.write((data.config.versionCode + " " + data.config.versionName).getBytes(StandardCharsets.UTF_8));
		}
		return b.toByteArray();
	}

	// ---- jobs 3-4: news by city and category ----

	Object articleList(Req r) {
		if (!data.newsCategories.containsKey(r.get("id"))) return res(1, "无此分类", null);
		String area = r.get("area").isEmpty() ? "jx_nc" : r.get("area");
		int page = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
		List<Article> list = new ArrayList<>();
		for (Article a : data.articles) if (a.cate.equals(r.get("id")) && a.area.equals(area)) list.add(a);
		return res(0, "", list.subList(Math.min(list.size(), (page - 1) * 10), Math.min(list.size(), page * 10)));
	}

	Object articleDetail(Req r) {
		for (Article a : data.articles) {
			if (a.id.equals(r.get("id"))) return "<html><head><meta charset=\"utf-8\"><title>" + a.title
					+ "</title></head><body><h3>" + a.title + "</h3><p>" + data.newsCategories.get(a.cate) + " "
					+ a.time + "</p><div>" + a.content + "</div></body></html>";
		}
		return "<html><body>无此新闻</body></html>";
	}

	// ---- jobs 5-13: account ----

	Object login(Req r) {
		Account a = account(r.get("userId"));
		String pw;
		try {
			pw = crypt(r.get("passwd"), false);
		} catch (Exception e) {
			pw = null;
		}
		return a == null || !a.password.equals(pw) ? res(1, "用户名或密码错误", null) : res(0, "登录成功", loginMap(a));
	}

	Object register(Req r) {
		for (String k : new String[] {"userId", "realname", "idCard", "mobile"})
			if (r.get(k).isEmpty()) return res(1, "请填写完整的注册信息", null);
		String bad = passwordError(r.get("password"), r.get("passwordConfirm"));
		if (bad != null) return res(1, bad, null);
		if (account(r.get("userId")) != null) return res(1, "用户名已存在", null);
		for (Account a : data.accounts) if (a.idcard.equals(r.get("idCard"))) return res(1, "该身份证号已注册", null);
		Account a = new Account();
		a.userId = r.get("userId");
		a.realname = r.get("realname");
		a.idcard = r.get("idCard");
		a.mobile = r.get("mobile");
		a.password = r.get("password");
		a.openVPR = "0";
		data.accounts.add(a);
		return res(0, "注册成功", null);
	}

	Object forgetUserId(Req r) {
		Account a = boundTo(r.get("mobile"));
		if (a == null) return res(1, "该手机号未绑定任何用户", null);
		sms.put(a.mobile, "您的登录用户名为：" + a.userId);
		return res(0, "已发送", null);
	}

	Object forgetPassword(Req r) {
		Account a = account(r.get("userId"));
		if (a == null || !a.bound || !a.mobile.equals(r.get("mobile"))) return res(1, "用户名与绑定手机号不符", null);
		sendCode("reset", a, a.mobile);
		return res(0, "验证码已发送", null);
	}

	Object forgetPasswordAndChange(Req r) {
		Account a = account(r.get("userId"));
		String bad = passwordError(r.get("password"), r.get("passwordConfirm"));
		if (bad != null) return res(1, bad, null);
		if (a == null || !checkCode("reset", a, a.mobile, r.get("verifyCode"))) return res(1, "验证码错误", null);
		a.password = r.get("password");
		return res(0, "密码重置成功", null);
	}

	/** Multipart: mobile, realName, idCardNo, imageFile. The reset is granted at once; the new password goes by SMS. */
	Object findPasswordById(Req r) {
		Account a = null;
		for (Account x : data.accounts) if (x.idcard.equals(r.get("idCardNo"))) a = x;
		if (a == null || !a.realname.equals(r.get("realName"))) return res(1, "身份证号与姓名不符", null);
		byte[] img = r.files.get("imageFile");
		if (img == null || img.length == 0) return res(1, "请上传本人头像照片", null);
		portraits.put(a.userId, img);
		a.password = String.format("%06d", random.nextInt(1000000));
		sms.put(r.get("mobile"), "您的密码已重置为：" + a.password);
		return res(0, "密码修改业务已提交申请", true);
	}

	Object updatePassword(Req r) {
		if (!r.user.password.equals(r.get("oldPassword"))) return res(1, "原密码错误", null);
		String bad = passwordError(r.get("password"), r.get("passwordConfirm"));
		if (bad != null) return res(1, bad, null);
		r.user.password = r.get("password");
		return res(0, "密码修改成功", null);
	}

	Object feedback(Req r) {
		if (r.get("content").isEmpty()) return res(1, "请填写反馈内容", null);
		Map<String, String> f = new HashMap<>(r.p);
		f.remove("token");
		if (r.user != null) f.put("userId", r.user.userId);
		synchronized (feedbacks) {
			feedbacks.add(f);
		}
		return res(0, "反馈成功", null);
	}

	Object sendBindCode(Req r) {
		if (r.get("mobile").length() != 11) return res(1, "手机号码错误", null);
		if (boundTo(r.get("mobile")) != null) return res(1, "该手机号已被绑定", null);
		sendCode("bind", r.user, r.get("mobile"));
		return res(0, "验证码已发送", null);
	}

	Object doBindMobile(Req r) {
		if (!checkCode("bind", r.user, r.get("mobile"), r.get("verifyCode"))) return res(1, "验证码错误", null);
		r.user.mobile = r.get("mobile");
		r.user.bound = true;
		return res(0, "绑定成功", null);
	}

	Object sendUnbindCode(Req r) {
		if (!r.user.bound) return res(1, "您尚未绑定手机", null);
		sendCode("unbind", r.user, r.user.mobile);
		return res(0, "验证码已发送", null);
	}

	Object doUnbindMobile(Req r) {
		if (!r.user.bound || !checkCode("unbind", r.user, r.user.mobile, r.get("verifyCode")))
			return res(1, "验证码错误", null);
		r.user.bound = false;
		return res(0, "解绑成功", null);
	}
}
