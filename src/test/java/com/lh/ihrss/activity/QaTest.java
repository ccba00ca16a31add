package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.JavascriptInterface;
import com.lh.ihrss.api.meta.MetaConfig;
import com.lh.ihrss.fragment.org.OrgFragmentSearch12333;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import replacement.Device;
import replacement.ReplacementServer;

/** Job 22: 12333 Q&A from the guide tab: search with suggestions, ask, my questions, delete through the page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class QaTest {
	ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static MainOrgActivity guideTab() {
		return Robolectric.buildActivity(MainOrgActivity.class).setup().get();
	}

	/** The paged list of a once its last page arrived; its rows count is getCount() - 1 (the footer). */
	static ListView loaded(Activity a) {
		Device.waitFor(() -> a.findViewById(R.id.foot_no_more).getVisibility() == android.view.View.VISIBLE);
		return a.findViewById(android.R.id.list);
	}

	/** The page the viewer loaded, fetched as the WebView would. */
	static String page(CommonWebViewActivity w) throws Exception {
		String url = shadowOf((WebView) w.findViewById(R.id.webView1)).getLastLoadedUrl();
		try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
			return url + "\n" + s.next();
		}
	}

	@Test
	public void searchWithSuggestion() throws Exception {
		MainOrgActivity main = guideTab();
		Device.fragment(main, OrgFragmentSearch12333.class).getView().findViewById(R.id.keyword).performClick();
		SearchActivity search = Device.next(main);
		ListView suggestions = search.findViewById(android.R.id.list);
		Device.waitFor(() -> suggestions.getCount() == 4);
		((EditText) search.findViewById(R.id.keyword)).setText("异地");
		Device.waitFor(() -> suggestions.getCount() == 1);
		assertEquals("医疗保险异地就医怎样备案？", suggestions.getItemAtPosition(0));
		suggestions.performItemClick(null, 0, 0);
		search.findViewById(R.id.btn_search).performClick();
		Org12333List results = Device.next(search);
		ListView l = loaded(results);
		assertEquals(1, l.getCount() - 1);
		l.performItemClick(null, 0, 0);
		String page = page(Device.next(results));
		assertTrue(page, page.contains("/knowledge/topicDetail.do?id=3&token=") && page.contains("备案后直接结算"));
	}

	@Test
	public void askSeeAndDeleteMyQuestion() throws Exception {
		Activity app = Robolectric.buildActivity(Activity.class).get();
		MetaConfig.init(app, new Gson().toJson(server.handlers.get("/ihrss/api/init.do").handle(new ReplacementServer.Req())));
		IHRSSApp.loginSuccess(app, server.loginMap(server.account("sampleuser")));
		MainOrgActivity main = guideTab();
		OrgFragmentSearch12333 qa = Device.fragment(main, OrgFragmentSearch12333.class);
		qa.getView().findViewById(R.id.add_new_topic).performClick();
		Create12333QuestionActivity ask = Device.next(main);
		ask.findViewById(R.id.button).performClick();
		Device.waitFor(() -> ShadowToast.getTextOfLatestToast());
		assertEquals("提问失败, 问题标题和内容不能为空", ShadowToast.getTextOfLatestToast());
		((Spinner) ask.findViewById(R.id.spinnerCategory)).setSelection(2);
		Device.waitFor(() -> true);
		((EditText) ask.findViewById(R.id.et_question_title)).setText("医保卡丢了怎么补？");
		((EditText) ask.findViewById(R.id.et_question_content)).setText("补卡要带什么材料？");
		ask.findViewById(R.id.button).performClick();
		AlertDialog ok = Device.waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d instanceof ProgressDialog || d == null || !d.isShowing() ? null : d;
		});
		ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(ask::isFinishing);

		qa.getView().findViewById(R.id.my_topic_list).performClick();
		My12333QuestionList mine = Device.next(main);
		ListView l = loaded(mine);
		assertTrue(Device.text(l).contains("医保卡丢了怎么补？"));
		l.performItemClick(null, 0, 0);
		CommonWebViewActivity detail = Device.next(mine);
		String page = page(detail);
		assertTrue(page, page.contains("jsInterface.deleteKnowlegeTopic('101','医保卡丢了怎么补？')"));
		JavascriptInterface js = (JavascriptInterface) shadowOf((WebView) detail.findViewById(R.id.webView1))
				.getJavascriptInterface("jsInterface");
		js.deleteKnowlegeTopic("101", "医保卡丢了怎么补？");
		appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(detail::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		mine.finish();
		qa.getView().findViewById(R.id.my_topic_list).performClick();
		assertEquals(0, loaded(Device.next(main)).getCount() - 1);
	}

	/** Waits for a shown appcompat dialog (the bridge's), other than a progress dialog. */
	static android.support.v7.app.AlertDialog appDialog() {
		return Device.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof android.support.v7.app.AlertDialog && d.isShowing() ? (android.support.v7.app.AlertDialog) d : null;
		});
	}
}
