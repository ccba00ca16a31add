/*
 * Drives the guide tab (MainOrgActivity) against the replacement server. It walks the
 * service-guide chain and the organisation chain, then checks a position setting that disables
 * tabs. Each click is followed by Device.next to take the started screen, and html fetches
 * whatever the web viewer loaded so the asserts run on served HTML. The organisation test calls
 * config() first, so the categories from the server's init config are saved before the tab reads
 * them.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.fragment.org.OrgFragmentSearch12333;
import com.lh.ihrss.fragment.org.OrgFragmentSearchGuide;
import com.lh.ihrss.fragment.org.OrgFragmentSearchOrg;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import replacement.Device;

/** Jobs 23-24 from the guide tab: service guides (search, list, detail, linked files) and HRSS organisations (category list, detail). */
public class GuideTest extends AppTest {
	@Test
	public void guides() throws Exception {
		MainOrgActivity main = guideTab();
		// Tab 2 shows the guide search fragment, which is then looked up by its class.
		main.setCurrentTab(2);
		View tab = Device.fragment(main, OrgFragmentSearchGuide.class).getView();
		// Waits until the tab has shown the guide name from the server; the same name is later the
		// only expected suggestion.
		Device.waitFor(() -> Device.text(tab).contains("失业登记办理"));
		SearchActivity search = open(main, tab, R.id.keyword);
		type(search, R.id.keyword, "失业");
		ListView suggestions = search.findViewById(android.R.id.list);
		// Typing "失业" must give exactly one suggestion, the full guide name; clicking position 0
		// chooses it before the search button is pressed.
		Device.waitFor(() -> suggestions.getCount() == 1 && "失业登记办理".equals(suggestions.getItemAtPosition(0)));
		suggestions.performItemClick(null, 0, 0);
		OrgGuideList list = open(search, R.id.btn_search);
		ListView l = loaded(list);
		// getCount() also counts the footer, so a count of 2 means one guide row.
		assertEquals(1, l.getCount() - 1);
		l.performItemClick(null, 0, 0);
		String page = html(Device.next(list));
		// The detail URL carries the guide id and the session token, and the body has the guide's
		// content.
		assertTrue(page, page.contains("/guide/guideDetail.do?id=3&token=") && page.contains("发放就业失业登记证"));
		String up = ApiClient.server + "/upload/";
		// Linked files appear as readPicture/readAttachment calls whose URLs sit under
		// ApiClient.server + "/upload/"; the next line fetches one to check it is served as PNG.
		assertTrue(page, page.contains("readPicture('办事流程图','" + up + "flow.png')")
				&& page.contains("readAttachment('申请表','" + up + "form.png')"));
		assertEquals("image/png", new URL(up + "form.png").openConnection().getContentType());
	}

	@Test
	public void organisations() throws Exception {
		config();
		MainOrgActivity main = guideTab();
		main.setCurrentTab(3);
		ListView cates = Device.fragment(main, OrgFragmentSearchOrg.class).getView().findViewById(android.R.id.list);
		// Position 1 of the category list is the one clicked next.
		assertEquals("社保中心", cates.getItemAtPosition(1));
		cates.performItemClick(null, 1, 1);
		OrgizationList list = Device.next(main);
		ListView l = loaded(list);
		assertEquals(1, l.getCount() - 1);
		assertTrue(Device.text(l).contains("南昌市社会保险事业管理中心"));
		l.performItemClick(null, 0, 0);
		String page = html(Device.next(list));
		assertTrue(page, page.contains("/org/orgDetail.do?id=2&token=") && page.contains("jsInterface.startCall('0791-86700001')"));
	}

	@Test
	public void jiujiangKeepsOnly12333() {
		// Position 1 is stored before the tab is created, so setup sees it: only tab 0 stays
		// enabled, and the 12333 fragment hides its add-topic button.
		IHRSSApp.setPosition(RuntimeEnvironment.getApplication(), 1);
		MainOrgActivity main = guideTab();
		TabPageIndicator tabs = main.findViewById(R.id.indicator);
		assertTrue(tabs.getTab(0).isEnabled());
		assertFalse(tabs.getTab(1).isEnabled() || tabs.getTab(2).isEnabled() || tabs.getTab(3).isEnabled());
		View qa = Device.fragment(main, OrgFragmentSearch12333.class).getView();
		assertEquals(View.GONE, qa.findViewById(R.id.add_new_topic).getVisibility());
	}
}
