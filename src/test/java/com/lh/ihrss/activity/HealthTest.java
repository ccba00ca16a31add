/*
 * Opens the health screens from a logged-in my tab. It checks the check-up list and its web
 * detail, then the outpatient screen. page fetches the detail HTML straight from the intent's
 * HtmlFile extra plus the token, without launching the web screen.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lh.ihrss.IHRSSApp;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import replacement.Device;

public class HealthTest extends AppTest {
	/** A web page as the detail screen's WebView loads it (with the token appended). */
	static String page(Intent detail, String token) throws Exception {
		// The HtmlFile URL already carries a query, so the token is joined with '&'.
		try (InputStream in = new URL(detail.getStringExtra("HtmlFile") + "&token=" + token).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Job 17: check-ups list and detail page, then the outpatient tabs 普通门诊 (11) and 定点购药 (12). */
	@Test
	public void checkUpsAndOutpatientKinds() throws Exception {
		MainMyActivity my = myTab("sampleuser");
		HealthList h = open(my, R.id.btn_tjxx);
		ListView l = h.findViewById(android.R.id.list);
		// Waiting for child 1 as well as the count means the rows are laid out, so getChildAt(0)
		// is non-null when it is clicked.
		Device.waitFor(() -> l.getCount() == 3 && l.getChildAt(1) != null);
		assertTrue(Device.text(l).startsWith("2024年度在职职工健康体检\n"));
		l.performItemClick(l.getChildAt(0), 0, 0);
		// The intent is only read, not launched; its HtmlFile extra feeds page.
		Intent detail = shadowOf(h).getNextStartedActivity();
		assertEquals(CommonWebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(page(detail, IHRSSApp.getToken(h)).contains("血压 122/80 mmHg"));
		View mz = open(my, R.id.btn_mzxx).getWindow().getDecorView();
		// Both outpatient kinds are checked only by their text appearing anywhere on the screen.
		Device.waitFor(() -> Device.text(mz).contains("上呼吸道感染") && Device.text(mz).contains("定点药店购药"));
	}
}
