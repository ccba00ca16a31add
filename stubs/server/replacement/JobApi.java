package replacement;

import static replacement.ReplacementServer.res;

import replacement.ReplacementServer.Req;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The job tab (jobs 27-32): posts of the three job sites and of the hr3 portal (another host), job seekers, the search
 * history the server keeps for each logged-in search, job-seeking status and ratings. Data: stubs/server/jobs.json.
 */
class JobApi {
	static class Post {
		String id, idCardNo, title, brief, time, salary, education, jobType, seekerType, positionId, gender, agePeriod, rank;
	}

	static class Status {
		String status;
		List<String> positionIds;
	}

	static class Rating {
		/** from: the rater's user id; to: the rated seeker's ID card. */
		String id, from, to, rank, content, time;
	}

	static class Data {
		Map<String, List<Post>> posts;
		List<Post> seekers;
		Map<String, Map<String, Status>> statuses;
		List<Rating> ratings;
		/** templateId -> the rank and content a rating by that template gives. */
		Map<String, Rating> templates;
	}

	static final String HR3 = "/hr3/api";
	static final String[] SEEKER = {"散工超市", "家政服务", "学生兼职"}, CATEGORY = {"worker", "homemaking", "parttime"};
	final ReplacementServer s;
	final Data d;
	/** userId -> searches, newest first: {type, key (the replayed extras "k=v&..."), value (label)}. */
	final Map<String, List<Map<String, String>>> history = new HashMap<>();

	JobApi(ReplacementServer s) throws IOException {
		this.s = s;
		d = ReplacementServer.gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/jobs.json")),
				StandardCharsets.UTF_8), Data.class);
	}

	static void register(ReplacementServer s) throws IOException {
		JobApi j = new JobApi(s);
		// the app's history replays 就业网 as source 1 and any other source as 人才网; 求职网 searches are not kept
		String[][] sites = {{"rcw", "ncrc", "2", "人才网"}, {"jyw", "ncjy", "1", "就业网"}, {"qzw", "ncqz", null, "求职网"}};
		for (String[] site : sites) {
			s.on("/" + site[1] + "_post/list.do", r -> j.posts(r, site[0], "jobType", "4",
					site[2] == null ? null : "source=" + site[2] + "&", site[3]));
			s.on("/" + site[1] + "_post/postInfo.do", r -> j.detail(j.d.posts.get(site[0]), r.get("id")));
		}
		s.handlers.put(HR3 + "/post/postList.do", r -> j.posts(r, "hr3", "jobTypeId", "hr3:1", "", "三网"));
		s.handlers.put(HR3 + "/post/postDetail.do", r -> j.detail(j.d.posts.get("hr3"), r.get("id")));
		s.handlers.put(HR3 + "/my/getSearchHistory.do", r -> j.history(r, "hr3:"));
		s.on("/getSearchHistory.do", r -> j.history(r, ""));
		s.on("/job/seekerList.do", j::seekers);
		s.on("/job/seekerDetail.do", r -> j.detail(j.d.seekers, r.get("id")));
		s.on("/my/job/getMyJobStatus.do", j::getStatus);
		s.on("/my/job/setMyJobStatus.do", j::setStatus);
		s.on("/my/job/rankToMe.do", r -> j.ratings(r, true));
		s.on("/my/job/rankFromMe.do", r -> j.ratings(r, false));
		s.on("/my/job/deleteRank.do", j::deleteRating);
		s.on("/my/job/createRank.do", j::createRating);
	}

	static boolean is(String want, String have) {
		return want.isEmpty() || want.equals(have);
	}

	static <T> Object page(Req r, List<T> l) {
		int p = r.get("page").isEmpty() ? 1 : Integer.parseInt(r.get("page"));
		return res(0, "", l.subList(Math.min(l.size(), (p - 1) * 10), Math.min(l.size(), p * 10)));
	}

	/** A post's or seeker's page; a seeker's (one with an ID card) offers a rating link per template. */
	Object detail(List<Post> l, String id) {
		for (Post p : l) {
			if (!p.id.equals(id)) continue;
			String[] who = p.title.split(" ");
			String rate = "";
			if (p.idCardNo != null) for (Map.Entry<String, Rating> t : d.templates.entrySet())
				rate += "<p><a href=\"javascript:jsInterface.rankUser('" + p.idCardNo + "','" + who[0] + "','" + t.getKey() + "','"
						+ who[1] + "')\">评价：" + t.getValue().rank + "星 " + t.getValue().content + "</a></p>";
			return "<html><head><meta charset=\"utf-8\"><title>" + p.title + "</title></head><body><h3>"
					+ p.title + "</h3><p>" + p.brief + "</p><p>" + p.time + "</p>" + rate + "</body></html>";
		}
		return "<html><body>无此信息</body></html>";
	}

	/** Saves a logged-in search (first page only) under its type; the same search again moves to the top. */
	void remember(Req r, String type, String key, String label) {
		if (r.user == null || !is(r.get("page"), "1")) return;
		List<Map<String, String>> l = history.computeIfAbsent(r.user.userId, u -> new ArrayList<>());
		l.removeIf(h -> h.get("type").equals(type) && h.get("key").equals(key));
		Map<String, String> h = new LinkedHashMap<>();
		h.put("type", type);
		h.put("key", key);
		h.put("value", label + "：" + (r.get("keyword").isEmpty() ? "全部" : r.get("keyword")));
		l.add(0, h);
	}

	Object posts(Req r, String site, String jobType, String type, String source, String label) {
		if (source != null) remember(r, type, source + "salary=" + r.get("salary") + "&education=" + r.get("education")
				+ "&position=" + r.get(jobType) + "&keyword=" + r.get("keyword"), label);
		List<Post> l = new ArrayList<>();
		for (Post p : d.posts.get(site))
			if (is(r.get("salary"), p.salary) && is(r.get("education"), p.education) && is(r.get(jobType), p.jobType)
					&& (p.title + p.brief).contains(r.get("keyword"))) l.add(p);
		return page(r, l);
	}

	Object seekers(Req r) {
		String t = r.get("seekerType"), g = r.get("gender"), a = r.get("agePeriod"), rank = r.get("rank");
		if (!Arrays.asList("1", "2", "3").contains(t)) return res(1, "求职者类型错误", null);
		remember(r, t, "positionId=" + r.get("positionId") + "&gender=" + g + "&agePeriod=" + a + "&rank=" + rank
				+ "&keyword=" + r.get("keyword"), SEEKER[Integer.parseInt(t) - 1]);
		List<Post> l = new ArrayList<>();
		for (Post p : d.seekers)
			if (p.seekerType.equals(t) && is(r.get("positionId"), p.positionId) && (is(g, p.gender) || g.equals("-1"))
					&& (is(a, p.agePeriod) || a.equals("0"))
					&& Integer.parseInt(p.rank) >= (rank.isEmpty() ? 0 : Integer.parseInt(rank))
					&& (p.title + p.brief).contains(r.get("keyword"))) l.add(p);
		return page(r, l);
	}

	Object history(Req r, String portal) {
		if (r.user == null) return res(2, "请先登录", null);
		List<Map<String, String>> l = new ArrayList<>();
		for (Map<String, String> h : history.getOrDefault(r.user.userId, new ArrayList<>()))
			if (h.get("type").equals(portal + r.get("searchType"))) l.add(h);
		return res(0, "", l);
	}

	/** id -> name of the position categories of a seeker type (1 散工, 2 家政, 3 兼职), from the init config. */
	@SuppressWarnings("unchecked")
	Map<String, String> categories(String type) {
		if (!Arrays.asList("1", "2", "3").contains(type)) return null;
		Map<String, String> m = new LinkedHashMap<>();
		for (Map<String, String> c : (List<Map<String, String>>) s.data.config.categories.get(CATEGORY[Integer.parseInt(type) - 1]))
			m.put(c.get("id"), c.get("name"));
		return m;
	}

	Object getStatus(Req r) {
		Map<String, String> names = categories(r.get("positionType"));
		if (names == null) return res(1, "参数错误", null);
		Status st = d.statuses.getOrDefault(r.user.userId, new HashMap<>()).get(r.get("positionType"));
		List<Map<String, String>> ids = new ArrayList<>();
		for (String id : st == null ? new ArrayList<String>() : st.positionIds) {
			Map<String, String> kv = new HashMap<>();
			kv.put("key", id);
			kv.put("value", names.get(id));
			ids.add(kv);
		}
		Map<String, Object> m = new HashMap<>();
		m.put("status", st == null ? "0" : st.status);
		m.put("positionIds", ids);
		return res(0, "", m);
	}

	Object setStatus(Req r) {
		Map<String, String> names = categories(r.get("positionType"));
		if (names == null) return res(1, "参数错误", null);
		Status st = new Status();
		st.status = r.get("jobStatus").equals("1") ? "1" : "0";
		st.positionIds = r.get("positionIds").isEmpty() ? new ArrayList<>() : Arrays.asList(r.get("positionIds").split(","));
		if (!names.keySet().containsAll(st.positionIds)) return res(1, "无此岗位类别", null);
		if (st.status.equals("1") && st.positionIds.isEmpty()) return res(1, "求职中请至少选择一个岗位", null);
		d.statuses.computeIfAbsent(r.user.userId, u -> new HashMap<>()).put(r.get("positionType"), st);
		return res(0, "设置成功", null);
	}

	String name(String userId) {
		return s.account(userId) == null ? userId : s.account(userId).realname;
	}

	Post seeker(String idCardNo) {
		for (Post p : d.seekers) if (p.idCardNo.equals(idCardNo)) return p;
		return null;
	}

	Object ratings(Req r, boolean toMe) {
		List<Map<String, String>> l = new ArrayList<>();
		for (Rating x : d.ratings) {
			if (!(toMe ? x.to.equals(r.user.idcard) : x.from.equals(r.user.userId))) continue;
			Map<String, String> m = new LinkedHashMap<>();
			m.put("id", x.id);
			m.put(toMe ? "评价人" : "被评价人", toMe ? name(x.from) : seeker(x.to).title.split(" ")[0]);
			m.put("星级", x.rank + "星");
			m.put("评价内容", x.content);
			m.put("评价时间", x.time);
			l.add(m);
		}
		return page(r, l);
	}

	/** The logged-in user rates the seeker with idCardNo by a template. */
	Object createRating(Req r) {
		if (r.user.idcard.equals(r.get("idCardNo"))) return res(1, "不能评价自己", null);
		Post p = seeker(r.get("idCardNo"));
		Rating t = d.templates.get(r.get("templateId"));
		if (p == null || t == null) return res(1, p == null ? "无此人员" : "无此评价模板", null);
		Rating x = new Rating();
		x.id = String.valueOf(d.ratings.stream().mapToInt(y -> Integer.parseInt(y.id)).max().orElse(0) + 1);
		x.from = r.user.userId;
		x.to = p.idCardNo;
		x.rank = t.rank;
		x.content = t.content;
		x.time = java.time.LocalDate.now().toString();
		d.ratings.add(x);
		return res(0, "评价成功", null);
	}

	Object deleteRating(Req r) {
		for (Rating x : d.ratings) {
			if (!x.id.equals(r.get("id"))) continue;
			if (!x.from.equals(r.user.userId)) return res(1, "只能删除自己做出的评价", null);
			d.ratings.remove(x);
			return res(0, "删除成功", null);
		}
		return res(1, "该评价不存在", null);
	}
}
