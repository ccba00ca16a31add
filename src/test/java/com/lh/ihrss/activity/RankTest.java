/*
 * Checks my ratings. The received list cannot be long-pressed, and a tap expands a row. A given
 * rating can be deleted by long press, and with an expired session the delete leads to login.
 * given() logs in and opens MyRankContainerActivity from the job tab's page 2. It stores that
 * activity in ranks for the other fragment's list and for Device.next.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.fragment.rank.RankFromMeListFragment;
import com.lh.ihrss.fragment.rank.RankToMeListFragment;

import org.junit.Test;

import replacement.Device;

/** Job 32: my ratings: received and given lists, detail (a row expands), delete a given one. */
public class RankTest extends JobTabBase {

	MyRankContainerActivity ranks;

	ListView given() throws Exception {
		login("sampleuser");
		ranks = open(tab, page(2), R.id.btn_my_rank);
		return rows(Device.fragment(ranks, RankFromMeListFragment.class).getView());
	}

	@Test
	public void receivedAndGivenThenDeleteOne() throws Exception {
		ListView given = given();
		ListView received = rows(Device.fragment(ranks, RankToMeListFragment.class).getView());
		// One received rating besides the list's extra last row.
		assertEquals(1, received.getCount() - 1);
		assertTrue(Device.text(received).startsWith("评价人 : 李四\n星级 : 5星\n评价内容 : 准时守信"));
		// No long-click listener is set, so received ratings cannot be deleted.
		assertNull(received.getOnItemLongClickListener());
		received.performItemClick(received.getChildAt(0), 0, 0);
		// The tap raises the row's content to 100 max lines, showing the whole text.
		assertEquals(100, ((TextView) received.getChildAt(0).findViewById(R.id.content)).getMaxLines());

		assertEquals(2, given.getCount() - 1);
		given.getOnItemLongClickListener().onItemLongClick(given, given.getChildAt(0), 0, 0);
		confirm("确定删除吗？");
		confirm("删除评论成功!");
		// After the delete the count is 2, one rating plus the last row, and the remaining first
		// row is the other rating.
		Device.waitFor(() -> given.getCount() == 2 && Device.text(given).startsWith("被评价人 : 陈阿姨"));
	}

	@Test
	public void deleteAfterSessionExpiredGoesToLogin() throws Exception {
		ListView given = given();
		server.expireSessions();
		// With the session gone, confirming the delete opens the login screen and clears the
		// logged-in state.
		given.getOnItemLongClickListener().onItemLongClick(given, given.getChildAt(0), 0, 0);
		confirm("确定删除吗？");
		assertEquals(LoginActivity.class.getName(), Device.next(ranks).getClass().getName());
		assertFalse(IHRSSApp.isLogined(ranks));
	}
}
