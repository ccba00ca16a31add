/*
 * Tests of CommonWebViewActivity opened from the 12333 tab and as a job seeker's page. One test
 * checks the loaded page, the share intent and the JavascriptInterface calls for dialling, login
 * and pictures. The other rates a seeker through rankUser, first with a rating type that has no
 * template and then from a background thread, and finally reads the stored rating back from the
 * server as the rated user.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lh.ihrss.ApiClient;
import com.lh.ihrss.api.JavascriptInterface;
import com.lh.ihrss.fragment.org.OrgFragmentSearch12333;
import com.lh.ihrss.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import replacement.Device;

/** Job 26: the page viewer, opened from the 12333 tab's list: page with token, share, and the bridge's calls; rating a seeker with an account. */
public class WebViewBridgeTest extends AppTest {
	@Test
	public void viewerSharesAndBridgeReachesTheApp() throws Exception {
		MainOrgActivity main = guideTab();
		ListView topics = Device.fragment(main, OrgFragmentSearch12333.class).getView().findViewById(android.R.id.list);
		Device.waitFor(() -> topics.getCount() == 4);
		// A null view is enough here, since the list's click handler uses only the position.
		topics.performItemClick(null, 0, 0);
		CommonWebViewActivity detail = Device.next(main);
		assertEquals("12333问答详细", text(detail, R.id.titleName));
		String page = html(detail);
		assertTrue(page, page.contains("/knowledge/topicDetail.do?id=1") && page.contains("jsInterface.doLogin()"));

		detail.findViewById(R.id.btn_share).performClick();
		// The share goes through a chooser, so the real share intent is the one stored in
		// EXTRA_INTENT.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("12333问题:养老保险缴费满多少年才能领取养老金？ 更多详细请点击查看"));
		// The shared text must not carry token=, which keeps the user's token out of the link.
		assertFalse(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains("token="));

		JavascriptInterface js = js(detail);
		js.startCall("0791-12333");
		// The dial intent is started from the application, not the activity, so it is read from
		// the application's shadow.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0791-12333", dial.getDataString());
		js.doLogin();
		assertEquals(LoginActivity.class.getName(), started(detail));
		js.readPicture("流程图", "http://203.0.113.10:8101/upload/flow.png");
		Intent pic = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), pic.getComponent().getClassName());
		assertEquals("http://203.0.113.10:8101/upload/flow.png", pic.getStringExtra("html_url"));
	}

	@Test
	public void rateSeekerFromHisPage() throws Exception {
		login("testuser");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class).putExtra("jobSeekerType", 1)
				.putExtra("EnableJavascript", true).putExtra("SubTitle", "散工超市详细")
				.putExtra("HtmlFile", ApiClient.ihrssApiUrl("/job/seekerDetail.do?id=506&seekerType=1"));
		CommonWebViewActivity detail = Robolectric.buildActivity(CommonWebViewActivity.class, i).setup().get();
		String page = html(detail);
		// The rendered page passes the seeker's id card, name, type and job to rankUser.
		assertTrue(page, page.contains("jsInterface.rankUser('360102198001010011','张三','1','装修工')"));
		JavascriptInterface js = js(detail);
		// Type 9 has no rating template, so confirming leads to a toast instead of a rating.
		js.rankUser("360102198001010011", "张三", "9", "装修工");
		appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("无此评价模板", Device.waitFor(ShadowToast::getTextOfLatestToast));
		// Script bridge methods are called off the main thread; joining before the click makes
		// sure the dialog has been posted from that thread first.
		Thread bridge = new Thread(() -> js.rankUser("360102198001010011", "张三", "1", "装修工")); // as the page's script calls it
		bridge.start();
		bridge.join();
		appDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		android.support.v7.app.AlertDialog ok = appDialog();
		assertEquals("评价成功!", ((TextView) ok.findViewById(android.R.id.message)).getText().toString());
		ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// No HTTP_RESPONSE log line may start with a JSON body.
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("HTTP_RESPONSE")) assertFalse(l.msg, l.msg.startsWith("{")); // no reply body
		Device.waitFor(detail::isFinishing);
		// Asked as the rated user, the server must list the new five-star rating with its text.
		String received = call("sampleuser", "/my/job/rankToMe.do").toString();
		assertTrue(received, received.contains("评价人=李四, 星级=5星, 评价内容=干活认真，值得推荐"));
	}
}
