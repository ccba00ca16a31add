package replacement;

import static replacement.ReplacementServer.res;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Jobs 22-26 (guide tab): 12333 questions (public answered ones, keyword suggestions, ask, my questions, delete),
 * service guides, HRSS organisations, queue halls and phone tickets (bound mobile, 5 a day). Data: stubs/server/guide.json.
 */
class GuideApi {
	static class Item {
		/** picture, attachment: files of stubs/server/upload that a guide's page links. */
		String id, cate, title, time, content, answer, address, phone, userId, picture, attachment;
	}

	static class Hall {
		String area, name, currentNo;
		int queuePeople;
	}

	static class Ticket {
		String userId, area, ticket;
		LocalDateTime issued, expires;
	}

	static class Data {
		List<Item> topics, guides, orgs;
		List<Hall> halls;
	}

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	final ReplacementServer s;
	final Data d;
	final List<Ticket> tickets = new ArrayList<>();
	int lastId = 100;

	GuideApi(ReplacementServer s) throws IOException {
		this.s = s;
		d = ReplacementServer.gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/guide.json")),
				StandardCharsets.UTF_8), Data.class);
	}

	static void register(ReplacementServer s) throws IOException {
		GuideApi g = new GuideApi(s);
		s.on("/getKeyword.do", g::keywords);
		s.on("/knowledge/topicList.do", r -> page(r, find(g.answered(), r)));
		s.on("/knowledge/topicDetail.do", g::topicDetail);
		s.on("/my/knowledge/myTopicList.do", r -> page(r, g.mine(r)));
		s.on("/my/knowledge/create.do", g::create);
		s.on("/my/knowledge/deleteTopic.do", g::deleteTopic);
		s.on("/guide/guideList.do", r -> page(r, find(g.d.guides, r)));
		s.on("/guide/guideDetail.do", r -> g.detail(g.d.guides, r, "办事流程"));
		s.on("/org/orgList.do", r -> page(r, find(g.d.orgs, r)));
		s.on("/org/orgDetail.do", r -> g.detail(g.d.orgs, r, "人社机构"));
		s.on("/queue/get.do", g::queue);
		s.on("/my/queue/query.do", g::query);
		s.on("/my/queue/getTicket.do", g::getTicket);
	}

	synchronized List<Item> answered() {
		List<Item> l = new ArrayList<>();
		for (Item t : d.topics) if (t.answer != null) l.add(t);
		return l;
	}

	synchronized List<Item> mine(ReplacementServer.Req r) {
		List<Item> l = new ArrayList<>();
		for (Item t : d.topics) if (r.user.userId.equals(t.userId)) l.add(0, t);
		return l;
	}

	/** Items of category {@code id} (when given) whose title or content holds {@code keyword}. */
	static List<Item> find(List<Item> items, ReplacementServer.Req r) {
		List<Item> l = new ArrayList<>();
		for (Item i : items)
			if ((r.get("id").isEmpty() || r.get("id").equals(i.cate))
					&& (i.title + i.content).contains(r.get("keyword"))) l.add(i);
		return l;
	}

	static Object page(ReplacementServer.Req r, List<Item> l) {
		int p = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
		return res(0, "", l.subList(Math.min(l.size(), (p - 1) * 10), Math.min(l.size(), p * 10)));
	}

	/** Suggestions: titles of the searched kind (2 questions, 3 guides, 4 organisations) holding what was typed. */
	Object keywords(ReplacementServer.Req r) {
		String t = r.get("type");
		List<Item> from = t.equals("2") ? answered() : t.equals("3") ? d.guides : t.equals("4") ? d.orgs : new ArrayList<>();
		List<String> l = new ArrayList<>();
		for (Item i : from) if (i.title.contains(r.get("keyword")) && l.size() < 10) l.add(i.title);
		return res(0, "", l);
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;").replace("\"", "&quot;");
	}

	static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
				+ "</h3>" + body + "</body></html>";
	}

	static Item byId(List<Item> l, String id) {
		for (Item i : l) if (i.id.equals(id)) return i;
		return null;
	}

	synchronized Object topicDetail(ReplacementServer.Req r) {
		Item t = byId(d.topics, r.get("id"));
		if (t == null || t.answer == null && (r.user == null || !r.user.userId.equals(t.userId)))
			return html("12333问答", "<p>无此问题</p>");
		String b = "<p>" + t.time + "</p><p>问：" + esc(t.content) + "</p><p>答：" + (t.answer == null ? "暂无回复，请耐心等待" : esc(t.answer)) + "</p>";
		if (r.user == null) b += "<p><a href=\"javascript:jsInterface.doLogin()\">登录</a>后可以提问</p>";
		else if (r.user.userId.equals(t.userId))
			b += "<p><a href=\"javascript:jsInterface.deleteKnowlegeTopic('" + t.id + "','" + esc(t.title) + "')\">删除</a></p>";
		return html(t.title, b);
	}

	synchronized Object create(ReplacementServer.Req r) {
		if (r.get("title").trim().isEmpty() || r.get("content").trim().isEmpty()) return res(1, "问题标题和内容不能为空", null);
		if (!r.get("categoryId").matches("\\d+")) return res(1, "请选择问题分类", null);
		Item t = new Item();
		t.id = String.valueOf(++lastId);
		t.cate = r.get("categoryId");
		t.title = r.get("title");
		t.content = r.get("content");
		t.time = LocalDateTime.now().format(TIME);
		t.userId = r.user.userId;
		d.topics.add(t);
		return res(0, "提问成功", null);
	}

	synchronized Object deleteTopic(ReplacementServer.Req r) {
		Item t = byId(d.topics, r.get("id"));
		if (t == null || !r.user.userId.equals(t.userId)) return res(1, "无此问题", null);
		d.topics.remove(t);
		return res(0, "删除成功", null);
	}

	Object detail(List<Item> l, ReplacementServer.Req r, String kind) {
		Item i = byId(l, r.get("id"));
		if (i == null) return html(kind, "<p>无此项目</p>");
		String up = "http://" + r.host + "/upload/", b = "<p>" + esc(i.content == null ? "" : i.content) + "</p>";
		if (i.picture != null) b += "<p><a href=\"javascript:jsInterface.readPicture('办事流程图','" + up + i.picture + "')\">办事流程图</a></p>";
		if (i.attachment != null) b += "<p><a href=\"javascript:jsInterface.readAttachment('申请表','" + up + i.attachment + "')\">申请表</a></p>";
		return html(i.title, b + (i.phone == null ? "" : "<p>地址："
				+ esc(i.address) + "</p><p>电话：<a href=\"javascript:jsInterface.startCall('" + i.phone + "')\">" + i.phone + "</a></p>"));
	}

	static String area(ReplacementServer.Req r) {
		return r.get("area").isEmpty() ? "jx_nc" : r.get("area");
	}

	/** The hall of the caller's city: the number being served and the people waiting, phone tickets still valid included. */
	synchronized Object queue(ReplacementServer.Req r) {
		for (Hall h : d.halls) {
			if (!h.area.equals(area(r))) continue;
			int n = h.queuePeople;
			for (Ticket t : tickets) if (t.area.equals(h.area) && t.expires.isAfter(LocalDateTime.now())) n++;
			Map<String, String> m = new LinkedHashMap<>();
			m.put("hall", h.name);
			m.put("currentNo", h.currentNo);
			m.put("queuePeople", String.valueOf(n));
			return res(0, "", m);
		}
		return res(1, "该地区暂无办事大厅", null);
	}

	static Map<String, String> show(Ticket t) {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("ticket", t.ticket);
		m.put("expireTime", t.expires.format(TIME));
		return m;
	}

	synchronized Object query(ReplacementServer.Req r) {
		Ticket last = null;
		for (Ticket t : tickets)
			if (t.userId.equals(r.user.userId) && t.expires.isAfter(LocalDateTime.now())) last = t;
		return res(0, "", last == null ? null : show(last));
	}

	synchronized Object getTicket(ReplacementServer.Req r) {
		if (!r.user.bound) return res(1, "请先绑定手机号码", null);
		LocalDateTime now = LocalDateTime.now();
		int today = 0;
		for (Ticket t : tickets) if (t.userId.equals(r.user.userId) && t.issued.toLocalDate().equals(now.toLocalDate())) today++;
		if (today >= 5) return res(1, "每天最多取号5次", null);
		Ticket t = new Ticket();
		t.userId = r.user.userId;
		t.area = area(r);
		t.ticket = String.format("%06d", s.random.nextInt(1000000));
		t.issued = now;
		t.expires = now.plusHours(2);
		tickets.add(t);
		s.sms.put(r.user.mobile, "您的手机预约取号验证码为：" + t.ticket);
		return res(0, "取号成功", show(t));
	}
}
