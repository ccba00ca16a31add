/*
 * Runs a logged-in search on the hr3 sub-tab (page 1) of the job tab and opens a post. It then
 * replays the search from the history screen. The replayed list must match the first one text for
 * text, and its intent must carry the picked category as position "19".
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import replacement.Device;

/** Job 28: the 三网 (hr3 portal) tab: search form -> post list -> detail; its search history replays a search. */
public class Hr3Test extends JobTabBase {

	@Test
	public void searchDetailAndHistory() throws Exception {
		login("sampleuser");
		View form = page(1);
		pick(form, R.id.spinnerPosition, "计算机、互联网类");
		type(form, R.id.keyword, "工程师");
		JobListHr3Activity list = open(tab, form, R.id.btn_search);
		// The first line of the list text is the first row's title; the next check counts two rows
		// above the footer.
		assertEquals("软件测试工程师", Device.text(rows(list)).split("\n")[0]);
		assertEquals(2, rows(list).getCount() - 1);
		assertEquals("职位信息列表", text(list, R.id.tv_title));
		assertFalse(list.findViewById(R.id.fragment_navbar).isShown());
		// Row 1 is the second post, whose detail URL carries id 403.
		String page = html(tapRow(list, 1));
		assertTrue(page, page.contains("/hr3/api/post/postDetail.do?id=403&token=") && page.contains("南昌某移动互联网公司"));

		JobSearchHistoryHr3Activity history = open(tab, form, R.id.btn_search_history);
		assertEquals("三网：工程师\n", Device.text(rows(history)));
		JobListHr3Activity again = tapRow(history, 0);
		// "19" is the position value the history entry passes for the category picked by label
		// above.
		assertEquals("19", again.getIntent().getStringExtra("position"));
		assertEquals(Device.text(rows(list)), Device.text(rows(again)));
		assertTrue(history.findViewById(R.id.tv_title).isShown());
		history.findViewById(R.id.btn_back).performClick();
		// The back button finishes the history screen rather than starting another one.
		assertTrue(history.isFinishing());
	}
}
