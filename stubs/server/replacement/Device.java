package replacement;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Supplier;

/** What the device does between the app's steps under Robolectric: runs the main looper while the network answers. */
public class Device {

	/** Runs the main looper until cond gives a non-null, non-false value; fails after 30 seconds (slow machines). */
	public static <T> T waitFor(Supplier<T> cond) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			T v = cond.get();
			if (v != null && !Boolean.FALSE.equals(v)) return v;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens the activity that from last started, as the system would. */
	@SuppressWarnings("unchecked")
	public static <A extends Activity> A next(Activity from) throws ClassNotFoundException {
		Intent i = waitFor(() -> shadowOf(from).getNextStartedActivity());
		return (A) Robolectric.buildActivity((Class<A>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	/** Waits for an AlertDialog (android.app) showing this message and returns it. */
	public static android.app.AlertDialog dialog(String message) {
		return waitFor(() -> {
			android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage())) ? d : null;
		});
	}


	/** The text of every shown TextView (and Button) under v, one a line. */
	public static String text(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** The fragment of class c in a once its view is made (e.g. a tab's page after the pager turned to it). */
	public static <T extends android.support.v4.app.Fragment> T fragment(android.support.v4.app.FragmentActivity a, Class<T> c) {
		return waitFor(() -> {
			for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
				if (c.isInstance(f) && f.getView() != null) return c.cast(f);
			return null;
		});
	}

	/**
	 * Hosts a TabActivity's tab activities as the device's LocalActivityManager does (Robolectric's TabHost only records
	 * the tab intents): on every tab change the tab's activity (made once, parent a) is shown in tabcontent.
	 */
	public static void tabs(android.app.TabActivity a) {
		java.util.Map<String, Activity> made = new java.util.HashMap<>();
		android.widget.TabHost.OnTabChangeListener l = tag -> {
			Activity c = made.computeIfAbsent(tag, t -> {
				Intent i = shadowOf(shadowOf(a.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
				try {
					org.robolectric.android.controller.ActivityController<? extends Activity> ac = Robolectric.buildActivity(
							Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
					shadowOf(ac.get()).setParent(a);
					return ac.create().start().postCreate(null).resume().get();
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
			});
			ViewGroup content = a.findViewById(android.R.id.tabcontent);
			content.removeAllViews();
			content.addView(c.getWindow().getDecorView());
			// The previous tab's activity stays resumed; the device's LocalActivityManager pauses
			// it when another tab is shown.
			shadowOf(a).setCurrentActivity(c);
		};
		a.getTabHost().setOnTabChangedListener(l);
		l.onTabChanged(a.getTabHost().getCurrentTabTag());
	}
	/** Draws the activity's window into a PNG file. */
	public static void savePng(Activity a, String file) throws IOException {
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
