/*
 * Drives the news screen through the main activity in three ways. The first test pages a category
 * list with the footer's load-more button and opens an article. The second switches the city
 * spinner and back. The third customises the category tabs. Each test starts from home() and reads
 * results back from the app's views, the city values kept by IHRSSApp, and toasts.
 */
package com.lh.ihrss.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.pojo.ListItemPojo;

import org.junit.Test;

import replacement.Device;

/** Jobs 3-4: the city switch in the top bar, news by category with paging and detail, customising the categories. */
public class NewsTest extends AppTest {
	@Test
	public void pagesAndDetail() throws Exception {
		MainActivity main = home();
		ListView list = news(main, 10);
		// The footer is the adapter's last row, one past the news items, so getCount() - 1
		// addresses it.
		View foot = list.getAdapter().getView(list.getCount() - 1, null, list);
		foot.findViewById(R.id.foot_btn_load_more).performClick();
		news(main, 11);
		// The footer view taken before the second load is the one that load updates, so its
		// foot_no_more view is now visible.
		assertEquals(View.VISIBLE, foot.findViewById(R.id.foot_no_more).getVisibility());
		// Position 10 is the eleventh item, the one the second page added.
		assertEquals("南昌人社新闻第11期", ((ListItemPojo) list.getItemAtPosition(10)).getTitle());
		// Position and id 10 select the eleventh article, whose detail URL carries id=11.
		list.performItemClick(null, 10, 10);
		String page = html(Device.next(main));
		assertTrue(page, page.contains("/article/detail.do?id=11&token=") && page.contains("南昌市人力资源和社会保障局第11期工作动态"));
	}

	/** 南昌 -> 九江 -> 南昌: each pick is kept, sent as area, refreshes the quick actions and reloads the news. */
	@Test
	public void citySwitch() {
		MainActivity main = home();
		news(main, 10);
		Spinner area = main.getCurrentActivity().findViewById(R.id.btn_choose_area);
		// Index 1 of the area spinner picks the second city. The checks below cover the news
		// reload, the stored city code and the shorter quick-action list.
		area.setSelection(1);
		assertEquals("九江人社新闻：春风行动招聘会", ((ListItemPojo) news(main, 1).getItemAtPosition(0)).getTitle());
		assertEquals("jx_jj", IHRSSApp.getCityURL(main));
		assertEquals("考试查询\n关于\n", quick(main, ""));
		// In the second city the tab behind radio_button1 is refused with a toast, while
		// radio_button3 still switches to tab_news.
		main.findViewById(R.id.radio_button1).performClick();
		assertEquals("该地区不支持此功能", toast());
		main.findViewById(R.id.radio_button3).performClick();
		assertEquals("tab_news", main.getTabHost().getCurrentTabTag());
		// Index 0 brings back the first city and its five quick actions.
		area.setSelection(0);
		news(main, 10);
		assertEquals("南昌", IHRSSApp.getCity(main));
		assertEquals("考试查询\n就业招聘\n更多\n分享\n关于\n", quick(main, ""));
	}

	/** The customise screen keeps at least two categories; the news tabs then follow the choice. */
	@Test
	public void customiseCategories() throws Exception {
		MainActivity main = home();
		Activity news = main.getCurrentActivity();
		NewsCustomActivity custom = open(news, R.id.custom_btn);
		((CheckBox) custom.findViewById(1003)).setChecked(true);
		// With 1003 checked, the choice still counts fewer than two categories, so the save is
		// refused and the screen stays open.
		custom.findViewById(R.id.button).performClick();
		assertEquals("请至少选择2个分类", toast());
		assertFalse(custom.isFinishing());
		((CheckBox) custom.findViewById(1000)).setChecked(true);
		custom.findViewById(R.id.button).performClick();
		assertTrue(custom.isFinishing());
		// receiveResult hands the custom screen's result code to the news activity. The main
		// activity started after that shows the new tabs.
		shadowOf(news).receiveResult(custom.getIntent(), shadowOf(custom).getResultCode(), null);
		MainActivity again = Device.next(main);
		Device.tabs(again);
		// The rebuilt indicator shows just the two chosen categories, in order.
		assertEquals("政策\n招考\n", Device.text(again.getCurrentActivity().findViewById(R.id.indicator)));
	}
}
