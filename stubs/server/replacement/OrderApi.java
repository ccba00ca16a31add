package replacement;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static replacement.ReplacementServer.res;

/**
 * The contribution payment service (Const.url.dongruan_base_url, /ihrssPayment/neusoft/...): a person's social numbers
 * (data.json socialNos), the kinds payable on each with their monthly base, and orders priced months x base, listed by
 * status (Const.ORDER_STATUS_*: 0 unpaid, 1 paid, 3 confirmed, 4 refunded, 5 deleted). Data: stubs/server/orders.json.
 * The caller is the user of the token the app sends; other people's numbers and orders are refused.
 */
class OrderApi {
	static class Kind {
		int insuranceCateNo, base;
		String insuranceNo, insuranceName, insuranceStartDate, insuranceEndDate, areaCode, areaName, stautsCode, statusInfo;
	}

	static class Order {
		int orderStatus;
		String orderNo, idCardNo, socialNo, socialName, insuranceNo, insuranceName, paymentStartDate, paymentEndDate,
				paymentMonths, paymentAmount, createTime, confirmTime, paymentTime;
	}

	static class Data {
		Map<String, List<Kind>> kinds;
		List<Order> orders;
	}

	static void register(ReplacementServer s) throws java.io.IOException {
		// Kinds and orders are read from orders.json once, into memory; orders created or deleted
		// here are never written back to the file, so they last only as long as this server
		// object.
		Data d = ReplacementServer.gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/orders.json")),
				StandardCharsets.UTF_8), Data.class);
		String p = "/ihrssPayment/neusoft/";
		s.handlers.put(p + "getPersonInfoList", r -> {
			if (!ic(r).equals(r.get("idCardNo"))) return res(1, "无权查询他人信息", null);
			List<Map<String, String>> l = new ArrayList<>();
			for (Map<String, String> kv : s.data.socialNos.getOrDefault(ic(r), new ArrayList<>())) {
				Map<String, String> m = new LinkedHashMap<>();
				m.put("socialNo", kv.get("key"));
				m.put("socialName", kv.get("value"));
				l.add(m);
			}
			return res(0, "", l);
		});
		s.handlers.put(p + "getSocialInfoList", r -> owns(s, r) ? res(0, "", d.kinds.getOrDefault(r.get("socialNo"),
				new ArrayList<>())) : res(1, "无此个人编号", null));
		s.handlers.put(p + "getPaymentAmount", r -> {
			Object bad = check(s, d, r);
			if (bad != null) return bad;
			Map<String, String> m = new LinkedHashMap<>();
			m.put("paymentAmount", amount(d, r));
			return res(0, "", m);
		});
		s.handlers.put(p + "createPaymentOrder", r -> {
			Object bad = check(s, d, r);
			if (bad != null) return bad;
			Order o = new Order();
			Date now = new Date();
			o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%03d", d.orders.size() + 1);
			d.orders.add(o);
			o.idCardNo = ic(r);
			o.socialNo = r.get("socialNo");
			o.socialName = r.get("socialName");
			o.insuranceNo = r.get("insuranceNo");
			o.insuranceName = r.get("insuranceName");
			o.paymentStartDate = r.get("paymentStartDate");
			o.paymentEndDate = r.get("paymentEndDate");
			o.paymentMonths = r.get("paymentMonths");
			o.paymentAmount = amount(d, r);
			o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
			return res(0, "订单生成成功", o.orderNo);
		});
		s.handlers.put(p + "getOrderInfoList", r -> {
			if (!ic(r).equals(r.get("idCardNo"))) return res(1, "无权查询他人订单", null);
			List<Order> l = new ArrayList<>();
			for (Order o : d.orders) if (o.idCardNo.equals(ic(r)) && r.get("orderStatus").equals("" + o.orderStatus)) l.add(0, o);
			return res(0, "", l);
		});
		s.handlers.put(p + "getOrderInfoDetail", r -> {
			Order o = order(d, r);
			return o == null ? res(1, "无此订单", null) : res(0, "", o);
		});
		s.handlers.put(p + "deletePaymentOrder", r -> {
			Order o = order(d, r);
			if (o == null) return res(1, "无此订单", null);
			if (o.orderStatus != 0) return res(1, "订单已支付，不能删除", null);
			// Deleting only marks the order with status 5 and leaves it in the list. No handler in
			// this stub pays, confirms or refunds an order, so lists for status 1, 3 or 4 show
			// only the orders that orders.json starts with.
			o.orderStatus = 5;
			return res(0, "订单已删除", null);
		});
	}

	static String ic(ReplacementServer.Req r) {
		return r.user == null ? "-" : r.user.idcard;
	}

	static boolean owns(ReplacementServer s, ReplacementServer.Req r) {
		for (Map<String, String> kv : s.data.socialNos.getOrDefault(ic(r), new ArrayList<>()))
			if (kv.get("key").equals(r.get("socialNo"))) return true;
		return false;
	}

	static Kind kind(Data d, ReplacementServer.Req r) {
		for (Kind k : d.kinds.getOrDefault(r.get("socialNo"), new ArrayList<>()))
			if (k.insuranceNo.equals(r.get("insuranceNo"))) return k;
		return null;
	}

	static int month(String yyyyMM) {
		int v = Integer.parseInt(yyyyMM);
		return v / 100 * 12 + v % 100;
	}

	/** Null when the kind is the caller's and the months lie within its payable period; else the refusal. */
	static Object check(ReplacementServer s, Data d, ReplacementServer.Req r) {
		Kind k = kind(d, r);
		if (!owns(s, r) || k == null) return res(1, "无此险种", null);
		if (!r.get("paymentMonths").matches("\\d+") || Integer.parseInt(r.get("paymentMonths")) < 1)
			return res(1, "请选择缴费月数", null);
		int n = Integer.parseInt(r.get("paymentMonths"));
		return n > month(k.insuranceEndDate) - month(k.insuranceStartDate) ? res(1, "缴费月数超出可缴范围", null) : null;
	}

	static String amount(Data d, ReplacementServer.Req r) {
		return "" + Integer.parseInt(r.get("paymentMonths")) * kind(d, r).base;
	}

	static Order order(Data d, ReplacementServer.Req r) {
		for (Order o : d.orders) if (o.orderNo.equals(r.get("orderNo")) && o.idCardNo.equals(ic(r))) return o;
		return null;
	}
}
