package com.lh.ihrss.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.meta.MetaConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

import replacement.Device;
import replacement.ReplacementServer;

/** The job tab (MainJobActivity) with the init config saved, against the replacement server; steps the job tests share. */
abstract class JobTabBase {
	ReplacementServer server;
	MainJobActivity tab;

	@Before
	public void openJobTab() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
		tab = Robolectric.buildActivity(MainJobActivity.class).setup().get();
		MetaConfig.init(tab, new Gson().toJson(ReplacementServer.res(0, "", server.data.config.categories)));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	void login() {
		IHRSSApp.loginSuccess(tab, server.loginMap(server.account("sampleuser")));
	}

	/** Turns to sub-tab i (招聘, 三网, 散工, 家政, 兼职) and gives its form. */
	View page(int i) {
		tab.setCurrentTab(i);
		ViewPager pager = (ViewPager) tab.findViewById(R.id.pager);
		return Device.waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView());
	}

	/** Picks the spinner item shown as label. */
	static void pick(View form, int id, String label) {
		Spinner s = (Spinner) form.findViewById(id);
		for (int i = 0; i < s.getCount(); i++)
			if (label.equals(s.getItemAtPosition(i))) s.setSelection(i);
		Device.waitFor(() -> label.equals(s.getSelectedItem()));
	}

	static void type(View form, int id, String text) {
		((TextView) form.findViewById(id)).setText(text);
	}

	/** Clicks view id under root and opens the screen that from started. */
	static <A extends Activity> A open(Activity from, View root, int id) throws Exception {
		root.findViewById(id).performClick();
		return Device.next(from);
	}

	/**
	 * The list under root once its page arrived (rows, or the end of an empty list); getCount() - 1 rows under a
	 * "load more" footer. A list without that footer is loaded behind a progress dialog.
	 */
	static ListView rows(View root) {
		ListView lv = (ListView) root.findViewById(android.R.id.list);
		View end = root.findViewById(R.id.foot_no_more);
		Device.waitFor(() -> end == null ? lv.getCount() > 0 || done(ShadowDialog.getLatestDialog())
				: root.findViewById(R.id.foot_loading).getVisibility() != View.VISIBLE
						&& (lv.getCount() > 1 || end.getVisibility() == View.VISIBLE));
		return lv;
	}

	static boolean done(Dialog d) {
		return d != null && !d.isShowing();
	}

	static ListView rows(Activity a) {
		return rows(a.getWindow().getDecorView());
	}

	/** Taps row i of the list of a and opens the screen it started. */
	static <A extends Activity> A tapRow(Activity a, int i) throws Exception {
		ListView lv = rows(a);
		lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
		return Device.next(a);
	}

	/** The page the web viewer loaded, fetched as its WebView would. */
	static String html(CommonWebViewActivity w) throws Exception {
		String url = shadowOf((WebView) w.findViewById(R.id.webView1)).getLastLoadedUrl();
		try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
			return url + "\n" + s.next();
		}
	}

	/** The screen the last click on the tab opened, without starting it. */
	String started() {
		return shadowOf(tab).getNextStartedActivity().getComponent().getShortClassName();
	}
}
