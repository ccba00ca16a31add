package replacement;

import static replacement.ReplacementServer.res;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import replacement.ReplacementServer.Account;
import replacement.ReplacementServer.Req;

/**
 * Jobs 14-20: my insurance (/my/shebao/*), health records (/my/health/*), the pension estimate and shares. Data:
 * stubs/server/insurance.json (by social number: company, kinds, contribution periods [from, to, base], benefit rows;
 * health records by id card); social numbers are data.json's socialNos. Contribution rows, bases, balances and the
 * estimate are computed. Shares are kept here; a call naming another person's id card or social number needs a share
 * from that person to the caller that covers the kind asked for.
 */
class InsuranceApi {
	static final String[] KEYS = {"tijian", "menzhen", "zhuyuan", "yanglao", "yiliao", "gongshang", "shengyu", "shiye"};
	/** insuranceCateNo -> share key */
	static final String[] KIND_KEY = {"", "yanglao", "shiye", "yiliao", "gongshang", "shengyu"};
	static final DateTimeFormatter YM = DateTimeFormatter.ofPattern("yyyyMM");

	static class Person {
		String status, company;
		List<String> kinds;
		List<String[]> periods;
		Map<String, List<Map<String, String>>> rows = new HashMap<>();
	}

	static class Data {
		int aveSalary, myRate, aveRate;
		Map<String, String> kinds;
		/** kind -> {personal %, company %, into personal account %} of the base */
		Map<String, double[]> rates;
		Map<String, Person> insurance;
		List<Map<String, String>> health;
	}

	static class Share {
		String id, from, to, time;
		Set<String> info;
	}

	final ReplacementServer s;
	final Data d;
	final List<Share> shares = new ArrayList<>();

	static void register(ReplacementServer s) throws IOException {
		new InsuranceApi(s);
	}

	InsuranceApi(ReplacementServer s) throws IOException {
		this.s = s;
		d = ReplacementServer.gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/insurance.json")),
				StandardCharsets.UTF_8), Data.class);
		String p = "/my/shebao/";
		s.on(p + "socialNo.do", r -> {
			Object bad = deny(r, r.get("id"), null);
			return bad != null ? bad : res(0, "", s.data.socialNos.getOrDefault(r.get("id"), new ArrayList<>()));
		});
		s.on(p + "insurance.do", this::insurance);
		s.on(p + "ylgk.do", r -> brief(r, "1"));
		s.on(p + "yigk.do", r -> brief(r, "3"));
		for (String h : new String[] {"payedHistory", "incomeHistory", "yangLaoFaFangHistory", "baseChangeHistory",
				"healthAccountChangeHistory"})
			s.on(p + h + ".do", r -> history(r, h));
		s.on(p + "getCalculateConfig.do", this::calculateConfig);
		s.on(p + "calculateYanglao.do", this::calculate);
		s.on(p + "share.do", this::share);
		s.on(p + "getShareUserListFromMe.do", r -> shareList(r, true));
		s.on(p + "getShareUserListToMe.do", r -> shareList(r, false));
		s.on(p + "getShareInfoFromMe.do", r -> shareInfo(r, true));
		s.on(p + "getShareInfoToMe.do", r -> shareInfo(r, false));
		for (String t : new String[] {"tijian", "menzhen", "zhuyuan"}) {
			s.on("/my/health/" + t + "List.do", r -> healthList(r, t));
			s.on("/my/health/" + t + "Detail.do", r -> healthDetail(r, t));
		}
	}

	/** Null when the caller may see `key` (null: anything shared) of the person with this id card, else the refusal. */
	Object deny(Req r, String ic, String key) {
		if (ic == null) return res(1, "无此社保编号", null);
		if (ic.equals(r.user.idcard)) return null;
		for (Share x : shares)
			if (x.to.equals(r.user.userId) && s.account(x.from).idcard.equals(ic) && (key == null || x.info.contains(key)))
				return null;
		return res(1, "对方未向您分享该信息", null);
	}

	String ownerOf(String socialNo) {
		for (Map.Entry<String, List<Map<String, String>>> e : s.data.socialNos.entrySet())
			for (Map<String, String> kv : e.getValue()) if (kv.get("key").equals(socialNo)) return e.getKey();
		return null;
	}

	static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
		return m;
	}

	static <T> List<T> page(List<T> l, String page) {
		int p = page.isEmpty() ? 1 : Integer.parseInt(page);
		return new ArrayList<>(l.subList(Math.min(l.size(), (p - 1) * 10), Math.min(l.size(), p * 10)));
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	/** Every contributed month, oldest first: {yyyyMM, base}. */
	static List<String[]> months(Person p) {
		List<String[]> l = new ArrayList<>();
		for (String[] per : p.periods)
			for (YearMonth m = YearMonth.parse(per[0], YM); !m.isAfter(YearMonth.parse(per[1], YM)); m = m.plusMonths(1))
				l.add(new String[] {m.format(YM), per[2]});
		return l;
	}

	double part(String[] month, String kind, int i) {
		return Double.parseDouble(month[1]) * d.rates.get(kind)[i] / 100;
	}

	Map<String, String> info(Person p, String kind) {
		List<String[]> ms = months(p);
		double account = 0;
		for (String[] m : ms) account += part(m, kind, 2);
		Map<String, String> m = row("单位名称", p.company, "缴费月数", String.valueOf(ms.size()));
		if (kind.equals("1")) m.put("个人账户存储额", money(account));
		if (kind.equals("3")) m.put("个人账户当前余额", money(account));
		return m;
	}

	Object insurance(Req r) {
		String no = r.get("socialNo"), owner = ownerOf(no);
		Object bad = deny(r, owner, null);
		if (bad != null) return bad;
		List<Map<String, Object>> l = new ArrayList<>();
		for (String k : d.insurance.get(no).kinds) {
			if (deny(r, owner, KIND_KEY[Integer.parseInt(k)]) != null) continue;
			Map<String, Object> m = new LinkedHashMap<>(row("insuranceCateNo", k, "insuranceCateName", d.kinds.get(k),
					"insuranceNo", no + "0" + k, "personalNo", no));
			m.put("info", info(d.insurance.get(no), k));
			l.add(m);
		}
		return res(0, "", l);
	}

	Object brief(Req r, String kind) {
		String no = r.get("socialNo");
		Object bad = deny(r, ownerOf(no), KIND_KEY[Integer.parseInt(kind)]);
		if (bad != null) return bad;
		Person p = d.insurance.get(no);
		if (!p.kinds.contains(kind)) return res(1, "未参加" + d.kinds.get(kind), null);
		List<String[]> ms = months(p);
		Map<String, String> m = info(p, kind);
		m.put("参保状态", p.status);
		m.put("首次参保年月", ms.get(0)[0]);
		m.put("当前缴费基数", ms.get(ms.size() - 1)[1]);
		return res(0, "", m);
	}

	/** The kind's history lists, newest first, 10 a page; insuranceNo may list several numbers joined by commas. */
	Object history(Req r, String h) {
		String no = r.get("socialNo"), k = r.get("insuranceCateNo");
		if (!k.matches("[1-5]")) return res(1, "无此险种", null);
		Object bad = deny(r, ownerOf(no), KIND_KEY[Integer.parseInt(k)]);
		if (bad != null) return bad;
		Person p = d.insurance.get(no);
		for (String n : r.get("insuranceNo").split(","))
			if (!p.kinds.contains(k) || !n.equals(no + "0" + k)) return res(1, "无此参保编号", null);
		List<Map<String, String>> l = new ArrayList<>();
		if (h.equals("baseChangeHistory")) {
			String before = "-";
			for (String[] per : p.periods) {
				l.add(0, row("变更年月", per[0], "缴费基数", per[2], "原缴费基数", before));
				before = per[2];
			}
		} else if (h.equals("payedHistory") || h.equals("healthAccountChangeHistory")) {
			for (String[] m : months(p))
				l.add(0, h.equals("payedHistory") ? row("缴费年月", m[0], "缴费基数", m[1], "个人缴纳", money(part(m, k, 0)),
						"单位缴纳", money(part(m, k, 1)), "缴费单位", p.company)
						: row("划入年月", m[0], "变动类型", "缴费划入", "划入金额", money(part(m, k, 2))));
		} else {
			l = p.rows.getOrDefault(h + k, l);
		}
		return res(0, "", page(l, r.get("page")));
	}

	static int age(String ic) {
		return LocalDate.now().getYear() - Integer.parseInt(ic.substring(6, 10));
	}

	/** Legal retirement age: 60 for men, 55 for women (second-last id card digit odd = male). */
	static int retireAge(String ic) {
		return (ic.charAt(16) - '0') % 2 == 1 ? 60 : 55;
	}

	Object calculateConfig(Req r) {
		List<String[]> ms = new ArrayList<>();
		for (Map<String, String> kv : s.data.socialNos.getOrDefault(r.user.idcard, new ArrayList<>())) {
			Person p = d.insurance.get(kv.get("key"));
			if (p != null && p.kinds.contains("1")) ms = months(p);
		}
		int retire = retireAge(r.user.idcard);
		return res(0, "", row("my_salary", ms.isEmpty() ? "" + d.aveSalary : ms.get(ms.size() - 1)[1],
				"ave_salary", "" + d.aveSalary, "pay_year", "" + Math.max(15, ms.size() / 12 + retire - age(r.user.idcard)),
				"my_rate", "" + d.myRate, "ave_rate", "" + d.aveRate, "retire_age", "" + retire));
	}

	/**
	 * Basic pension = average wage at retirement x (1 + contribution index) / 2 x years %; personal account pension =
	 * 8% of the salary over the paid years (growing by myRate) / months divisor (139 at 60, 170 at 55, 195 at 50).
	 */
	Object calculate(Req r) {
		int my, ave, years, myRate, aveRate, retire;
		try {
			my = Integer.parseInt(r.get("mySalary"));
			ave = Integer.parseInt(r.get("aveSalary"));
			years = Integer.parseInt(r.get("payYear"));
			myRate = Integer.parseInt(r.get("myRate"));
			aveRate = Integer.parseInt(r.get("aveRate"));
			retire = Integer.parseInt(r.get("retireAge"));
		} catch (NumberFormatException e) {
			return res(1, "填写内容的格式不正确", null);
		}
		int n = retire - age(r.user.idcard);
		if (n < 0) return res(1, "退休年龄不能小于当前年龄", null);
		if (my <= 0 || ave <= 0 || years <= 0) return res(1, "缴费基数和缴费年限须大于0", null);
		double w = ave * Math.pow(1 + aveRate / 100.0, n), last = my * Math.pow(1 + myRate / 100.0, n);
		double index = Math.max(0.6, Math.min(3, last / w)), account = 0;
		for (int k = 0; k < years; k++) account += last / Math.pow(1 + myRate / 100.0, k) * 12 * 0.08;
		double basic = w * (1 + index) / 2 * years / 100, personal = account / (retire < 55 ? 195 : retire < 60 ? 170 : 139);
		return res(0, "", row("退休时社会平均工资", money(w) + "元", "平均缴费指数", String.format("%.2f", index),
				"基础养老金", money(basic) + "元/月", "个人账户养老金", money(personal) + "元/月",
				"月养老金合计", money(basic + personal) + "元/月"));
	}

	/** Shares the ticked kinds with toUserId, replacing what was shared with that user before. */
	Object share(Req r) {
		if (r.get("toUserId").isEmpty()) return res(1, "请输入要分享的用户id", null);
		Account to = s.account(r.get("toUserId"));
		if (to == null) return res(1, "用户不存在", null);
		if (to == r.user) return res(1, "不能分享给自己", null);
		Set<String> info = new TreeSet<>();
		for (String k : KEYS) if ("1".equals(r.p.get(k))) info.add(k);
		if (info.isEmpty()) return res(1, "请选择要分享的信息", null);
		Share x = null;
		for (Share y : shares) if (y.from.equals(r.user.userId) && y.to.equals(to.userId)) x = y;
		if (x == null) {
			x = new Share();
			x.id = String.valueOf(shares.size() + 1);
			x.from = r.user.userId;
			x.to = to.userId;
			shares.add(x);
		}
		x.info = info;
		x.time = LocalDate.now().toString();
		return res(0, "分享成功", null);
	}

	/** ListItemPojo rows: id = share id, title, tip = the other user's id, brief = the sharer's id card (to me). */
	Object shareList(Req r, boolean fromMe) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Share x : shares) {
			if (!(fromMe ? x.from : x.to).equals(r.user.userId)) continue;
			Account o = s.account(fromMe ? x.to : x.from);
			l.add(row("id", x.id, "title", (fromMe ? "分享给：" : "来自：") + o.realname + "(" + o.userId + ")",
					"tip", o.userId, "brief", fromMe ? null : o.idcard, "time", x.time));
		}
		return res(0, "", l);
	}

	Object shareInfo(Req r, boolean fromMe) {
		for (Share x : shares) {
			if (!x.id.equals(r.get("id")) || !(fromMe ? x.from : x.to).equals(r.user.userId)) continue;
			Account o = s.account(fromMe ? x.to : x.from);
			Map<String, Object> m = new LinkedHashMap<>(row("userId", o.userId, "idCardNo", fromMe ? null : o.idcard,
					"realName", o.realname));
			Map<String, Integer> info = new LinkedHashMap<>();
			for (String k : x.info) info.put(k, 1);
			m.put("info", info);
			return res(0, "", m);
		}
		return res(1, "无此分享", null);
	}

	static String key(String type) {
		return type.equals("1") ? "tijian" : type.equals("3") ? "zhuyuan" : "menzhen";
	}

	/** Check-ups (type 1), inpatient (3) or outpatient of mzType 11-14 of the caller or of idCardNo, 10 a page. */
	Object healthList(Req r, String t) {
		String ic = r.get("idCardNo").isEmpty() ? r.user.idcard : r.get("idCardNo");
		Object bad = deny(r, ic, t);
		if (bad != null) return bad;
		String type = t.equals("tijian") ? "1" : t.equals("zhuyuan") ? "3" : r.get("mzType");
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> h : d.health)
			if (h.get("ic").equals(ic) && h.get("type").equals(type))
				l.add(row("id", h.get("id"), "title", h.get("title"), "brief", h.get("org"), "time", h.get("time")));
		return res(0, "", page(l, r.get("page")));
	}

	Object healthDetail(Req r, String t) {
		for (Map<String, String> h : d.health) {
			if (!h.get("id").equals(r.get("id")) || !key(h.get("type")).equals(t)) continue;
			Object bad = deny(r, h.get("ic"), t);
			return "<html><head><meta charset=\"utf-8\"></head><body>" + (bad != null ? ((Map<?, ?>) bad).get("info")
					: "<h3>" + h.get("title") + "</h3><p>" + h.get("org") + " " + h.get("time") + "</p><div>"
							+ h.get("content") + "</div>") + "</body></html>";
		}
		return "<html><body>无此记录</body></html>";
	}
}
