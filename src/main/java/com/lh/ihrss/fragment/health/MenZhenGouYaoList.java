/*
 * Lists outpatient-type entries for the mzType passed in the fragment arguments. Tapping a row
 * opens CommonWebViewActivity on a detail page built from the row's id.
 */
package com.lh.ihrss.fragment.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.activity.CommonWebViewActivity;
import com.lh.ihrss.activity.MenZhenGouYaoContainerActivity;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.fragment.base.BaseList7Fragment;

public class MenZhenGouYaoList extends BaseList7Fragment {
	private String mzType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments() must be non-null here, or this line throws.
		mzType = getArguments().getString("mzType");

		return initView(inflater, container, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListItemPojo item = listAdapter.get(position);
				// A null item gets a toast and opens nothing.
				if (item == null) {
					Toast.makeText(getActivity(), "无此项目", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i = new Intent(getActivity(), CommonWebViewActivity.class);
				i.putExtra("EnableJavascript", true);
				i.putExtra("HtmlFile",
						ApiClient.ihrssApiUrl("/my/health/menzhenDetail.do?id=" + item.getId()));
				i.putExtra("SubTitle", "详细信息");
				i.putExtra("isShareable", false);
				i.putExtra("id", item.getId());
				startActivity(i);
			}
		});
	}

	@Override
	public void loadMoreData() {
		RequestParams params = new RequestParams();
		// The cast requires the host activity to be MenZhenGouYaoContainerActivity. idCardNo is
		// sent only when that activity's ic is non-null.
		if (((MenZhenGouYaoContainerActivity) getActivity()).ic != null) {
			params.put("idCardNo", ((MenZhenGouYaoContainerActivity) getActivity()).ic);
		}
		params.put("mzType", mzType);
		loadDataFullPath(ApiClient.ihrssApiUrl("/my/health/menzhenList.do"), params);
	}
}
