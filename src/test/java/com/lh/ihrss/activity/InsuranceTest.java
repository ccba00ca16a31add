/*
 * Follows the first social number on the my tab into the insurance overview, and from there into
 * the pension screen with its tabs. overview waits for the pension title text, which fills in only
 * after the server replies. The kind test then pages the paid-history list and toggles the
 * expansion of one row.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lh.ihrss.fragment.insurance.PayedHistoryListFragment;
import com.lh.ihrss.ui.list.MyFootView;

import org.junit.Test;

import replacement.Device;

public class InsuranceTest extends AppTest {
	/** The overview of the first social number on the user's my tab, once loaded. */
	static InsuranceActivity overview(MainMyActivity my) throws Exception {
		ListView l = my.findViewById(android.R.id.list);
		// Clicking row 0 with its own view starts the overview, which Device.next takes.
		l.performItemClick(l.getChildAt(0), 0, 0);
		InsuranceActivity ins = Device.next(my);
		Device.waitFor(() -> !text(ins, R.id.yanglao_title).isEmpty());
		return ins;
	}

	/** Job 15: company, kind names and tips from the contributions; the kind the person lacks is disabled. */
	@Test
	public void overviewOfFiveKinds() throws Exception {
		InsuranceActivity ins = overview(myTab("sampleuser"));
		assertEquals("编号：3601000001", text(ins, R.id.insurance_no));
		assertEquals("单位：南昌市红谷滩信息技术有限公司", text(ins, R.id.insurance_company));
		assertEquals("基本养老保险", text(ins, R.id.yanglao_title));
		assertEquals("缴费月数:60月\n账户储蓄额22608.00元", text(ins, R.id.yanglao_tip));
		assertEquals("账户余额:8478.00元", text(ins, R.id.yiliao_tip));
		assertEquals("失业保险", text(ins, R.id.shiye_title));
		// A kind the person lacks gets a "无…" title; the next two lines check that its button has
		// no click listener while work injury keeps one.
		assertEquals("无生育保险", text(ins, R.id.shengyu_title));
		assertFalse(ins.findViewById(R.id.btn_shengyu).hasOnClickListeners());
		assertTrue(ins.findViewById(R.id.btn_gongshang).hasOnClickListeners());
	}

	/** Job 16: pension opens its tabs; the brief comes from ylgk.do; paid history pages by 10; a row expands and collapses. */
	@Test
	public void kindTabsPageAndExpand() throws Exception {
		InsuranceActivity ins = overview(myTab("sampleuser"));
		InsuranceContainerActivity c = open(ins, R.id.btn_yanglao);
		View screen = c.getWindow().getDecorView();
		Device.waitFor(() -> Device.text(screen).contains("个人账户存储额 : 22608.00\n参保状态 : 正常参保\n首次参保年月 : 201907"));
		// The tab titles must appear in this order, one per line.
		assertTrue(Device.text(screen).contains("概况\n缴费\n待遇\n发放\n基数\n"));
		View pay = Device.fragment(c, PayedHistoryListFragment.class).getView();
		ListView l = pay.findViewById(android.R.id.list);
		// 11 is 10 rows plus the footer; after the footer's load-more button runs, 21 is 20 rows
		// plus the footer, so pages hold 10.
		Device.waitFor(() -> l.getCount() == 11);
		((MyFootView) l.getAdapter().getView(10, null, l)).getBtnLoadMore().performClick();
		Device.waitFor(() -> l.getCount() == 21);
		// Polls until child 0 is laid out before its content view is read.
		TextView row = Device.waitFor(() -> l.getChildAt(0)).findViewById(R.id.content);
		assertTrue(row.getText().toString().startsWith("缴费年月 : 202406\n缴费基数 : 5200\n个人缴纳 : 416.00\n单位缴纳 : 832.00"));
		// The first click expands the row to 100 max lines; the second collapses it back to 2.
		l.performItemClick(l.getChildAt(0), 0, 0);
		assertEquals(100, row.getMaxLines());
		l.performItemClick(l.getChildAt(0), 0, 0);
		assertEquals(2, row.getMaxLines());
	}
}
