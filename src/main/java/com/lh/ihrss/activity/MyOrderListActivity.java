/*
 * Shows payment records in four tabs by order status. Each tab is an OrderListFragment given its
 * status code as an argument. A header button labelled for payment opens SocialNoActivity.
 */
package com.lh.ihrss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.lh.ihrss.Const;
import com.lh.ihrss.activity.base.BaseParentActivity;
import com.lh.ihrss.fragment.order.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends BaseParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_parent);
        
        // btn_right comes from the shared activity_base_parent layout and is made visible and
        // given a handler here.
        Button btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("缴费");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyOrderListActivity.this, SocialNoActivity.class);
                startActivity(intent);
            }
        });
        
        String[] titles = { "未付款", "已付款", "已完成", "已退款" };
        
        List<Fragment> pages = new ArrayList<Fragment>();
        
        for (int i = 0; i < titles.length; i++) {
            // Tab index maps to status codes 0, 1, 3, 4 (Const.ORDER_STATUS_*), as OrderListFragment
            // and the order detail read them; status 2 has no tab. The -1 is only reached if
            // titles grows without a new case.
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
            
            Fragment orderList = Fragment.instantiate(this, OrderListFragment.class.getName());
            Bundle bundle = new Bundle();
            // OrderListFragment reads the status from the orderStatus argument set in this bundle.
            bundle.putInt("orderStatus", orderStatus);
            orderList.setArguments(bundle);
            
            pages.add(orderList);
        }
        
        // setupTabs pairs pages and titles by index, so the loop must add the pages in titles
        // order.
        setupTabs("缴费记录", pages, titles);
    }
}
