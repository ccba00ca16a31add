package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.api.JavascriptInterface;
import com.lh.ihrss.fragment.org.OrgFragmentSearch12333;
import com.lh.ihrss.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import replacement.Device;
import replacement.ReplacementServer;

/** Job 26: the page viewer, opened from the 12333 tab's list: page with token, share, and the bridge's calls; rating a seeker. */
@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {
	ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void viewerSharesAndBridgeReachesTheApp() throws Exception {
		MainOrgActivity main = QaTest.guideTab();
		ListView topics = Device.fragment(main, OrgFragmentSearch12333.class).getView().findViewById(android.R.id.list);
		Device.waitFor(() -> topics.getCount() == 4);
		topics.performItemClick(null, 0, 0);
		CommonWebViewActivity detail = Device.next(main);
		assertEquals("12333问答详细", ((TextView) detail.findViewById(R.id.titleName)).getText().toString());
		String page = QaTest.page(detail);
		assertTrue(page, page.contains("/knowledge/topicDetail.do?id=1") && page.contains("jsInterface.doLogin()"));

		detail.findViewById(R.id.btn_share).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("12333问题:养老保险缴费满多少年才能领取养老金？ 更多详细请点击查看"));

		JavascriptInterface js = (JavascriptInterface) shadowOf((WebView) detail.findViewById(R.id.webView1))
				.getJavascriptInterface("jsInterface");
		js.startCall("0791-12333");
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0791-12333", dial.getDataString());
		js.doLogin();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		js.readPicture("流程图", "http://203.0.113.10:8101/upload/flow.png");
		Intent pic = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), pic.getComponent().getClassName());
		assertEquals("http://203.0.113.10:8101/upload/flow.png", pic.getStringExtra("html_url"));
	}

	@Test
	public void rateSeekerFromHisPage() throws Exception {
		IHRSSApp.loginSuccess(RuntimeEnvironment.getApplication(), server.loginMap(server.account("sampleuser")));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("jobSeekerType", 1)
				.putExtra("EnableJavascript", true).putExtra("SubTitle", "散工超市详细")
				.putExtra("HtmlFile", ApiClient.ihrssApiUrl("/job/seekerDetail.do?id=502&seekerType=1"));
		CommonWebViewActivity detail = Robolectric.buildActivity(CommonWebViewActivity.class, i).setup().get();
		String page = QaTest.page(detail);
		assertTrue(page, page.contains("jsInterface.rankUser('360121196809230052','刘师傅','1','装修工')"));
		JavascriptInterface js = (JavascriptInterface) shadowOf((WebView) detail.findViewById(R.id.webView1))
				.getJavascriptInterface("jsInterface");
		js.rankUser("360121196809230052", "刘师傅", "9", "装修工");
		QaTest.appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("无此评价模板", Device.waitFor(ShadowToast::getTextOfLatestToast));
		js.rankUser("360121196809230052", "刘师傅", "1", "装修工");
		QaTest.appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		android.support.v7.app.AlertDialog ok = QaTest.appDialog();
		assertEquals("评价成功!", ((TextView) ok.findViewById(android.R.id.message)).getText().toString());
		ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(detail::isFinishing);
		ReplacementServer.Req r = new ReplacementServer.Req();
		r.user = server.account("sampleuser");
		String given = server.handlers.get("/ihrss/api/my/job/rankFromMe.do").handle(r).toString();
		assertTrue(given, given.contains("被评价人=刘师傅, 星级=5星, 评价内容=干活认真，值得推荐"));
	}
}
