/*
 * Drives MainActivity hosting its tab activities. Each quick-action item either switches the
 * hosted tab in place or starts another screen, read with started or getNextStartedActivity. A
 * second test checks that the back key shows an exit dialog.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import org.junit.Test;

import replacement.Device;

/** Job 2: the main shell's quick-action menu and back-key exit dialog. */
public class MainShellTest extends AppTest {
	@Test
	public void quickActions() {
		MainActivity main = home();
		// quick returns every item's text, one per line, before clicking; 考试查询 switches to the
		// guide tab.
		assertEquals("考试查询\n就业招聘\n更多\n分享\n关于\n", quick(main, "考试查询"));
		assertEquals("tab_guide", main.getTabHost().getCurrentTabTag());
		assertTrue(main.getCurrentActivity() instanceof MainOrgActivity);
		quick(main, "就业招聘");
		assertTrue(main.getCurrentActivity() instanceof MainJobActivity);
		// 就业招聘 switches to the job tab and turns its pager to item 1.
		assertEquals(1, ((ViewPager) main.getCurrentActivity().findViewById(R.id.pager)).getCurrentItem());
		quick(main, "更多");
		assertEquals(SettingsActivity.class.getName(), started(main));
		quick(main, "分享");
		// 分享 starts a chooser wrapping a text intent whose text holds the download line.
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("下载地址"));
		quick(main, "关于");
		assertEquals(AboutActivity.class.getName(), started(main));
	}

	@Test
	public void backKeyAsksBeforeExit() {
		MainActivity main = home();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The negative button dismisses the exit dialog and leaves the activity running.
		Device.dialog("您确定退出吗？").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(main.isFinishing());
	}
}
