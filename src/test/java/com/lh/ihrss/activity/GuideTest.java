package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.meta.MetaConfig;
import com.lh.ihrss.fragment.org.OrgFragmentSearch12333;
import com.lh.ihrss.fragment.org.OrgFragmentSearchGuide;
import com.lh.ihrss.fragment.org.OrgFragmentSearchOrg;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.Device;
import replacement.ReplacementServer;

/** Jobs 23-24 from the guide tab: service guides (search, list, detail) and HRSS organisations (category list, detail). */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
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
	public void guides() throws Exception {
		MainOrgActivity main = QaTest.guideTab();
		main.setCurrentTab(2);
		View tab = Device.fragment(main, OrgFragmentSearchGuide.class).getView();
		Device.waitFor(() -> Device.text(tab).contains("失业登记办理"));
		tab.findViewById(R.id.keyword).performClick();
		SearchActivity search = Device.next(main);
		((EditText) search.findViewById(R.id.keyword)).setText("失业");
		ListView suggestions = search.findViewById(android.R.id.list);
		Device.waitFor(() -> suggestions.getCount() == 1 && "失业登记办理".equals(suggestions.getItemAtPosition(0)));
		suggestions.performItemClick(null, 0, 0);
		search.findViewById(R.id.btn_search).performClick();
		OrgGuideList list = Device.next(search);
		ListView l = QaTest.loaded(list);
		assertEquals(1, l.getCount() - 1);
		l.performItemClick(null, 0, 0);
		String page = QaTest.page(Device.next(list));
		assertTrue(page, page.contains("/guide/guideDetail.do?id=3&token=") && page.contains("发放就业失业登记证"));
	}

	@Test
	public void organisations() throws Exception {
		Activity app = Robolectric.buildActivity(Activity.class).get();
		MetaConfig.init(app, new Gson().toJson(server.handlers.get("/ihrss/api/init.do").handle(new ReplacementServer.Req())));
		MainOrgActivity main = QaTest.guideTab();
		main.setCurrentTab(3);
		ListView cates = Device.fragment(main, OrgFragmentSearchOrg.class).getView().findViewById(android.R.id.list);
		assertEquals("社保中心", cates.getItemAtPosition(1));
		cates.performItemClick(null, 1, 1);
		OrgizationList list = Device.next(main);
		ListView l = QaTest.loaded(list);
		assertEquals(1, l.getCount() - 1);
		assertTrue(Device.text(l).contains("南昌市社会保险事业管理中心"));
		l.performItemClick(null, 0, 0);
		String page = QaTest.page(Device.next(list));
		assertTrue(page, page.contains("/org/orgDetail.do?id=2&token=") && page.contains("jsInterface.startCall('0791-86700001')"));
	}

	@Test
	public void jiujiangKeepsOnly12333() {
		IHRSSApp.setPosition(Robolectric.buildActivity(Activity.class).get(), 1);
		MainOrgActivity main = QaTest.guideTab();
		TabPageIndicator tabs = main.findViewById(R.id.indicator);
		assertTrue(tabs.getTab(0).isEnabled());
		assertFalse(tabs.getTab(1).isEnabled() || tabs.getTab(2).isEnabled() || tabs.getTab(3).isEnabled());
		View qa = Device.fragment(main, OrgFragmentSearch12333.class).getView();
		assertEquals(View.GONE, qa.findViewById(R.id.add_new_topic).getVisibility());
	}
}
