/*
 * Searches job posts from the job tab's first sub-tab. A source spinner there decides which site's
 * list screen the search opens. One test narrows the search by category, education and keyword to
 * a single post and opens its detail. The other test pages one site's list and then switches
 * between sites.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import replacement.Device;

/** Job 27: job posts from three sites: pick a site, filters, keyword -> paged list -> detail. */
public class JobPostTest extends JobTabBase {

	@Test
	public void searchOneSiteWithFiltersThenDetail() throws Exception {
		View form = page(0);
		pick(form, R.id.spinnerSource, "人才网");
		pick(form, R.id.spinnerPosition, "会计/审计");
		// The education spinner is only picked after advanced_search is clicked.
		form.findViewById(R.id.advanced_search).performClick();
		pick(form, R.id.spinnerEducation, "本科");
		type(form, R.id.keyword, "会计");
		JobRCWPositionList list = open(tab, form, R.id.btn_search);
		ListView lv = rows(list);
		assertEquals(1, lv.getCount() - 1);
		String page = html(tapRow(list, 0));
		assertTrue(page, page.contains("/ncrc_post/postInfo.do?id=101&token=") && page.contains("南昌恒信贸易有限公司"));
	}

	@Test
	public void pagesAndEachSiteListsItsOwnPosts() throws Exception {
		View form = page(0);
		pick(form, R.id.spinnerSource, "人才网");
		JobRCWPositionList rcw = open(tab, form, R.id.btn_search);
		// The first page has 10 rows; load more adds one more row to reach 11.
		assertEquals(10, rows(rcw).getCount() - 1);
		rcw.findViewById(R.id.foot_btn_load_more).performClick();
		Device.waitFor(() -> rows(rcw).getCount() - 1 == 11);
		pick(form, R.id.spinnerSource, "就业网");
		assertTrue(Device.text(rows(open(tab, form, R.id.btn_search))).startsWith("行政专员\n"));
		pick(form, R.id.spinnerSource, "求职网");
		type(form, R.id.keyword, "会计");
		// 求职网 with keyword 会计 opens a different list class, and it has zero rows; rows returns
		// once the no-more footer shows.
		JobQZWPositionList none = open(tab, form, R.id.btn_search);
		assertEquals(0, rows(none).getCount() - 1);
	}
}
