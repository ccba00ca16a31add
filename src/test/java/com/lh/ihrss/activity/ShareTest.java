package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static replacement.Device.type;

import android.widget.CheckBox;
import android.widget.ListView;

import com.lh.ihrss.IHRSSApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import replacement.Device;
import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = new ReplacementServer().start().useAsProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The server's reply to this user's call of an /ihrss/api path. */
	Map<?, ?> call(String user, String path, String... kv) throws Exception {
		ReplacementServer.Req q = new ReplacementServer.Req();
		q.user = server.account(user);
		for (int i = 0; i < kv.length; i += 2) q.p.put(kv[i], kv[i + 1]);
		return (Map<?, ?>) server.handlers.get("/ihrss/api" + path).handle(q);
	}

	/**
	 * Jobs 19-20: sampleuser shares check-ups and pension with testuser, who finds it under "shared to me": the
	 * sharer's number, pension and check-ups open; medical and inpatient disabled on screen and refused by the server.
	 */
	@Test
	public void shareThenViewAsOther() throws Exception {
		MainMyActivity my = MyTabTest.open(server, "sampleuser");
		my.findViewById(R.id.add_share).performClick();
		ShareInsureActivity s = Device.next(my);
		type(s, R.id.et_userid, "testuser");
		((CheckBox) s.findViewById(R.id.first)).setChecked(true);
		((CheckBox) s.findViewById(R.id.fourth)).setChecked(true);
		s.findViewById(R.id.share).performClick();
		Device.waitFor(s::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		MainMyActivity other = MyTabTest.open(server, "testuser");
		ListView toMe = other.findViewById(R.id.list_share_to_me);
		assertTrue(Device.text(Device.waitFor(() -> toMe.getChildAt(0))).startsWith("来自：张三(sampleuser)\n"));
		toMe.performItemClick(toMe.getChildAt(0), 0, 0);
		LookShareInsureDetailActivity look = Device.next(other);
		ListView nos = look.findViewById(android.R.id.list);
		Device.waitFor(() -> !look.findViewById(R.id.btn_zyxx).isEnabled() && nos.getChildAt(0) != null);
		assertTrue(look.findViewById(R.id.btn_tjxx).isEnabled());
		assertFalse(look.findViewById(R.id.btn_mzxx).isEnabled());
		nos.performItemClick(nos.getChildAt(0), 0, 0);
		InsuranceActivity ins = Device.next(look);
		Device.waitFor(() -> "基本养老保险".equals(InsuranceTest.text(ins, R.id.yanglao_title)));
		assertEquals("无医疗保险", InsuranceTest.text(ins, R.id.yiliao_title));
		assertFalse(ins.findViewById(R.id.btn_yiliao).hasOnClickListeners());
		assertEquals(1, call("testuser", "/my/shebao/yigk.do", "socialNo", "3601000001").get("code"));
		assertEquals(1, call("testuser", "/my/health/zhuyuanList.do", "idCardNo", "360102198001010011").get("code"));
		look.findViewById(R.id.btn_tjxx).performClick();
		ListView tijian = Device.next(look).findViewById(android.R.id.list);
		Device.waitFor(() -> tijian.getCount() == 3);
	}

	/** Job 19, change: the edit screen shows the share's ticks; the new ticks replace the old ones on saving. */
	@Test
	public void changeShare() throws Exception {
		call("sampleuser", "/my/shebao/share.do", "toUserId", "testuser", "tijian", "1", "yanglao", "1");
		MainMyActivity my = MyTabTest.open(server, "sampleuser");
		ListView fromMe = my.findViewById(R.id.list_share_from_me);
		fromMe.performItemClick(Device.waitFor(() -> fromMe.getChildAt(0)), 0, 0);
		ModifyShareInsureActivity m = Device.next(my);
		CheckBox yanglao = m.findViewById(R.id.fourth);
		Device.waitFor(yanglao::isChecked);
		assertTrue(((CheckBox) m.findViewById(R.id.first)).isChecked());
		yanglao.setChecked(false);
		((CheckBox) m.findViewById(R.id.fifth)).setChecked(true);
		m.findViewById(R.id.modify).performClick();
		Device.waitFor(m::isFinishing);
		assertEquals(1, call("testuser", "/my/shebao/ylgk.do", "socialNo", "3601000001").get("code"));
		assertEquals(0, call("testuser", "/my/shebao/yigk.do", "socialNo", "3601000001").get("code"));
	}

	/** An empty target user id is refused on the screen and by the server, an unknown one by the server. */
	@Test
	public void shareTargetRequired() throws Exception {
		IHRSSApp.loginSuccess(RuntimeEnvironment.getApplication(), server.loginMap(server.account("sampleuser")));
		ShareInsureActivity s = Robolectric.buildActivity(ShareInsureActivity.class).setup().get();
		((CheckBox) s.findViewById(R.id.first)).setChecked(true);
		s.findViewById(R.id.share).performClick();
		assertEquals("请输入要分享的用户id", ShadowToast.getTextOfLatestToast());
		type(s, R.id.et_userid, "nobody");
		s.findViewById(R.id.share).performClick();
		Device.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("请输入要分享的用户id", call("sampleuser", "/my/shebao/share.do", "tijian", "1").get("info"));
		assertTrue(((List<?>) call("sampleuser", "/my/shebao/getShareUserListFromMe.do").get("attach")).isEmpty());
	}
}
