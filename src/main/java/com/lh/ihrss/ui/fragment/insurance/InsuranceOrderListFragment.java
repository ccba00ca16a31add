/*
 * Shows the insurance payment orders of one status, taken from the orderStatus argument.
 * onCreateView builds the list with an inline ListItemPojoAdapter and wires row clicks, then calls
 * loadData, which fetches the whole list in one request and replaces the adapter contents. A row
 * click opens InsuranceOrderDetailActivity for a result with request code 13, and a RESULT_OK
 * return under that code triggers loadData again so the list reflects changes made on the detail
 * page.
 */
package com.lh.ihrss.ui.fragment.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.OrderItemResult;
import com.lh.ihrss.api.pojo.InsuranceOrderItemPojo;
import com.lh.ihrss.ui.activity.InsuranceOrderDetailActivity;
import com.lh.ihrss.ui.list.ListItemPojoAdapter;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 某一状态的缴费订单。参数: orderStatus(int)。点击打开订单详细，返回时重新加载（详细页可删除订单）
 */
public class InsuranceOrderListFragment extends Fragment {

    private int orderStatus;
    private ListItemPojoAdapter<InsuranceOrderItemPojo> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getInt returns 0 when the key is absent, so an omitted argument queries status 0.
        orderStatus = getArguments().getInt("orderStatus");

        View fragView = inflater.inflate(R.layout.frag_order_list, container, false);
        ListView listView = (ListView) fragView.findViewById(android.R.id.list);
        adapter = new ListItemPojoAdapter<InsuranceOrderItemPojo>(getActivity()) {
            @Override
            protected String[] getTexts(InsuranceOrderItemPojo item) {
                // Row texts: the order number as title, the status name plus the amount formatted
                // by AppUtils2 as brief, and the creation time as time.
                return new String[]{"订单号: " + item.getOrderNo(),
                        "订单状态: " + AppUtils2.getOrderStatusName(item.getOrderStatus())
                                + "    缴费金额: " + AppUtils2.formatAmount(item.getPaymentAmount()) + " 元",
                        item.getCreateTime()};
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InsuranceOrderItemPojo item = adapter.get(position);
                if (item == null) {
                    ToastUtils.show(getActivity(), R.string.no_item);
                    return;
                }
                Intent intent = new Intent(getActivity(), InsuranceOrderDetailActivity.class);
                intent.putExtra("orderNo", item.getOrderNo());
                // The request code is also put in the extras and must match the 13 checked in
                // onActivityResult.
                intent.putExtra("requestCode", 13);
                startActivityForResult(intent, 13);
            }
        });
        loadData();
        return fragView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the cancel result from a back press, leaves the list as
        // it is.
        if (requestCode == 13 && resultCode == android.app.Activity.RESULT_OK) {
            loadData();
        }
    }

    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("orderStatus", String.valueOf(orderStatus));

        ApiClient.retrofit().create(ApiStores.class)
                .get(ApiClient.ihrssApiUrl("my/payment/socialsecurity/getOrderInfoList.do"), params)
                .enqueue(new ApiCallback<OrderItemResult>(getActivity(), null, OrderItemResult.class) {
                    @Override
                    public void onSuccess(OrderItemResult result) {
                        // Clearing before adding makes every load a full replace, so reloads after
                        // returning from the detail page never duplicate rows; a null attach
                        // yields an empty list.
                        adapter.clearAll();
                        if (result.getAttach() != null) {
                            adapter.addAll(result.getAttach());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
