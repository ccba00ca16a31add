/*
 * Tests the 12333 Q&A screens opened from OrgFragmentSearch12333 on the guide tab. The first test
 * searches with suggestions through to an article page. The second asks a question, finds it under
 * my questions and deletes it through the page's jsInterface. Dialogs are read as they appear, so
 * the steps of the second test rely on this order.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;

import com.lh.ihrss.fragment.org.OrgFragmentSearch12333;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import replacement.Device;

/** Job 22: 12333 Q&A from the guide tab: search with suggestions, ask, my questions, delete through the page's bridge. */
public class QaTest extends AppTest {
	@Test
	public void searchWithSuggestion() throws Exception {
		MainOrgActivity main = guideTab();
		SearchActivity search = open(main, Device.fragment(main, OrgFragmentSearch12333.class).getView(), R.id.keyword);
		ListView suggestions = search.findViewById(android.R.id.list);
		// Four suggestions show before anything is typed, and the keyword narrows them to one.
		Device.waitFor(() -> suggestions.getCount() == 4);
		type(search, R.id.keyword, "异地");
		Device.waitFor(() -> suggestions.getCount() == 1);
		assertEquals("医疗保险异地就医怎样备案？", suggestions.getItemAtPosition(0));
		suggestions.performItemClick(null, 0, 0);
		Org12333List results = open(search, R.id.btn_search);
		ListView l = loaded(results);
		// getCount() - 1 leaves out the list's extra last row, leaving exactly one result.
		assertEquals(1, l.getCount() - 1);
		l.performItemClick(null, 0, 0);
		String page = html(Device.next(results));
		assertTrue(page, page.contains("/knowledge/topicDetail.do?id=3&token=") && page.contains("备案后直接结算"));
	}

	@Test
	public void askSeeAndDeleteMyQuestion() throws Exception {
		config();
		login("sampleuser");
		MainOrgActivity main = guideTab();
		OrgFragmentSearch12333 qa = Device.fragment(main, OrgFragmentSearch12333.class);
		Create12333QuestionActivity ask = open(main, qa.getView(), R.id.add_new_topic);
		ask.findViewById(R.id.button).performClick();
		Device.waitFor(() -> toast().equals("提问失败, 问题标题和内容不能为空")); // a request the last test left may fail first
		assertEquals("提问失败, 问题标题和内容不能为空", toast());
		((Spinner) ask.findViewById(R.id.spinnerCategory)).setSelection(2);
		Device.waitFor(() -> true);
		type(ask, R.id.et_question_title, "医保卡丢了怎么补？");
		type(ask, R.id.et_question_content, "补卡要带什么材料？");
		ask.findViewById(R.id.button).performClick();
		// ProgressDialog extends AlertDialog, so the request's progress dialog is skipped here.
		// The wait only ends on a showing, non-progress dialog.
		AlertDialog ok = Device.waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d instanceof ProgressDialog || d == null || !d.isShowing() ? null : d;
		});
		ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(ask::isFinishing);

		My12333QuestionList mine = open(main, qa.getView(), R.id.my_topic_list);
		ListView l = loaded(mine);
		assertTrue(Device.text(l).contains("医保卡丢了怎么补？"));
		l.performItemClick(null, 0, 0);
		CommonWebViewActivity detail = Device.next(mine);
		String page = html(detail);
		assertTrue(page, page.contains("jsInterface.deleteKnowlegeTopic('101','医保卡丢了怎么补？')"));
		// Calls the bridge method the page would call, with the same id and title the HTML embeds.
		js(detail).deleteKnowlegeTopic("101", "医保卡丢了怎么补？");
		// Two positive clicks answer the app's two dialogs in turn, after which the detail screen
		// finishes with RESULT_OK.
		appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// The old list is finished and a new one is opened, so the count comes from a fresh load
		// and must be zero.
		mine.finish();
		assertEquals(0, loaded(open(main, qa.getView(), R.id.my_topic_list)).getCount() - 1);
	}
}
