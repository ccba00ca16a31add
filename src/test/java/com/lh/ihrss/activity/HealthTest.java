package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lh.ihrss.IHRSSApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import replacement.Device;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HealthTest {
	ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A web page as the detail screen's WebView loads it (with the token appended). */
	static String page(Intent detail, String token) throws Exception {
		try (InputStream in = new URL(detail.getStringExtra("HtmlFile") + "&token=" + token).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Job 17: check-ups list and detail page, then the outpatient tabs 普通门诊 (11) and 定点购药 (12). */
	@Test
	public void checkUpsAndOutpatientKinds() throws Exception {
		MainMyActivity my = MyTabTest.open(server, "sampleuser");
		my.findViewById(R.id.btn_tjxx).performClick();
		HealthList h = Device.next(my);
		ListView l = h.findViewById(android.R.id.list);
		Device.waitFor(() -> l.getCount() == 3 && l.getChildAt(1) != null);
		assertTrue(Device.text(l).startsWith("2024年度在职职工健康体检\n"));
		l.performItemClick(l.getChildAt(0), 0, 0);
		Intent detail = shadowOf(h).getNextStartedActivity();
		assertEquals(CommonWebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(page(detail, IHRSSApp.getToken(h)).contains("血压 122/80 mmHg"));
		my.findViewById(R.id.btn_mzxx).performClick();
		View mz = Device.next(my).getWindow().getDecorView();
		Device.waitFor(() -> Device.text(mz).contains("上呼吸道感染") && Device.text(mz).contains("定点药店购药"));
	}
}
