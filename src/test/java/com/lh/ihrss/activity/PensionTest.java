package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import replacement.Device;

/**
 * Job 18: the pension estimate and its input checks.
 */
public class PensionTest extends AppTest {
	/** The estimate screen from the my tab, with the defaults getCalculateConfig.do gave. */
	YangLaoCaculateActivity calculator() throws Exception {
		MainMyActivity my = myTab("sampleuser");
		YangLaoCaculateActivity y = open(my, R.id.btn_ylcs);
		// An empty retire age means getCalculateConfig.do has not answered yet.
		Device.waitFor(() -> !text(y, R.id.et_retire_age).isEmpty());
		return y;
	}

	/**
	 * Presses calculate and waits for the toast, whether the form or the server refuses.
	 */
	void calculate(YangLaoCaculateActivity y, String toast) {
		y.findViewById(R.id.button).performClick();
		waitToast(toast);
	}

	/** Job 18: the person's base and retire age as defaults; the server's estimate in the result dialog. */
	@Test
	public void estimateFromDefaults() throws Exception {
		YangLaoCaculateActivity y = calculator();
		assertEquals("5200", text(y, R.id.et_my_salary));
		assertEquals("6000", text(y, R.id.et_ave_salary));
		assertEquals("60", text(y, R.id.et_retire_age));
		y.findViewById(R.id.button).performClick();
		// Matching on the title skips any progress dialog shown meanwhile.
		AlertDialog d = Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "养老金测算结果".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())
				? ShadowAlertDialog.getLatestAlertDialog() : null);
		// (?s) lets .* span the lines between the first and last result lines.
		assertTrue(shadowOf(d).getMessage().toString().matches("(?s)退休时社会平均工资:[\\d.]+元\n.*\n月养老金合计:[\\d.]+元/月"));
	}

	/** The range checks with their messages, a non-number, and the server refusing a retire age already past. */
	@Test
	public void inputsRefused() throws Exception {
		YangLaoCaculateActivity y = calculator();
		// 14 years is refused; the 20 that follows passes.
		type(y, R.id.et_pay_years, "14");
		calculate(y, "缴费年限输入错误");
		type(y, R.id.et_pay_years, "20");
		type(y, R.id.et_ave_salary, "100000000");
		calculate(y, "社会平均工资输入错误");
		type(y, R.id.et_ave_salary, "6000");
		type(y, R.id.et_my_rate, "0");
		calculate(y, "我的工资增长率输入错误");
		// 5.5 is refused as a format error, not a range error.
		type(y, R.id.et_my_rate, "5.5");
		calculate(y, "填写内容的格式不正确");
		type(y, R.id.et_my_rate, "5");
		// Only the server catches a retire age below the current age.
		type(y, R.id.et_retire_age, "30");
		calculate(y, "计算失败, 退休年龄不能小于当前年龄");
	}
}
