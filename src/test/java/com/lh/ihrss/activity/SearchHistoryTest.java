/*
 * Checks search history on the job tab. Only searches made while logged in are stored. Tapping a
 * history row replays the stored search with its keyword and filters. The history button sends a
 * logged-out user to login. The form pages are driven through JobTabBase's page, pick, rows and
 * tapRow.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import replacement.Device;

/** Job 30: search history: the server keeps each logged-in search it can replay; a replay runs it again with the same filters. */
public class SearchHistoryTest extends JobTabBase {

	@Test
	public void replayRunsTheSameSearch() throws Exception {
		login("sampleuser");
		View posts = page(0);
		pick(posts, R.id.spinnerSource, "求职网");
		rows(open(tab, posts, R.id.btn_search));
		// History later lists only this keyword search, not the earlier 求职网 search without a
		// keyword.
		pick(posts, R.id.spinnerSource, "就业网");
		type(posts, R.id.keyword, "仓库");
		String first = Device.text(rows(open(tab, posts, R.id.btn_search)));
		SearchHistoryActivity history = open(tab, posts, R.id.btn_search_history);
		assertEquals("就业网：仓库\n", Device.text(rows(history)));
		JobJYWPositionList again = tapRow(history, 0);
		assertEquals("仓库", again.getIntent().getStringExtra("keyword"));
		// The replayed list must match the first run row for row.
		assertEquals(first, Device.text(rows(again)));

		View parttime = page(4);
		type(parttime, R.id.keyword, "数学");
		first = Device.text(rows(open(tab, parttime, R.id.btn_search)));
		JobSeekerList seekers = tapRow(open(tab, parttime, R.id.btn_search_history), 0);
		// The page-4 replay opens JobSeekerList, whose navbar title reads 学生兼职列表.
		assertEquals("学生兼职列表", Device.text(seekers.findViewById(R.id.fragment_navbar)).trim().split("\n")[0]);
		assertEquals(first, Device.text(rows(seekers)));
	}

	@Test
	public void onlyLoggedInSearchesAreKeptAndHistoryNeedsLogin() throws Exception {
		View form = page(2);
		rows(open(tab, form, R.id.btn_search));
		// Pages 0 to 2 each send a logged-out user to the login screen.
		for (int i : new int[] {0, 1, 2}) {
			page(i).findViewById(R.id.btn_search_history).performClick();
			assertEquals(LoginActivity.class.getName(), started(tab));
		}
		login("sampleuser");
		SearchHistoryActivity history = open(tab, form, R.id.btn_search_history);
		// The search run before login was not kept, so the history is empty.
		assertEquals(0, rows(history).getCount());
	}
}
