/*
 * Shows the signed-in person's insurance orders for one order status and opens a payment screen
 * for the tapped order. `onCreate` reads the status from the fragment arguments. `onCreateView`
 * builds the list with a loading footer and the adapter. Every `onResume` clears the adapter and
 * posts one request whose `process` callback appends the returned orders. `footView` and
 * `haveMoreData` are shared with the `AsyncHttpFootViewHandler`, which receives the footer and
 * `process`'s return value.
 */
package com.lh.ihrss.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpFootViewHandler;
import com.lh.common.util.ToastUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.OrderPaymentActivity;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.json.OrderItemResult;
import com.lh.ihrss.api.pojo.InsuranceOrderItemPojo;
import com.lh.ihrss.ui.list.MyFootView;
import com.lh.ihrss.ui.list.OrderItemAdapter;

import java.util.List;

public class OrderListFragment extends Fragment
{
	/**
	 * Footer view passed to the request handler; it is created in `onCreateView`, so `loadData`
	 * must not run before that.
	 */
	protected MyFootView footView;
	private OrderItemAdapter orderAdapter;
	/**
	 * Returned from `process`; it starts true and becomes false after any successful response,
	 * whether or not it held orders.
	 */
	protected boolean haveMoreData = true;
	/**
	 * Status filter sent to the server as text; -1 when the arguments lack "orderStatus".
	 */
	private int orderStatus = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// `getArguments()` must return a Bundle here, so the fragment has to be created with
		// arguments set.
		orderStatus = getArguments().getInt("orderStatus", -1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.frag_order_list, container, false);
		ListView listView = (ListView) rootView.findViewById(android.R.id.list);

		footView = new MyFootView(getActivity());
		// The footer starts in status 2 before any request has been sent.
		footView.setStatus(2);
		// Added as not selectable, so tapping the footer does not call the item listener.
		listView.addFooterView(footView, null, false);
		
		orderAdapter = new OrderItemAdapter(getActivity());
		listView.setAdapter(orderAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The position counts only adapter rows, since the footer sits after them; a null
				// result gets a toast instead of a screen change.
				InsuranceOrderItemPojo orderItemPojo = orderAdapter.get(position);
				if (orderItemPojo == null)
				{
					ToastUtil.show(getActivity(), "无此项目!");
				}
				else
				{
					Intent intent = new Intent(getActivity(), OrderPaymentActivity.class);
					Bundle data = new Bundle();
					// Only the order number goes to the payment screen, under the key "orderNo".
					data.putString("orderNo", orderItemPojo.getOrderNo());
					intent.putExtras(data);
					startActivity(intent);
				}
			}
		});
		
		return rootView;
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Reloading on every resume refreshes the list, for example after returning from the
		// payment screen.
		initLoadData();
	}

	public void initLoadData()
	{
		// Clearing first stops the same orders from being appended twice when the fragment resumes
		// again.
		orderAdapter.clearAll();
		orderAdapter.notifyDataSetChanged();
		loadData();
	}

	public void loadData()
	{
		RequestParams params = new RequestParams();
		params.put("idCardNo", IHRSSApp.getIdCard(getActivity()));
		// Sent as a string, so the default status becomes "-1".
		params.put("orderStatus", "" + orderStatus);
		
		ApiClient.postFullUrl(Const.url.get_order_info_list, params, 
				new AsyncHttpFootViewHandler<OrderItemResult>(getActivity(), footView, OrderItemResult.class) 
				{
					@Override
					public boolean process(OrderItemResult result) 
					{
						// On success an empty list just leaves the cleared adapter empty.
						if (result.getCode() == Const.SUCCESS) 
						{
							List<InsuranceOrderItemPojo> list = result.getAttach();
							if (list.size() > 0)
							{
								orderAdapter.addAll(list);
								orderAdapter.notifyDataSetChanged();
								haveMoreData = false;
							}
							else
							{
								haveMoreData = false;
							}
						}
						else
						{
							// A non-success code shows the server's info text and leaves
							// `haveMoreData` unchanged.
							ToastUtil.show(getActivity(), result.getInfo());
						}
						// A fresh fragment that gets a non-success code returns true here; after
						// any success it returns false.
						return haveMoreData;
					}
				}, getActivity());
	}
}
