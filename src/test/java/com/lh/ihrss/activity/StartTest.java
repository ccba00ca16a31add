package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ListView;

import com.lh.ihrss.IHRSSApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

import replacement.Device;
import replacement.ReplacementServer;

/** Job 1: the start (Splash): init.do, config saved, home screen; offline, update offer and failure branches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The home screen with its tab activities hosted as on a device. */
	static MainActivity home() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.tabs(m);
		return m;
	}

	/** The shown news list once it holds n rows (plus the footer). */
	static ListView news(MainActivity m, int n) {
		return Device.waitFor(() -> {
			ListView l = m.getCurrentActivity().findViewById(android.R.id.list);
			return l.getCount() == n + 1 ? l : null;
		});
	}

	@Test
	public void startShowsHomeWithNews() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		MainActivity main = Device.next(splash);
		Device.tabs(main);
		assertTrue(splash.isFinishing());
		assertTrue(main.getSharedPreferences("data", 0).getString("config", "").contains("社保中心"));
		news(main, 10);
		String shown = Device.text(main.getWindow().getDecorView());
		assertTrue(shown, shown.contains("新闻\n政策\n招考\n职场\n名企\n南昌人社新闻第1期\n2024-03-19\n"));
		assertTrue(shown, shown.endsWith("新闻\n我的社保\n办事指南\n就业招聘\n"));
	}

	@Test
	public void offlineOffersSettingsOrQuits() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		String msg = "当前网络不可用！\n点击“确定”设置网络，“取消”退出客户端！";
		Splash s = Robolectric.buildActivity(Splash.class).setup().get();
		Device.dialog(msg).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(s::isFinishing);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(s).getNextStartedActivity().getAction());
		Splash s2 = Robolectric.buildActivity(Splash.class).setup().get();
		Device.dialog(msg).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.waitFor(s2::isFinishing);
		assertEquals(null, shadowOf(s2).getNextStartedActivity());
	}

	/** A newer version on the server: the update is downloaded and handed to the installer. */
	@Test
	public void updateDownloadedAndInstalled() throws Exception {
		// FileProvider caches its roots statically; each Robolectric test has a new data folder
		((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
		server.data.config.versionCode = server.data.config.minVersionCode = 11;
		server.data.config.versionName = "1.1.0";
		Splash s = Robolectric.buildActivity(Splash.class).setup().get();
		AlertDialog d = Device.dialog("当前版本:" + IHRSSApp.getVerName(s) + ", 发现新版本:1.1.0, 是否更新?");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = Device.waitFor(() -> shadowOf(s).getNextStartedActivity());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().toString().endsWith("/ihrss.apk"));
		try (ZipInputStream z = new ZipInputStream(new FileInputStream(new File(s.getFilesDir(), "ihrss.apk")))) {
			assertEquals("version.txt", z.getNextEntry().getName());
			assertEquals("11 1.1.0", new Scanner(z, "UTF-8").nextLine());
		}
	}

	@Test
	public void initFailureQuits() {
		server.handlers.remove("/ihrss/api/init.do");
		Splash s = Robolectric.buildActivity(Splash.class).setup().get();
		Device.dialog("系统初始化失败，请稍后重试。\n点击“确定”退出南昌智慧人社！").getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		Device.waitFor(s::isFinishing);
	}
}
