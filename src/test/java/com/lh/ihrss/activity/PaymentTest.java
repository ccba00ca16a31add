/*
 * Exercises social-insurance contribution orders: choosing a number and kind, pricing months,
 * creating an order, paying through IPOSUtils and deleting it. It also checks the paid and unpaid
 * tabs and what an ordinary user may see. tab() and orderNos() read order lists from
 * OrderListFragment instances chosen by their orderStatus argument. IPOSUtils.setPayResult sets
 * static state, so tearDown clears it after every test; otherwise a result set here would carry
 * into the next test.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.lh.ihrss.api.pojo.InsuranceOrderItemPojo;
import com.lh.ihrss.fragment.order.OrderListFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import replacement.Device;

public class PaymentTest extends AppTest {
	@After
	public void tearDown() {
		IPOSUtils.setPayResult(null);
	}

	/** Reloads the tab listing orders of that status; returns its ListView once the server's rows are in. */
	static ListView tab(FragmentActivity a, int status) {
		// Each order tab is a fragment whose arguments carry orderStatus. The loop takes the first
		// one matching status and throws if none does.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f.getArguments().getInt("orderStatus") != status) continue;
			ListView lv = f.getView().findViewById(android.R.id.list);
			Device.waitFor(() -> lv.getAdapter().getCount() > 1); // the load onResume started, so two don't overlap
			((OrderListFragment) f).initLoadData();
			// The second wait returns lv once the reload has filled it. A count above 1 means at
			// least one order besides the last row, which is not an order and which orderNos
			// skips.
			return Device.waitFor(() -> lv.getAdapter().getCount() > 1 ? lv : null);
		}
		throw new AssertionError("no tab " + status);
	}

	/**
	 * Joins the order numbers of every row but the last, each followed by a space. One order gives
	 * "<no> "; a list with only the last row gives "".
	 */
	static String orderNos(ListView lv) {
		String s = "";
		for (int i = 0; i < lv.getAdapter().getCount() - 1; i++) s += ((InsuranceOrderItemPojo) lv.getAdapter().getItem(i)).getOrderNo() + " ";
		return s;
	}

	/** Job 21 from the my tab's 社保缴费: number, kind, months priced by the server, order, pay (unpaid, then the test's success), delete. */
	@Test
	public void payContributions() throws Exception {
		login("sampleuser");
		MainMyActivity my = screen(MainMyActivity.class);
		OrderListActivity list = open(my, R.id.btn_sbjf);
		SocialNoActivity social = open(list, R.id.btn_save);
		ListView numbers = social.findViewById(android.R.id.list);
		Device.waitFor(() -> numbers.getAdapter().getCount() > 1);
		numbers.performItemClick(null, 0, 0);
		InsuranceSelectActivity select = Device.next(social);
		View yanglao = select.findViewById(R.id.btn_yanglao);
		// The test waits until btn_yanglao has a click listener before using the kind buttons.
		Device.waitFor(yanglao::hasOnClickListeners);
		// btn_shiye stays disabled for this insurance number.
		assertFalse(select.findViewById(R.id.btn_shiye).isEnabled());
		CreateOrderActivity create = open(select, R.id.btn_yanglao);
		// Creating with no months chosen is refused at once with a toast.
		create.findViewById(R.id.btn_create_order).performClick();
		assertEquals("请选择缴费月数", toast());
		((Spinner) create.findViewById(R.id.spinner_paymentMonths)).setSelection(3);
		TextView amount = create.findViewById(R.id.tv_paymentAmount);
		Device.waitFor(() -> amount.getText().toString().equals("900 元")); // 3 months x base 300
		OrderPaymentActivity pay = open(create, R.id.btn_create_order);
		// The payment screen gets the new order's number as the orderNo extra. It is used to find
		// the order in tab 0 now and to check that it is gone after the delete.
		String no = pay.getIntent().getStringExtra("orderNo");
		View detail = pay.findViewById(R.id.linearlayout_order_detail);
		Device.waitFor(() -> detail.getVisibility() == View.VISIBLE);
		String shown = Device.text(detail);
		assertTrue(shown, shown.contains("订单状态: 初始状态") && shown.contains("缴费月数: 3") && shown.contains("缴费金额: 900 元"));
		assertTrue(orderNos(tab(list, 0)).contains(no));

		// With no pay result set, the first attempt ends in a toast starting with INFO:[. After
		// setPayResult("SUCCESS") the second attempt toasts SUCCESS.
		pay.findViewById(R.id.btn_pay_order).performClick();
		Device.waitFor(() -> toast().startsWith("INFO:["));
		IPOSUtils.setPayResult("SUCCESS");
		pay.findViewById(R.id.btn_pay_order).performClick();
		Device.waitFor(() -> toast().equals("SUCCESS"));

		// Once the delete is confirmed the screen finishes and the order leaves tab 0, while the
		// other unpaid order stays.
		pay.findViewById(R.id.btn_delete_order).performClick();
		confirm("订单已经删除!");
		Device.waitFor(pay::isFinishing);
		String left = orderNos(tab(list, 0));
		assertFalse(left.contains(no));
		assertTrue(left.contains("20240302101500002"));
	}

	/** The 已付款 tab sends status 1 and lists the paid order, whose detail offers neither pay nor delete. */
	@Test
	public void paidOrderHasNoPayOrDelete() throws Exception {
		login("sampleuser");
		OrderListActivity list = screen(OrderListActivity.class);
		ListView paid = tab(list, 1);
		// The paid tab holds exactly one order; the trailing space comes from orderNos.
		assertEquals("20240301093000001 ", orderNos(paid));
		paid.performItemClick(null, 0, 0);
		OrderPaymentActivity pay = Device.next(list);
		View detail = pay.findViewById(R.id.linearlayout_order_detail);
		Device.waitFor(() -> detail.getVisibility() == View.VISIBLE);
		assertTrue(Device.text(detail).contains("订单状态: 支付成功,未确认"));
		// For a paid order the whole payment panel is hidden, so neither pay nor delete can be
		// reached.
		assertEquals(View.GONE, pay.findViewById(R.id.linearlayout_order_payment).getVisibility());
	}

	/** The other order list's 未付款 tab lists the unpaid order too. */
	@Test
	public void otherOrderListUnpaidTab() throws Exception {
		login("sampleuser");
		// MyOrderListActivity's status-0 tab shows only the unpaid order.
		assertEquals("20240302101500002 ", orderNos(tab(screen(MyOrderListActivity.class), 0)));
	}

	/** An ordinary user sees no 缴费 button and cannot open someone else's order. */
	@Test
	public void ordinaryUser() throws Exception {
		login("testuser");
		MainMyActivity my = screen(MainMyActivity.class);
		assertEquals(View.GONE, my.findViewById(R.id.btn_sbjf).getVisibility());
		// The activity is built directly with another user's order number, since this user has no
		// button leading there.
		Intent i = new Intent(my, OrderPaymentActivity.class).putExtra("orderNo", "20240302101500002");
		OrderPaymentActivity pay = Robolectric.buildActivity(OrderPaymentActivity.class, i).setup().get();
		// The server's refusal shows btn_reload and toasts 无此订单.
		Device.waitFor(() -> pay.findViewById(R.id.btn_reload).getVisibility() == View.VISIBLE);
		assertEquals("无此订单", toast());
	}
}
