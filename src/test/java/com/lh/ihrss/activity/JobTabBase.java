package com.lh.ihrss.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import replacement.Device;

/** The job tab (MainJobActivity) with the init config saved, against the replacement server; steps the job tests share. */
abstract class JobTabBase extends AppTest {
	MainJobActivity tab;

	@Before
	public void openJobTab() {
		tab = screen(MainJobActivity.class);
		// The config is saved before any sub-tab form is used.
		config();
	}

	/** Turns to sub-tab i (招聘, 三网, 散工, 家政, 兼职) and gives its form. */
	View page(int i) {
		tab.setCurrentTab(i);
		ViewPager pager = (ViewPager) tab.findViewById(R.id.pager);
		// The fragment has no view until it is attached, so this waits for one.
		return Device.waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView());
	}

	/** Picks the spinner item shown as label. */
	static void pick(View form, int id, String label) {
		Spinner s = (Spinner) form.findViewById(id);
		// Every matching item is selected in turn, so the last match wins. With no match, the wait
		// below never succeeds.
		for (int i = 0; i < s.getCount(); i++)
			if (label.equals(s.getItemAtPosition(i))) s.setSelection(i);
		// Waits until the spinner reports the label as selected.
		Device.waitFor(() -> label.equals(s.getSelectedItem()));
	}

	/**
	 * The list under root once its page arrived (rows, or the end of an empty list); getCount() - 1 rows under a
	 * "load more" footer. A list without that footer is loaded behind a progress dialog.
	 */
	static ListView rows(View root) {
		ListView lv = (ListView) root.findViewById(android.R.id.list);
		View end = root.findViewById(R.id.foot_no_more);
		// Without an end footer, the load is done when rows exist or the progress dialog has
		// closed. With one, the loading footer must be hidden and either rows exist (count > 1) or
		// the end footer shows an empty list.
		Device.waitFor(() -> end == null ? lv.getCount() > 0 || done(ShadowDialog.getLatestDialog())
				: root.findViewById(R.id.foot_loading).getVisibility() != View.VISIBLE
						&& (lv.getCount() > 1 || end.getVisibility() == View.VISIBLE));
		return lv;
	}

	static boolean done(Dialog d) {
		// Null means no dialog has shown yet; a closed one means the load ended, even with no
		// rows.
		return d != null && !d.isShowing();
	}

	static ListView rows(Activity a) {
		return rows(a.getWindow().getDecorView());
	}

	/** Taps row i of the list of a and opens the screen it started. */
	static <A extends Activity> A tapRow(Activity a, int i) throws Exception {
		ListView lv = rows(a);
		// The child view and id are passed as a real tap would give them.
		lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
		return Device.next(a);
	}
}
