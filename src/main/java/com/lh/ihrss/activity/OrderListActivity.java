/*
 * Shows payment history as four swipeable tabs. Each tab is an OrderListFragment that gets an
 * "orderStatus" argument taken from Const. The title-bar button opens SocialNoActivity to start a
 * new payment, and the back button closes this screen.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lh.ihrss.Const;
import com.lh.ihrss.fragment.order.OrderListFragment;
import com.lh.ihrss.ui.MyPagerAdapter;
import com.lh.ihrss.ui.MyViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends FragmentActivity {
	protected MyPagerAdapter mPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		
		((TextView) findViewById(R.id.tv_title)).setText("缴费历史");
		
		Button rightBtn = (Button) findViewById(R.id.btn_save);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("缴费");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(OrderListActivity.this, SocialNoActivity.class));
			}
		});
		
		// The tab index picks the status in the switch below: 0 initial, 1 unconfirmed, 2
		// confirmed, 3 refund. A title added without a matching case would leave orderStatus at
		// -1.
		String[] titles = {"未付款", "已付款", "已完成", "已退款"};
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < titles.length; i++) {
			int orderStatus = -1;
			switch (i) {
				case 0:
					orderStatus = Const.ORDER_STATUS_INITIAL;
					break;
				case 1:
					orderStatus = Const.ORDER_STATUS_UNCONFIRMED;
					break;
				case 2:
					orderStatus = Const.ORDER_STATUS_CONFIRMED;
					break;
				case 3:
					orderStatus = Const.ORDER_STATUS_REFUND;
					break;
			}
			Fragment fragment = Fragment.instantiate(this, OrderListFragment.class.getName());

			// The status is passed through setArguments before the fragment is attached, so the
			// fragment reads it from its arguments.
			Bundle bundle = new Bundle();
			bundle.putInt("orderStatus", orderStatus);
			fragment.setArguments(bundle);

			fragments.add(fragment);
		}
		
		// The adapter receives fragments and titles in the same index order, so tab i shows
		// titles[i].
		mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, titles);

		MyViewPager mViewPager = (MyViewPager) this.findViewById(R.id.view_pager);
		mViewPager.setAdapter(mPagerAdapter);

		TabPageIndicator mIndicator = (TabPageIndicator) this.findViewById(R.id.pager_indicator);
		// TabPageIndicator builds its tabs from the pager's adapter, which is why setAdapter is
		// called first.
		mIndicator.setViewPager(mViewPager);

		ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				OrderListActivity.this.finish();
			}
		});
	}
}
