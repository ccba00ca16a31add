/*
 * Lets the user pick one of their social security numbers, then lists the insurance entries that
 * can be paid for it and opens InsuranceOrderCreateActivity when one is tapped. onCreate binds
 * views and calls loadSocialNumbers; its response builds a choice dialog, selects the first number
 * and calls loadInsuranceTypes, as every later choice does too. loadInsuranceTypes keeps entries
 * with status code 0001 and sorts them by category: categories 1 and 3 become rows in
 * yanglaoLayout and yiliaoLayout, categories 2, 4 and 5 each bind one button, and groups with no
 * entry are hidden. socialNo and socialName hold the current choice for openOrderCreate.
 */
package com.lh.ihrss.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lh.ihrss.activity.R;
import com.lh.ihrss.api.ApiCallback;
import com.lh.ihrss.api.ApiClient;
import com.lh.ihrss.api.ApiStores;
import com.lh.ihrss.api.json.PaymentInsuranceResult;
import com.lh.ihrss.api.json.PaymentSocialNoResult;
import com.lh.ihrss.api.json.Result;
import com.lh.ihrss.api.pojo.PaymentInsurancePojo;
import com.lh.ihrss.api.pojo.PaymentSocialNoPojo;
import com.lh.ihrss.ui.activity.base.BaseActivity;
import com.lh.ihrss.util.AppUtils2;
import com.lh.ihrss.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社保缴费页面
 */

public class InsurancePaymentActivity extends BaseActivity {

    private View yanglaoButton;
    private View yiliaoButton;
    private View gongshangButton;
    private View shengyuButton;
    private View shiyeButton;
    private LinearLayout yanglaoLayout;
    private LinearLayout yiliaoLayout;
    private TextView socialNumberText;
    /**
     * Stays null until the number list loads with at least one entry, and the select button
     * ignores taps until then.
     */
    private AlertDialog socialNoDialog;
    private String socialNo;
    private String socialName;

    /**
     * 加载个人编号
     */
    private void loadSocialNumbers() {
        // No parameters are sent; the response alone decides which numbers are offered.
        Map<String, String> params = new HashMap<>();
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        apiStores.get(ApiClient.ihrssApiUrl("my/payment/socialsecurity/getPersonInfoList.do"), params)
                .enqueue(new ApiCallback(this, "正在加载社保编号...", PaymentSocialNoResult.class) {

            @Override
            public void onSuccess(Result data) {
                handleResult((PaymentSocialNoResult) data);
            }

            public void handleResult(PaymentSocialNoResult result) {

                final List<PaymentSocialNoPojo> pojos = result.getAttach();
                // With no numbers the dialog is never built and no insurance types load, so the
                // screen keeps its initial views.
                if (pojos == null || pojos.size() == 0) {
                    ToastUtils.show(InsurancePaymentActivity.this, "个人编号为空");
                    return;
                }

                int size = pojos.size();
                // socialNos, labels and pojos share indexes, so the dialog position picks the same
                // entry from all three. Each label is the number, two spaces, then the name.
                final List<String> socialNos = new ArrayList<>(size);
                final List<String> labels = new ArrayList<>(size);

                for (PaymentSocialNoPojo pojo:pojos) {
                    socialNos.add(pojo.getSocialNo());
                    labels.add(pojo.getSocialNo() + "  " + pojo.getSocialName());
                }

                // Built but not shown; the select button shows it later. Item 0 starts checked to
                // match the preselection below, and a choice sets the current number and reloads
                // its insurance types.
                socialNoDialog = new AlertDialog.Builder(InsurancePaymentActivity.this)
                        .setSingleChoiceItems(labels.toArray(new String[size]), 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                socialNo = socialNos.get(which);
                                socialName = pojos.get(which).getSocialName();
                                socialNumberText.setText("编号: " + labels.get(which));
                                dialog.dismiss();
                                loadInsuranceTypes();
                            }
                        }).create();

                // The first number is chosen automatically, so types load without any user action.
                socialNo = socialNos.get(0);
                socialName = pojos.get(0).getSocialName();
                socialNumberText.setText("编号: " + labels.get(0));
                loadInsuranceTypes();
            }
        });
    }

    /**
     * 加载参保险种
     */
    private void loadInsuranceTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("socialNo", socialNo);
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        apiStores.get(ApiClient.ihrssApiUrl("my/payment/socialsecurity/getSocialInfoList.do"), params)
                .enqueue(new ApiCallback(this, "正在加载参保险种...", PaymentInsuranceResult.class) {

            @Override
            public void onSuccess(Result data) {
                handleResult((PaymentInsuranceResult) data);
            }

            public void handleResult(PaymentInsuranceResult result) {

                List<PaymentInsurancePojo> pojos = result.getAttach();
                // An empty list goes on as one without items, so the views of an earlier number's
                // load are hidden below.
                if (pojos == null || pojos.size() == 0) {
                    ToastUtils.show(InsurancePaymentActivity.this, "参保险种为空");
                    pojos = new ArrayList<>();
                }

                // Each flag records whether its category got at least one entry in this response,
                // and decides what is hidden after the loop.
                boolean hasYanglao = false;
                boolean hasYiliao = false;
                boolean hasGongshang = false;
                boolean hasShengyu = false;
                boolean hasShiye = false;

                for (final PaymentInsurancePojo pojo:pojos) {
                    // 只保留0001标识的险种
                    if (!"0001".equals(pojo.getStautsCode())) {
                        continue;
                    }

                    // Categories outside 1 to 5 are skipped.
                    switch (pojo.getInsuranceCateNo()) {
                        case 1: {
                            // The flag is passed before it is set, so only the first category 1
                            // entry clears rows left from an earlier number. With two such
                            // entries, the first clears the layout and adds a row, the second only
                            // appends.
                            addPensionItem(pojo, hasYanglao);
                            hasYanglao = true;
                            break;
                        }
                        case 2: {
                            hasShiye = true;
                            bindInsuranceItem(shiyeButton, pojo);
                            break;
                        }
                        case 3: {
                            addMedicalItem(pojo, hasYiliao);
                            hasYiliao = true;
                            break;
                        }
                        case 4: {
                            hasGongshang = true;
                            bindInsuranceItem(gongshangButton, pojo);
                            break;
                        }
                        case 5: {
                            hasShengyu = true;
                            bindInsuranceItem(shengyuButton, pojo);
                            break;
                        }
                    }
                }

                // Groups present in this response were made visible by bindInsuranceItem or the
                // add methods, so hiding only the absent ones resets visibility when the number
                // changes. Rows from an earlier load stay in a hidden pension or medical layout
                // until that group is filled again.
                if (!hasYanglao) {
                    yanglaoButton.setVisibility(View.GONE);
                    yanglaoLayout.setVisibility(View.GONE);
                }

                if (!hasYiliao) {
                    yiliaoButton.setVisibility(View.GONE);
                    yiliaoLayout.setVisibility(View.GONE);
                }

                if (!hasShengyu) {
                    shengyuButton.setVisibility(View.GONE);
                }

                if (!hasGongshang) {
                    gongshangButton.setVisibility(View.GONE);
                }

                if (!hasShiye) {
                    shiyeButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the button and replaces its click listener, so when a response holds two entries of
     * the same category, the later entry is the one that opens.
     */
    public void bindInsuranceItem(View button, final PaymentInsurancePojo pojo) {
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrderCreate(pojo);
            }
        });
    }

    /**
     * Copies the current number and name plus the entry's fields into the extras for
     * InsuranceOrderCreateActivity. The category number is sent as text, so 3 becomes "3", and
     * statusCode is read from getStautsCode.
     */
    public void openOrderCreate(PaymentInsurancePojo pojo) {
        Bundle bundle = new Bundle();
        bundle.putString("socialNo", socialNo);
        bundle.putString("socialName", socialName);
        bundle.putString("insuranceCateNo", "" + pojo.getInsuranceCateNo());
        bundle.putString("insuranceNo", pojo.getInsuranceNo());
        bundle.putString("insuranceName", pojo.getInsuranceName());
        bundle.putString("insuranceStartDate", pojo.getInsuranceStartDate());
        bundle.putString("insuranceEndDate", pojo.getInsuranceEndDate());
        bundle.putString("areaCode", pojo.getAreaCode());
        bundle.putString("areaName", pojo.getAreaName());
        bundle.putString("statusCode", pojo.getStautsCode());
        bundle.putString("statusInfo", pojo.getStatusInfo());
        AppUtils2.startActivity(this, bundle, InsuranceOrderCreateActivity.class);
    }

    /**
     * Shows the group and clears old rows only when hasPension is false, then appends one row
     * naming the entry; tapping that row opens order creation for this entry.
     */
    public void addPensionItem(final PaymentInsurancePojo pojo, boolean hasPension) {

        if (!hasPension) {
            yanglaoButton.setVisibility(View.VISIBLE);
            yanglaoLayout.setVisibility(View.VISIBLE);
            yanglaoLayout.removeAllViews();
        }

        View itemView = LayoutInflater.from(this).inflate(R.layout.view_insurance_subitem, null);
        ((TextView) itemView.findViewById(R.id.tv_insurance_name)).setText(pojo.getInsuranceName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrderCreate(pojo);
            }
        });
        yanglaoLayout.addView(itemView);
    }

    /**
     * Same steps as addPensionItem, for the category 3 group in yiliaoLayout.
     */
    public void addMedicalItem(final PaymentInsurancePojo pojo, boolean hasMedical) {

        if (!hasMedical) {
            yiliaoButton.setVisibility(View.VISIBLE);
            yiliaoLayout.setVisibility(View.VISIBLE);
            yiliaoLayout.removeAllViews();
        }

        View itemView = LayoutInflater.from(this).inflate(R.layout.view_insurance_subitem, null);
        ((TextView) itemView.findViewById(R.id.tv_insurance_name)).setText(pojo.getInsuranceName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrderCreate(pojo);
            }
        });
        yiliaoLayout.addView(itemView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_payment);

        // 设置标题
        ((TextView) findViewById(R.id.tv_title)).setText("社保缴费");

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Before the number list loads, or when it came back empty, tapping does nothing.
        findViewById(R.id.btn_select_social_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (socialNoDialog == null) {
                    return;
                }
                socialNoDialog.show();
            }
        });

        // Bound before loadSocialNumbers because its callback and the methods it calls use these
        // views.
        yanglaoLayout = (LinearLayout) findViewById(R.id.layout_yanglao);
        yiliaoLayout = (LinearLayout) findViewById(R.id.layout_yiliao);
        socialNumberText = (TextView) findViewById(R.id.tv_social_number);
        yanglaoButton = findViewById(R.id.btn_yanglao);
        yiliaoButton = findViewById(R.id.btn_yiliao);
        gongshangButton = findViewById(R.id.btn_gongshang);
        shengyuButton = findViewById(R.id.btn_shengyu);
        shiyeButton = findViewById(R.id.btn_shiye);

        loadSocialNumbers();


    }
}
