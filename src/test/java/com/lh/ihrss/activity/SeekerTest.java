/*
 * Searches job seekers from the job tab's pages 3 and 2, using the advanced filters that
 * advanced_search reveals. It checks the list rows, the detail page URL and an empty result.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import replacement.Device;

/** Job 29: job seekers (散工/家政/兼职): type, filters, keyword -> paged list -> detail. */
public class SeekerTest extends JobTabBase {

	@Test
	public void searchSeekersThenDetail() throws Exception {
		View form = page(3);
		pick(form, R.id.spinnerPosition, "保姆");
		form.findViewById(R.id.advanced_search).performClick();
		pick(form, R.id.spinnerGender, "女");
		JobSeekerList list = open(tab, form, R.id.btn_search);
		// The single match is followed by the list's no-more row.
		assertEquals("陈阿姨 保姆\n会做南昌菜，可住家\n2024-03-16\n没有更多数据了\n", Device.text(rows(list)));
		String page = html(tapRow(list, 0));
		// The detail URL carries the seeker's id and seekerType 2 for a search from page 3.
		assertTrue(page, page.contains("/job/seekerDetail.do?id=503&seekerType=2&token=") && page.contains("陈阿姨"));
	}

	@Test
	public void rankFilterAndEmptyResult() throws Exception {
		View form = page(2);
		form.findViewById(R.id.advanced_search).performClick();
		pick(form, R.id.spinnerRank, "5星以上");
		JobSeekerList list = open(tab, form, R.id.btn_search);
		assertTrue(Device.text(rows(list)).startsWith("刘师傅 装修工\n"));
		assertEquals(1, rows(list).getCount() - 1);
		type(form, R.id.keyword, "保姆");
		// Adding the keyword to the same filters leaves no seeker besides the last row.
		assertEquals(0, rows(open(tab, form, R.id.btn_search)).getCount() - 1);
	}
}
