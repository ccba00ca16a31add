/*
 * Sets the logged-in user's job-seeking status from the job tab's third sub-tab. shows polls the
 * checkboxes until they match the expected ticks, so it also waits for the stored status to load.
 * tick then switches boxes by index. Saving needs login, and while seeking is on it needs at least
 * one position.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;

import replacement.Device;

/** Job 31: my job-seeking status: a tick per position and seeking on/off, saved and shown again. */
public class JobStatusTest extends JobTabBase {

	/** Waits until the status screen shows these ticks ("seeking" first, then each position by name). */
	static void shows(SetMyJobStatusActivity a, String... ticked) {
		ViewGroup boxes = (ViewGroup) a.findViewById(R.id.checkBoxContainer);
		Device.waitFor(() -> {
			// The built string starts with "seeking" or empty, then adds " name" per ticked box.
			// Seeking off with 装修工 ticked gives " 装修工", which equals String.join(" ", "", "装修工"),
			// so that state is passed with "" first.
			StringBuilder sb = new StringBuilder(((CheckBox) a.findViewById(R.id.is_seeking)).isChecked() ? "seeking" : "");
			for (int i = 0; i < boxes.getChildCount(); i++)
				if (((CheckBox) boxes.getChildAt(i)).isChecked()) sb.append(' ').append(((CheckBox) boxes.getChildAt(i)).getText());
			return sb.toString().equals(String.join(" ", ticked));
		});
	}

	static void tick(SetMyJobStatusActivity a, int i, boolean on) {
		((CheckBox) ((ViewGroup) a.findViewById(R.id.checkBoxContainer)).getChildAt(i)).setChecked(on);
	}

	@Test
	public void setStatusThenSeeItAgain() throws Exception {
		login("sampleuser");
		View form = page(2);
		SetMyJobStatusActivity status = open(tab, form, R.id.btn_set_my_status);
		// The stored status is seeking with 装修工 ticked; turning box 0 on and box 1 off leaves 搬运工,
		// so box 0 is 搬运工 and box 1 is 装修工.
		shows(status, "seeking", "装修工");
		tick(status, 0, true);
		tick(status, 1, false);
		status.findViewById(R.id.button).performClick();
		// Save succeeds only once the dialog is confirmed, and then the screen finishes.
		confirm("设置状态成功");
		Device.waitFor(status::isFinishing);
		shows(open(tab, form, R.id.btn_set_my_status), "seeking", "搬运工");
	}

	@Test
	public void statusNeedsLoginAndSeekingNeedsAPosition() throws Exception {
		View form = page(2);
		form.findViewById(R.id.btn_set_my_status).performClick();
		// While logged out the button starts the login screen instead of the status screen.
		assertEquals(LoginActivity.class.getName(), started(tab));
		login("sampleuser");
		SetMyJobStatusActivity status = open(tab, form, R.id.btn_set_my_status);
		shows(status, "seeking", "装修工");
		tick(status, 1, false);
		status.findViewById(R.id.button).performClick();
		waitToast("设置失败, 求职中请至少选择一个岗位");
		// Unticking the only ticked position while seeking stays on is refused with a toast, and
		// the screen stays open.
		assertTrue(!status.isFinishing());
	}
}
