package com.lh.ihrss.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.JavascriptInterface;
import com.lh.ihrss.api.meta.MetaConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import replacement.Device;
import replacement.ReplacementServer;

/** The app under Robolectric against the replacement server (the device's HTTP proxy); the steps several tests take. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ReplacementServer server;

	@Before
	public void startServer() throws Exception {
		// Started before every test and set as the proxy, so the app's HTTP calls are answered by
		// this server.
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void stopServer() {
		// Stopped after every test, so the next test starts against a new server.
		server.stop();
	}

	/** Logs this user in with what the server's login gives. */
	void login(String user) {
		// Each loginMap call issues a new token; a later call for the same account makes this one
		// stale, which staleTokenOpensLoginEveryTime relies on.
		IHRSSApp.loginSuccess(RuntimeEnvironment.getApplication(), server.loginMap(server.account(user)));
	}

	/** Saves the server's init config (the categories) as the start does. */
	void config() {
		// The categories go through res and Gson so MetaConfig.init gets the same reply shape the
		// server sends.
		MetaConfig.init(RuntimeEnvironment.getApplication(), new Gson().toJson(ReplacementServer.res(0, "", server.data.config.categories)));
	}

	/** The server's reply to this user's call of an /ihrss/api path. */
	Map<?, ?> call(String user, String path, String... kv) throws Exception {
		ReplacementServer.Req q = new ReplacementServer.Req();
		q.user = server.account(user);
		// kv holds key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
		// last key.
		for (int i = 0; i < kv.length; i += 2) q.p.put(kv[i], kv[i + 1]);
		// The handler is called directly, without HTTP, with only the path after /ihrss/api.
		return (Map<?, ?>) server.handlers.get("/ihrss/api" + path).handle(q);
	}

	/** FileProvider caches its roots statically; each Robolectric test has a new data folder. */
	static void clearFileProviders() {
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
	}

	/** The screen c, set up as the system starts it. */
	static <A extends Activity> A screen(Class<A> c) {
		// setup() runs the whole create, start and resume sequence, as a launch would.
		return Robolectric.buildActivity(c).setup().get();
	}

	/** Clicks view id of from and opens the screen it started. */
	static <A extends Activity> A open(Activity from, int id) throws Exception {
		return open(from, from.getWindow().getDecorView(), id);
	}

	/** Clicks view id under root and opens the screen that from started. */
	static <A extends Activity> A open(Activity from, View root, int id) throws Exception {
		root.findViewById(id).performClick();
		return Device.next(from);
	}

	/** The class name of the screen a started last, without starting it. */
	static String started(Activity a) {
		// getNextStartedActivity takes the intent off the queue, so each call sees the next start;
		// with none started this throws NullPointerException.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static void type(Activity a, int id, String s) {
		type(a.getWindow().getDecorView(), id, s);
	}

	static void type(View v, int id, String s) {
		((TextView) v.findViewById(id)).setText(s);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		// String.valueOf turns "no toast yet" (null) into "null", so equals checks never throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Waits until the latest toast says s. */
	static void waitToast(String s) {
		Device.waitFor(() -> s.equals(toast()));
	}

	/** Waits for the AlertDialog with this message and confirms it. */
	static void confirm(String message) {
		Device.dialog(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Waits for a shown appcompat dialog (the bridge's), other than a progress dialog. */
	static android.support.v7.app.AlertDialog appDialog() {
		return Device.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// Null means "not yet". A ProgressDialog is an android.app.AlertDialog, not an
			// appcompat one, so the type check skips it.
			return d instanceof android.support.v7.app.AlertDialog && d.isShowing() ? (android.support.v7.app.AlertDialog) d : null;
		});
	}

	/** An SMS code other than the one issued. */
	static String wrong(String code) {
		// Keeps six digits and wraps: "123456" gives "123457", "999999" gives "000000".
		return String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
	}

	/** The home screen with its tab activities hosted as on a device. */
	static MainActivity home() {
		MainActivity m = screen(MainActivity.class);
		Device.tabs(m);
		return m;
	}

	/** The shown news list once it holds n rows (plus the footer). */
	static ListView news(MainActivity m, int n) {
		return Device.waitFor(() -> {
			ListView l = m.getCurrentActivity().findViewById(android.R.id.list);
			// n + 1 because the footer counts as an item.
			return l.getCount() == n + 1 ? l : null;
		});
	}

	/** Opens the quick-action menu from the current tab's top bar; returns its items, clicking the one named. */
	static String quick(MainActivity main, String item) {
		main.getCurrentActivity().findViewById(R.id.btn_rightDefault).performClick();
		// The popup the click just opened is the latest one.
		ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.qa_tracks);
		// Read before any click, so the result is the menu as it was shown.
		String all = Device.text(items);
		for (int i = 0; i < items.getChildCount(); i++)
			if (((TextView) items.getChildAt(i)).getText().equals(item)) items.getChildAt(i).performClick();
		return all;
	}

	/** The my tab of this user, logged in, once its social numbers and both share lists have loaded. */
	MainMyActivity myTab(String user) {
		login(user);
		MainMyActivity my = screen(MainMyActivity.class);
		// All three adapters must be set; android.R.id.list holds the social numbers.
		Device.waitFor(() -> ((ListView) my.findViewById(R.id.list_share_to_me)).getAdapter() != null
				&& ((ListView) my.findViewById(R.id.list_share_from_me)).getAdapter() != null
				&& ((ListView) my.findViewById(android.R.id.list)).getAdapter() != null);
		return my;
	}

	static MainOrgActivity guideTab() {
		return screen(MainOrgActivity.class);
	}

	/** The paged list of a once its last page arrived; its rows count is getCount() - 1 (the footer). */
	static ListView loaded(Activity a) {
		// Only the end footer shows the last page has arrived; a row count alone could be a middle
		// page.
		Device.waitFor(() -> a.findViewById(R.id.foot_no_more).getVisibility() == View.VISIBLE);
		return a.findViewById(android.R.id.list);
	}


	/** The page the web viewer loaded, fetched as its WebView would. */
	static String html(CommonWebViewActivity w) throws Exception {
		String url = shadowOf((WebView) w.findViewById(R.id.webView1)).getLastLoadedUrl();
		// The "\\A" delimiter makes next() return the whole body; an empty body throws
		// NoSuchElementException.
		try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
			// The URL comes first so assertions can check its id and token as well as the page.
			return url + "\n" + s.next();
		}
	}

	/** The JavaScript bridge the viewer gave its page. */
	static JavascriptInterface js(CommonWebViewActivity w) {
		// The name must match the one the viewer registers; pages call it, as in
		// jsInterface.startCall.
		return (JavascriptInterface) shadowOf((WebView) w.findViewById(R.id.webView1)).getJavascriptInterface("jsInterface");
	}
}
