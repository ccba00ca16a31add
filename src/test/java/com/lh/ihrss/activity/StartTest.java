/*
 * Tests of the two start screens, Splash and ui.activity.SplashActivity. They cover the normal
 * path to the home screen, the offline dialog with its settings and quit branches, and the update
 * offer. They also check the delayed move to WelcomeActivity and how it ends when the screen is
 * left, plus the init failure. Config and versions come from server.data.config. Timing is driven
 * through the main looper's shadow.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.ui.widget.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

import replacement.Device;

/** Job 1: the start (Splash): init.do, config saved, home screen; offline, update offer and failure branches. */
public class StartTest extends AppTest {
	@Test
	public void startShowsHomeWithNews() throws Exception {
		Splash splash = screen(Splash.class);
		MainActivity main = Device.next(splash);
		Device.tabs(main);
		assertTrue(splash.isFinishing());
		// The init reply's config is kept under the key config in the data preferences; its text
		// must contain 社保中心.
		assertTrue(main.getSharedPreferences("data", 0).getString("config", "").contains("社保中心"));
		news(main, 10);
		String shown = Device.text(main.getWindow().getDecorView());
		// Device.text joins the texts on screen with line breaks, so the categories, the first
		// news item and its date must appear in this order.
		assertTrue(shown, shown.contains("新闻\n政策\n招考\n职场\n名企\n南昌人社新闻第1期\n2024-03-19\n"));
		assertTrue(shown, shown.endsWith("新闻\n我的社保\n办事指南\n就业招聘\n"));
	}

	@Test
	public void offlineOffersSettingsOrQuits() {
		// A null active network is how the app is made to see no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		String msg = "当前网络不可用！\n点击“确定”设置网络，“取消”退出客户端！";
		Splash s = screen(Splash.class);
		confirm(msg);
		Device.waitFor(s::isFinishing);
		// The confirming path opens the wireless settings before finishing.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(s).getNextStartedActivity().getAction());
		Splash s2 = screen(Splash.class);
		Device.dialog(msg).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.waitFor(s2::isFinishing);
		// Cancelling finishes without starting anything.
		assertEquals(null, shadowOf(s2).getNextStartedActivity());
	}

	/** A newer version on the server: the update is downloaded and handed to the installer. */
	@Test
	public void updateDownloadedAndInstalled() throws Exception {
		clearFileProviders();
		// Raises the server's version code, and its minimum too, to 11 so that the installed app
		// counts as older.
		server.data.config.versionCode = server.data.config.minVersionCode = 11;
		server.data.config.versionName = "1.1.0";
		Splash s = screen(Splash.class);
		confirm("当前版本:" + IHRSSApp.getVerName(s) + ", 发现新版本:1.1.0, 是否更新?");
		// Waits until the installer intent has been started, then checks that it points to the
		// downloaded file with the APK MIME type.
		Intent install = Device.waitFor(() -> shadowOf(s).getNextStartedActivity());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().toString().endsWith("/ihrss.apk"));
		// The server's download is a zip whose first entry records the version code and name.
		// Reading it back proves the saved file came from the config set above.
		try (ZipInputStream z = new ZipInputStream(new FileInputStream(new File(s.getFilesDir(), "ihrss.apk")))) {
			assertEquals("version.txt", z.getNextEntry().getName());
			assertEquals("11 1.1.0", new Scanner(z, "UTF-8").nextLine());
		}
	}

	/** The other version's start screen: an optional update declined goes on, after the three seconds, to the home screen (config saved). */
	@Test
	public void uiSplashUpdateDeclinedOpensHome() {
		server.data.config.versionCode = 11;
		server.data.config.versionName = "1.1.0";
		com.lh.ihrss.ui.activity.SplashActivity s = screen(com.lh.ihrss.ui.activity.SplashActivity.class);
		ArrayList<View> later = new ArrayList<>();
		// Returns null until the newest dialog is a ConfirmDialog, so waitFor keeps polling past
		// any other dialog.
		Device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog ? ShadowDialog.getLatestDialog() : null)
				.getWindow().getDecorView()
				.findViewsWithText(later, "下次再说", View.FIND_VIEWS_WITH_TEXT);
		later.get(0).performClick();
		// Four seconds on the main looper take it past the three-second delay before the home
		// screen opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(com.lh.ihrss.ui.activity.WelcomeActivity.class.getName(), started(s));
		assertTrue(s.isFinishing());
		assertTrue(s.getSharedPreferences("data", 0).getString("config", "").contains("社保中心"));
	}

	/** Back on that start screen once init has answered: nothing stays scheduled and no home screen opens later. */
	@Test
	public void uiSplashLeftWithBackStopsThere() {
		ActivityController<com.lh.ihrss.ui.activity.SplashActivity> c =
				Robolectric.buildActivity(com.lh.ihrss.ui.activity.SplashActivity.class).setup();
		// The saved config is the sign that init has answered.
		Device.waitFor(() -> c.get().getSharedPreferences("data", 0).getString("config", "").contains("社保中心"));
		c.get().onBackPressed();
		c.pause().stop().destroy();
		// Ten seconds is well past the delay, so any callback left scheduled would have run by
		// now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
		// A zero next-task time means nothing is left queued on the main looper.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void initFailureQuits() {
		// With no handler for init.do, the request fails and the failure dialog is shown.
		server.handlers.remove("/ihrss/api/init.do");
		Splash s = screen(Splash.class);
		confirm("系统初始化失败，请稍后重试。\n点击“确定”退出南昌智慧人社！");
		Device.waitFor(s::isFinishing);
	}
}
