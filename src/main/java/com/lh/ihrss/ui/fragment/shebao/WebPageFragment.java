/*
 * Insurance summary page. onCreateView inflates a single TextView and at once queries the url
 * argument with socialNo, insuranceNo and insuranceCateNo as parameters, showing a progress
 * message through ApiCallback. On success each key/value pair of the result map becomes one "key :
 * value" line in the TextView. The request runs every time the view is created.
 */
package com.lh.ihrss.ui.fragment.shebao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.CommonResultMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 社保概况，每行 "名称 : 值"。参数: url（相对 ihrssApiUrl 的地址）, socialNo, insuranceNo, insuranceCateNo(int)
 */
public class WebPageFragment extends Fragment {

    private TextView briefText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View fragView = inflater.inflate(R.layout.frag_insurance_brief, container, false);
        briefText = (TextView) fragView.findViewById(R.id.brief_content);

        Map<String, String> params = new HashMap<>();
        params.put("socialNo", args.getString("socialNo"));
        params.put("insuranceNo", args.getString("insuranceNo"));
        // insuranceCateNo is an int argument and is sent as its decimal string; a missing key
        // sends "0".
        params.put("insuranceCateNo", String.valueOf(args.getInt("insuranceCateNo")));

        ApiClient.retrofit().create(ApiStores.class).get(ApiClient.ihrssApiUrl(args.getString("url")), params)
                .enqueue(new ApiCallback<CommonResultMap>(getActivity(), "正在查询...", CommonResultMap.class) {
                    @Override
                    public void onSuccess(CommonResultMap result) {
                        StringBuilder sb = new StringBuilder();
                        for (Map.Entry<String, String> en : result.getAttach().entrySet()) {
                            // A newline goes before every entry except the first, so the text has
                            // no trailing line break; e.g. {a=1, b=2} gives "a : 1\nb : 2".
                            if (sb.length() > 0) {
                                sb.append("\n");
                            }
                            sb.append(en.getKey() + " : " + en.getValue());
                        }
                        briefText.setText(sb.toString());
                    }
                });
        return fragView;
    }
}
