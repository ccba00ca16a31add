/*
 * Fetches a pension-insurance summary for the socialNo argument and shows it as text in a single
 * TextView. The request is sent from onCreateView, so it runs again whenever the view is
 * recreated. The response handler fills briefText, which must already be bound before the request
 * is made. On success each key/value pair of the returned map becomes one line; otherwise a fixed
 * failure message is shown.
 */
package com.lh.ihrss.fragment.insurance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.Const;
import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.json.CommonResultMap;

import java.util.Map;

public class YangLaoBriefFragment extends Fragment {

	private String insuranceCateNo;
	private String insuranceNo;
	private String socialNo;

	private TextView briefText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		insuranceCateNo = getArguments().getString("insuranceCateNo");
		insuranceNo = getArguments().getString("insuranceNo");
		socialNo = getArguments().getString("socialNo");

		View fragView = inflater.inflate(R.layout.frag_insurance_brief, container, false);
		briefText = (TextView) fragView.findViewById(R.id.brief_content);

		RequestParams params = new RequestParams();
		// Of the three argument values, only socialNo is sent with this request.
		params.put("socialNo", socialNo);

		ApiClient.postFullUrl(ApiClient.shebaoApiUrl("/ylgk.do"), params,
				new AsyncHttpWithProgressHandler<CommonResultMap>(getActivity(), "正在查询养老保险概况……", CommonResultMap.class) {

					@Override
					public void process(CommonResultMap result) {

						if (result.getCode() == Const.SUCCESS) {
							Map<String, String> data = result.getAttach();
							StringBuffer sb = new StringBuffer();
							// Lines appear in the map's iteration order.
							for (Map.Entry<String, String> en : data.entrySet()) {
								// The newline is added only before the second and later entries,
								// so {a=1, b=2} becomes "a : 1\nb : 2" with no trailing newline.
								if (sb.length() > 0) {
									sb.append("\n");
								}
								sb.append(en.getKey() + " : " + en.getValue());
							}
							briefText.setText(sb.toString());
						} else {
							// A non-success code replaces the content with a fixed failure
							// message; the server's own info text is not shown.
							briefText.setText("获取数据失败！");
						}
					}
				}, getActivity());

		return fragView;
	}

}
