package com.lh.ihrss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.lh.ihrss.activity.AppTest;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.ui.activity.InsuranceInfoActivity;
import com.lh.ihrss.ui.activity.InsuranceOrderCreateActivity;
import com.lh.ihrss.ui.activity.YanglaoCalculatorActivity;
import com.lh.ihrss.ui.widget.MyFormView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.Device;

/** Screens of the other version (com.lh.ihrss.ui) that no job's test reaches. */
public class UiScreensTest extends AppTest {
	/** Opened without extras, the insurance screen shows its history tabs. */
	@Test
	public void insuranceInfoOpensWithoutExtras() {
		// setup() takes the activity through create, start and resume with no extras.
		InsuranceInfoActivity a = Robolectric.buildActivity(InsuranceInfoActivity.class).setup().get();
		// Collects the visible text of the whole window.
		String shown = Device.text(a.getWindow().getDecorView());
		assertTrue(shown, shown.contains("缴费历史"));
	}

	/** Insurance number 38 offers one choice, the whole span: 202301 to 202306 is 6 months. */
	@Test
	public void orderFor38CoversTheWholeSpan() {
		Bundle b = new Bundle();
		b.putString("insuranceNo", "38");
		b.putString("insuranceStartDate", "202301");
		b.putString("insuranceEndDate", "202306");
		InsuranceOrderCreateActivity a = Robolectric.buildActivity(InsuranceOrderCreateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InsuranceOrderCreateActivity.class).putExtras(b)).setup().get();
		// Opens the month choice dialog. Position 0 is its only item.
		a.findViewById(R.id.btn_select_payment_months).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		// Months count both ends: 202301 through 202306 is 6.
		assertEquals("6 个月", ((TextView) a.findViewById(R.id.tv_payment_months)).getText().toString());
	}

	/** The pension estimate checks the social wage growth rate as a rate (at most 100%), as it does the user's own. */
	@Test
	public void pensionAverageRateCheckedAsRate() {
		YanglaoCalculatorActivity a = Robolectric.buildActivity(YanglaoCalculatorActivity.class).setup().get();
		int[] ids = {R.id.form_view_my_salary, R.id.form_view_average_salary, R.id.form_view_payment_years,
				R.id.form_view_my_rate, R.id.form_view_average_rate, R.id.form_view_retire_age};
		// Paired by index with ids. 200 goes to the average rate and is over 100, so that field
		// fails the check.
		String[] values = {"5000", "6000", "20", "10", "200", "60"};
		for (int i = 0; i < ids.length; i++) ((MyFormView) a.findViewById(ids[i])).setText(values[i]);
		a.findViewById(R.id.btn_confirm).performClick();
		// The toast names the field that failed.
		assertEquals("社会平均工资增长率输入错误", String.valueOf(ShadowToast.getTextOfLatestToast()));
	}
}
