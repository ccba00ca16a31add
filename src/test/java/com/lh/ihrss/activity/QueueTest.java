/*
 * Covers the queue page on the guide tab: the hall's queue numbers, and phone tickets that need a
 * bound mobile and stop after five a day. queueTab logs in first, then switches to tab 1 and
 * returns the view of OrgFragmentQueue. Each test therefore sees the queue page as the chosen
 * user.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lh.ihrss.fragment.org.OrgFragmentQueue;

import org.junit.Test;

import java.time.Duration;

import replacement.Device;

/** Job 25 from the guide tab: the hall's queue numbers; phone tickets (bound mobile, five a day). */
public class QueueTest extends AppTest {
	View queueTab(MainOrgActivity main, String user) {
		login(user);
		main.setCurrentTab(1);
		return Device.fragment(main, OrgFragmentQueue.class).getView();
	}

	@Test
	public void queueNumbersShown() {
		View tab = queueTab(guideTab(), "testuser");
		// Advancing the main looper by 100 ms runs work posted with a delay before the text is
		// polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Device.waitFor(() -> Device.text(tab).contains("当前正在处理A023\n共12人正在排队"));
	}

	@Test
	public void ticketsFiveADay() throws Exception {
		MainOrgActivity main = guideTab();
		OrgQueueGetTicket ticket = open(main, queueTab(main, "sampleuser"), R.id.btn_get_ticket);
		TextView info = ticket.findViewById(R.id.queue_info);
		Device.waitFor(() -> info.getText().toString().equals("您现在没有验证码，请点击获取按钮。"));
		for (int i = 0; i < 5; i++) {
			String before = info.getText().toString();
			ticket.findViewById(R.id.btn_get_ticket).performClick();
			// before is captured on each round, so the wait ends only when this click's answer
			// replaces the previous text.
			Device.waitFor(() -> !info.getText().toString().equals(before));
			// The shown code must be the one the server last sent by SMS to the bound mobile.
			assertTrue(info.getText().toString().startsWith("您的验证码为：" + server.smsCode("13800000001") + "\n过期时间为："));
		}
		// The sixth click of the day is refused.
		ticket.findViewById(R.id.btn_get_ticket).performClick();
		waitToast("手机预约取号失败： 每天最多取号5次");
	}

	@Test
	public void ticketNeedsBoundMobile() {
		MainOrgActivity main = guideTab();
		queueTab(main, "testuser").findViewById(R.id.btn_get_ticket).performClick();
		assertEquals("手机预约取号功能必须先绑定手机号码", toast());
		// The refusal starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
