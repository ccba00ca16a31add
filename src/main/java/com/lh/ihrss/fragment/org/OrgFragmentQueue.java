/*
 * Shows a live service queue, meaning the number now being handled and how many people are
 * waiting, and lets a person with a bound mobile number open the ticket screen. A `Runnable` on a
 * main-thread `Handler` starts 100 ms after `onResume`. It fetches the queue state and then posts
 * itself again every `PERIOD` ms. `onPause` removes it, so polling runs only while the fragment is
 * resumed. Each response updates the two text views created in `onCreateView`, and a non-success
 * code puts placeholder text in them.
 */
package com.lh.ihrss.fragment.org;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.handler.AsyncHttpSilentHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.activity.OrgQueueGetTicket;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.json.CommonResultMap;
import com.lh.ihrss.ui.UIUtil;

import java.util.Map;

public class OrgFragmentQueue extends Fragment
{
	private Context context;
	private View btn_get_ticket;
	private TextView queue_current_no;
	private TextView queue_total_people;

	/**
	 * Created on the main thread with the fragment, so posted runnables run on the UI thread and
	 * may touch the views.
	 */
	private Handler handler = new Handler();
	private boolean isRunning = false;
	/**
	 * Milliseconds between queue refreshes, which is 30 seconds.
	 */
	public static final int PERIOD = 30000;
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		Log.i("Queue", "resume trigged");
		// A short delay instead of a direct call; the views exist by now because `onCreateView`
		// runs before `onResume`.
		handler.postDelayed(runnable, 100);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// Removes both the pending first run and any re-posted run, which stops the 30-second
		// cycle.
		handler.removeCallbacks(runnable);
		Log.i("Queue", "pause trigged");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Kept for the request handler in `getData`, which runs outside these lifecycle methods.
		context = getActivity();
		View fragView = inflater.inflate(R.layout.frag_org_queue, container, false);

		UIUtil.fitBannerImage((ImageView)fragView.findViewById(R.id.banner_img));
		
		queue_current_no = (TextView)fragView.findViewById(R.id.queue_current_no);
		queue_total_people = (TextView)fragView.findViewById(R.id.queue_total_people);
		btn_get_ticket = fragView.findViewById(R.id.btn_get_ticket);
		
		btn_get_ticket.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The ticket screen opens only when a mobile number is bound; otherwise a short
				// toast explains why.
				if (IHRSSApp.isMobileBinded(getActivity()))
				{
					Intent i = new Intent(getActivity(), OrgQueueGetTicket.class);
					startActivity(i);
				}
				else
				{
					Toast.makeText(getActivity(), "手机预约取号功能必须先绑定手机号码", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		return fragView;
	}
	
	// Refreshes the queue status every PERIOD ms while the fragment is resumed
	private Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				// `getData` only queues an asynchronous request, so this catch sees only
				// exceptions thrown while the request is being set up.
				getData();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				handler.removeCallbacks(runnable);
			}
			Log.i("Queue", "continue wait and run.");
			// Re-posting at the end of each run keeps polling going until `onPause` removes the
			// callback.
			handler.postDelayed(this, PERIOD);
		}
	};
	
	public void getData()
	{
		// Asynchronous through ApiClient (token and area are added there); a blocking request on
		// the UI thread would fail with NetworkOnMainThreadException.
		ApiClient.post("/queue/get.do", null, new AsyncHttpSilentHandler<CommonResultMap>(context, CommonResultMap.class)
		{
			@Override
			public void process(CommonResultMap result)
			{
				Log.i("Queue", "code " + result.getCode());
				
				// A success response reads the two values from the attached map by the keys
				// "currentNo" and "queuePeople".
				if (result.getCode() == Const.SUCCESS) 
				{
					// A missing key gives null, which string concatenation prints as "null".
					Map<String, String> map = result.getAttach();
					String currentNo = map.get("currentNo");
					String totalPeople = map.get("queuePeople");
	
					queue_current_no.setText("当前正在处理" + currentNo);
					queue_total_people.setText("共" + totalPeople + "人正在排队");
				}
				else
				{
					// Any non-success code puts placeholder text in both fields.
					queue_current_no.setText("当前处理情况（暂无数据）");
					queue_total_people.setText("正在排队人数（暂无数据）");
				}
			}
		}, context);
	}
}
