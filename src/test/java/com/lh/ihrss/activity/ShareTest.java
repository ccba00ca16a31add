/*
 * Robolectric tests of sharing one user's social-security data with another, run against the
 * replacement server that AppTest provides as server. Each test sets up a share, either through
 * the share screen or by calling share.do directly with call(user, path, key, value...). It then
 * checks the result in two places: what the screens show, and what the server answers to direct
 * calls made as the viewer. In those answers, code 1 marks a refused item and 0 an allowed one.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import replacement.Device;
import replacement.ReplacementServer;

public class ShareTest extends AppTest {

	/**
	 * Jobs 19-20: sampleuser shares check-ups and pension with testuser, who finds it under "shared to me": the
	 * sharer's number, pension and check-ups open; medical and inpatient disabled on screen and refused by the server.
	 */
	@Test
	public void shareThenViewAsOther() throws Exception {
		MainMyActivity my = myTab("sampleuser");
		ShareInsureActivity s = open(my, R.id.add_share);
		type(s, R.id.et_userid, "testuser");
		((CheckBox) s.findViewById(R.id.first)).setChecked(true);
		((CheckBox) s.findViewById(R.id.fourth)).setChecked(true);
		// The save runs against the server, so the screen only finishes once the reply has come
		// back; waiting for that keeps the toast check from reading an older toast.
		s.findViewById(R.id.share).performClick();
		Device.waitFor(s::isFinishing);
		assertEquals("分享成功", toast());
		// The share is stored on the server, so testuser's my tab lists it on its own, with no
		// further step.
		MainMyActivity other = myTab("testuser");
		ListView toMe = other.findViewById(R.id.list_share_to_me);
		// Device.waitFor gives back the first non-null value, so the row is read only once the
		// list has been filled from the reply.
		assertTrue(Device.text(Device.waitFor(() -> toMe.getChildAt(0))).startsWith("来自：张三(sampleuser)\n"));
		toMe.performItemClick(toMe.getChildAt(0), 0, 0);
		LookShareInsureDetailActivity look = Device.next(other);
		ListView nos = look.findViewById(android.R.id.list);
		// Both conditions depend on replies, so this waits for btn_zyxx to turn disabled and for a
		// number row to appear before the enabled-state checks below run.
		Device.waitFor(() -> !look.findViewById(R.id.btn_zyxx).isEnabled() && nos.getChildAt(0) != null);
		assertTrue(look.findViewById(R.id.btn_tjxx).isEnabled());
		assertFalse(look.findViewById(R.id.btn_mzxx).isEnabled());
		// A disabled row is told apart by colour as well: the first TextView of each row must
		// differ in colour between the shared and unshared buttons.
		assertNotEquals(rowText(look, R.id.btn_tjxx).getCurrentTextColor(), rowText(look, R.id.btn_mzxx).getCurrentTextColor());
		nos.performItemClick(nos.getChildAt(0), 0, 0);
		InsuranceActivity ins = Device.next(look);
		Device.waitFor(() -> "基本养老保险".equals(text(ins, R.id.yanglao_title)));
		assertEquals("无医疗保险", text(ins, R.id.yiliao_title));
		// A missing listener proves the medical item cannot be opened, not merely that it reads as
		// empty.
		assertFalse(ins.findViewById(R.id.btn_yiliao).hasOnClickListeners());
		// These calls bypass the screens and use the sharer's numbers as testuser. The server must
		// refuse yigk.do and zhuyuanList.do, and insurance.do must list a single entry.
		assertEquals(1, call("testuser", "/my/shebao/yigk.do", "socialNo", "3601000001").get("code"));
		assertEquals(1, ((List<?>) call("testuser", "/my/shebao/insurance.do", "socialNo", "3601000001").get("attach")).size());
		assertEquals(1, call("testuser", "/my/health/zhuyuanList.do", "idCardNo", "360102198001010011").get("code"));
		ListView tijian = open(look, R.id.btn_tjxx).findViewById(android.R.id.list);
		// Three rows, the same count as the sharer's own check-ups in the other tests here.
		Device.waitFor(() -> tijian.getCount() == 3);
	}

	/** When the share's details fail to load, tapping a number says 无此项目 instead of crashing. */
	@Test
	public void numberTappedWithoutShareInfo() throws Exception {
		call("sampleuser", "/my/shebao/share.do", "toUserId", "testuser", "yanglao", "1");
		// Replaces the share-info reply with code 1, a message and no data, so the detail screen
		// has no share information when a number is tapped.
		server.on("/my/shebao/getShareInfoToMe.do", r -> ReplacementServer.res(1, "系统繁忙", null));
		MainMyActivity other = myTab("testuser");
		ListView toMe = other.findViewById(R.id.list_share_to_me);
		toMe.performItemClick(Device.waitFor(() -> toMe.getChildAt(0)), 0, 0);
		LookShareInsureDetailActivity look = Device.next(other);
		ListView nos = look.findViewById(android.R.id.list);
		nos.performItemClick(Device.waitFor(() -> nos.getChildAt(0)), 0, 0);
		assertEquals("无此项目", toast());
	}

	/** The other version's shared-data screen opens the sharer's check-ups, not the viewer's own. */
	@Test
	public void shareToMeOpensSharersCheckups() throws Exception {
		call("sampleuser", "/my/shebao/share.do", "toUserId", "testuser", "tijian", "1");
		login("testuser");
		Intent i = new Intent().putExtra("id", "1").putExtra("idCardNo", "360102198001010011");
		// The activity is built directly from an intent with the share id "1" and the sharer's
		// idCardNo, without going through the my tab.
		ShareToMeActivity s = Robolectric.buildActivity(ShareToMeActivity.class, i).setup().get();
		ListView tijian = open(s, R.id.btn_tjxx).findViewById(android.R.id.list);
		Device.waitFor(() -> tijian.getCount() == 3);
	}

	/**
	 * Casts the first child of the row with the given id, so it throws ClassCastException if the
	 * row is not a ViewGroup or its first child is not a TextView.
	 */
	static TextView rowText(Activity a, int row) {
		return (TextView) ((ViewGroup) a.findViewById(row)).getChildAt(0);
	}

	/** Job 19, change: the edit screen shows the share's ticks; the new ticks replace the old ones on saving. */
	@Test
	public void changeShare() throws Exception {
		call("sampleuser", "/my/shebao/share.do", "toUserId", "testuser", "tijian", "1", "yanglao", "1");
		MainMyActivity my = myTab("sampleuser");
		ListView fromMe = my.findViewById(R.id.list_share_from_me);
		fromMe.performItemClick(Device.waitFor(() -> fromMe.getChildAt(0)), 0, 0);
		ModifyShareInsureActivity m = Device.next(my);
		CheckBox yanglao = m.findViewById(R.id.fourth);
		// The ticks arrive from the server after the screen opens, so the first assertion waits
		// until fourth (pension) is ticked.
		Device.waitFor(yanglao::isChecked);
		assertTrue(((CheckBox) m.findViewById(R.id.first)).isChecked());
		yanglao.setChecked(false);
		((CheckBox) m.findViewById(R.id.fifth)).setChecked(true);
		m.findViewById(R.id.modify).performClick();
		Device.waitFor(m::isFinishing);
		// After saving, pension is refused (1) and yigk.do is allowed (0). The old ticks are
		// replaced, not merged with the new ones.
		assertEquals(1, call("testuser", "/my/shebao/ylgk.do", "socialNo", "3601000001").get("code"));
		assertEquals(0, call("testuser", "/my/shebao/yigk.do", "socialNo", "3601000001").get("code"));
	}

	/** An empty target user id is refused on the screen and by the server, an unknown one by the server. */
	@Test
	public void shareTargetRequired() throws Exception {
		login("sampleuser");
		ShareInsureActivity s = screen(ShareInsureActivity.class);
		((CheckBox) s.findViewById(R.id.first)).setChecked(true);
		s.findViewById(R.id.share).performClick();
		// The empty id is caught on the screen, so the toast is there at once; the unknown id
		// needs the server's reply, hence waitToast.
		assertEquals("请输入要分享的用户id", toast());
		type(s, R.id.et_userid, "nobody");
		s.findViewById(R.id.share).performClick();
		waitToast("用户不存在");
		// The server applies the same check on its own when toUserId is left out.
		assertEquals("请输入要分享的用户id", call("sampleuser", "/my/shebao/share.do", "tijian", "1").get("info"));
		// Neither refused attempt may leave a share behind.
		assertTrue(((List<?>) call("sampleuser", "/my/shebao/getShareUserListFromMe.do").get("attach")).isEmpty());
	}
}
