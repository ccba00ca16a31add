package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.Device;
import replacement.ReplacementServer;

/** Job 2: the main shell's quick-action menu and back-key exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {
	ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the quick-action menu from the current tab's top bar; returns its items, clicking the one named. */
	static String quick(MainActivity main, String item) {
		main.getCurrentActivity().findViewById(R.id.btn_rightDefault).performClick();
		ViewGroup items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.qa_tracks);
		String all = Device.text(items);
		for (int i = 0; i < items.getChildCount(); i++)
			if (((TextView) items.getChildAt(i)).getText().equals(item)) items.getChildAt(i).performClick();
		return all;
	}

	@Test
	public void quickActions() {
		MainActivity main = StartTest.home();
		assertEquals("考试查询\n就业招聘\n更多\n分享\n关于\n", quick(main, "考试查询"));
		assertEquals("tab_guide", main.getTabHost().getCurrentTabTag());
		assertTrue(main.getCurrentActivity() instanceof MainOrgActivity);
		quick(main, "就业招聘");
		assertTrue(main.getCurrentActivity() instanceof MainJobActivity);
		assertEquals(1, ((ViewPager) main.getCurrentActivity().findViewById(R.id.pager)).getCurrentItem());
		quick(main, "更多");
		assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		quick(main, "分享");
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("下载地址"));
		quick(main, "关于");
		assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backKeyAsksBeforeExit() {
		MainActivity main = StartTest.home();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Device.dialog("您确定退出吗？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(main.isFinishing());
	}
}
