/*
 * Shows the signed-in user's profile, social-insurance numbers and insurance-sharing lists, and
 * sends each service button either to its screen or, when nobody is logged in, to LoginActivity
 * for a result. onCreate binds the views and click handlers, including those set up in initShare.
 * onResume then calls init, which reads login and privilege state from IHRSSApp, shows or hides
 * sections and starts three server queries. Each query's process callback replaces its list
 * adapter and scrolls the page back to the top. A successful return with the login or bind request
 * code runs init again.
 */
package com.lh.ihrss.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lh.common.asynchttp.RequestParams;
import com.lh.common.asynchttp.handler.AsyncHttpWithProgressHandler;
import com.lh.common.util.StrUtil;
import com.lh.ihrss.ApiClient;
import com.lh.ihrss.IHRSSApp;
import com.lh.ihrss.api.json.ListItemPojoResult;
import com.lh.ihrss.api.json.ListKeyValueResult;
import com.lh.ihrss.api.pojo.KeyValue;
import com.lh.ihrss.api.pojo.ListItemPojo;
import com.lh.ihrss.ui.UIUtil;
import com.lh.ihrss.ui.list.ListItem_5_Adapter;
import com.lh.ihrss.ui.list.ShareUserListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainMyActivity extends FragmentActivity {

    // 用户名
    private TextView mtv_username;
    // 身份证号
    private TextView mtv_idcard_no;
    // 手机号
    private TextView mtv_mobile;
    // 社保列表
    protected ListView listView;
    /**
     * Rebuilt on each successful social-number query; notLoginViewSetup empties it after logout,
     * and the item click handler reads entries from it by position.
     */
    protected ListItem_5_Adapter listAdapter;
    // 社保编号集合
    private List<KeyValue> socialNos;

    // 参保信息
    private View my_info;

    // 登陆的请求码
    private int requestCodeForLogin = 1;

    // 绑定手机号的请求码
    private int requestCodeForBind = 2;

    // convertDp
    private int padding = 10;

    /**
     * Outer scroll container; each loader scrolls it back to the top after filling a list.
     */
    protected ScrollView mainScrollView;

    //分享
    private View share;
    /**
     * Each share list gets an empty placeholder adapter in initShare, which its loader replaces
     * with one holding the server's items.
     */
    private ListView list_share_from_me;
    ShareUserListAdapter list_share_from_me_adapter;
    private ListView list_share_to_me;
    ShareUserListAdapter list_share_to_me_adapter;
    private View addShare;
    private TextView noShareFromMe;
    private TextView noShareToMe;
    /**
     * Assigned in initShare rather than directly in onCreate; init always sets its visibility, so
     * initShare must run before the first onResume.
     */
    private View record;

    /**
     * Payment button; init shows it only for a logged-in user with super privilege.
     */
    private View payment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my);

        ImageView banner = (ImageView) findViewById(R.id.banner_img);

        UIUtil.fitBannerImage2(banner);
        mainScrollView = (ScrollView) findViewById(R.id.main_scroll_view);
        // Ten density-independent pixels converted to whole pixels, e.g. a density of 3.0 gives
        // 30.
        padding = Math.round(10 * IHRSSApp.SCREEN_DENSITY);

        mtv_username = (TextView) findViewById(R.id.user_name);
        mtv_idcard_no = (TextView) findViewById(R.id.id_card_no);
        mtv_mobile = (TextView) findViewById(R.id.mobile);

        listView = (ListView) findViewById(android.R.id.list);
        my_info = findViewById(R.id.my_info);
        share = findViewById(R.id.share);

        TextView btn_setting = (TextView) findViewById(R.id.btn_setting);
        btn_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMyActivity.this, SettingsActivity.class);
                startActivity(i);
            }
        });

        // 养老测算
        findViewById(R.id.btn_ylcs).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A user who is not logged in goes to LoginActivity with the login request code,
                // so onActivityResult re-runs init once they sign in; the other gated buttons
                // below follow the same pattern.
                if (!IHRSSApp.isLogined(MainMyActivity.this)) {
                    Intent i = new Intent(MainMyActivity.this, LoginActivity.class);
                    startActivityForResult(i, requestCodeForLogin);
                } else {
                    Intent i = new Intent(MainMyActivity.this, YangLaoCaculateActivity.class);
                    startActivity(i);
                }
            }
        });

        // 体检信息
        findViewById(R.id.btn_tjxx).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!IHRSSApp.isLogined(MainMyActivity.this)) {
                    Intent i = new Intent(MainMyActivity.this, LoginActivity.class);
                    startActivityForResult(i, requestCodeForLogin);
                } else {
                    Intent i = new Intent(MainMyActivity.this, HealthList.class);
                    // HealthList receives healthType 1 here and 3 from the inpatient button; the
                    // outpatient button sends 2 to a different screen.
                    i.putExtra("healthType", 1);
                    startActivity(i);
                }
            }
        });
        // 门诊信息
        findViewById(R.id.btn_mzxx).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!IHRSSApp.isLogined(MainMyActivity.this)) {
                    Intent i = new Intent(MainMyActivity.this, LoginActivity.class);
                    startActivityForResult(i, requestCodeForLogin);
                } else {
                	// Outpatient opens MenZhenGouYaoContainerActivity instead of HealthList, still
                	// passing a healthType of 2.
                	Intent i = new Intent( MainMyActivity.this, MenZhenGouYaoContainerActivity.class );
                  	 i.putExtra("healthType", 2);
                  	 startActivity(i);
                }
            }
        });
        // 住院信息
        findViewById(R.id.btn_zyxx).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!IHRSSApp.isLogined(MainMyActivity.this)) {
                    Intent i = new Intent(MainMyActivity.this, LoginActivity.class);
                    startActivityForResult(i, requestCodeForLogin);
                } else {
                    Intent i = new Intent(MainMyActivity.this, HealthList.class);
                    i.putExtra("healthType", 3);
                    startActivity(i);
                }
            }
        });

        // Kept in a field because init toggles its visibility on every resume.
        payment = findViewById(R.id.btn_sbjf);

        // 社保缴费
        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!IHRSSApp.isLogined(MainMyActivity.this)) {
                    Intent i = new Intent(MainMyActivity.this, LoginActivity.class);
                    startActivityForResult(i, requestCodeForLogin);
                } else {
                    startActivity(new Intent(MainMyActivity.this, OrderListActivity.class));
                }
            }
        });

        // Must run in onCreate, because it assigns record, which init dereferences on every
        // onResume.
        initShare();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, so a login or logout done in another activity shows
        // up here.
        init();
    }

    /**
     * Branches only on IHRSSApp state. When logged out it hides share, record and payment. When
     * logged in it fills the profile, starts the social-number and both share queries, and shows
     * payment with super privilege. Record is shown only when isOpenVPR is also true.
     */
    public void init() {
        if (!IHRSSApp.isLogined(this)) {
            // 未登陆的状态
            notLoginViewSetup();
            share.setVisibility(View.GONE);
            record.setVisibility(View.GONE);
            payment.setVisibility(View.GONE);
        } else {
            loginedSetup();
            // The query uses the stored identity card, the same value loginedSetup shows masked.
            loadSocialInfo(IHRSSApp.getIdCard(MainMyActivity.this));
            share.setVisibility(View.VISIBLE);
            loadShareUserListFromMe();
            loadShareUserListToMe();
            if (IHRSSApp.hasSuperPrivilege(this)) {
                if (IHRSSApp.isOpenVPR(this))
                    record.setVisibility(View.VISIBLE);
                else
                    record.setVisibility(View.GONE);
                payment.setVisibility(View.VISIBLE);
            } else {
                record.setVisibility(View.GONE);
                payment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置用户信息。
     *
     * @Func_Name: loginedSetup
     */
    private void loginedSetup() {

        // The identity card and mobile number are masked through StrUtil before display; the
        // mobile line also gets a bound or unbound marker from isMobileBinded.
        mtv_username.setText("姓  名：" + IHRSSApp.getRealname(MainMyActivity.this));
        mtv_idcard_no.setText("身份证：" + StrUtil.maskIdCard(IHRSSApp.getIdCard(MainMyActivity.this)));
        // 手机号有可能要处理, 显示**
        mtv_mobile
                .setText("手机号：" + StrUtil.maskMobile(IHRSSApp.getMobile(MainMyActivity.this)) + (IHRSSApp.isMobileBinded(MainMyActivity.this) ? "(已绑定)" : "(未绑定)"));
        // Removes the login-prompt listener set by notLoginViewSetup, so tapping the info panel
        // does nothing once logged in.
        my_info.setOnClickListener(null);
    }

    private void notLoginViewSetup() {
        mtv_username.setText("请您先登录后访问");
        mtv_idcard_no.setText("身份证：无");
        mtv_mobile.setText("手机号：无");
        // Clears old social numbers only when an adapter exists and holds items; before the first
        // successful query the adapter is null.
        if (listAdapter != null && listAdapter.getCount() > 0) {
            listAdapter.clearAll();
            listAdapter.notifyDataSetChanged();
        }

        // While logged out, the info panel acts as a login button; loginedSetup removes this
        // listener again.
        my_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainMyActivity.this, LoginActivity.class);
                startActivityForResult(i, requestCodeForLogin);
            }
        });
    }

    /**
     * Posts the identity card number as parameter id to the social-insurance API and rebuilds the
     * list from the returned key-value pairs; a result code other than 0 leaves the list and the
     * empty label as they were.
     */
    private void loadSocialInfo(String idCardNo) {
        RequestParams params = new RequestParams();
        params.put("id", idCardNo);
        ApiClient.postFullUrl(ApiClient.shebaoApiUrl("/socialNo.do"), params, new AsyncHttpWithProgressHandler<ListKeyValueResult>(this, "正在查询社保编号……", ListKeyValueResult.class) {

            @Override
            public void process(ListKeyValueResult result) {
                if (result.getCode() == 0) {
                    socialNos = result.getAttach();
                    // A null or empty result shows the empty label and installs an empty adapter,
                    // so numbers from an earlier query disappear.
                    if (socialNos == null || socialNos.size() == 0) {
                        TextView tv = (TextView) findViewById(R.id.empty);
                        tv.setText("您还没有参保信息!");
                        tv.setVisibility(View.VISIBLE);
                        listAdapter = new ListItem_5_Adapter(MainMyActivity.this, new ArrayList<KeyValue>());
                        listView.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                        UIUtil.setListViewHeightBasedOnChildren(listView);
                        listView.setFocusable(false);
                        mainScrollView.fullScroll(ScrollView.FOCUS_UP);
                        mainScrollView.smoothScrollTo(0, 0);
                    } else {
                        // 处理后显示
                        List<KeyValue> list = new ArrayList<KeyValue>();
                        // Each pair is copied, keeping the key for navigation and rewriting the
                        // value for display; e.g. key K and value V become 编号：K, a line break,
                        // then 姓名：V.
                        for (KeyValue kv : socialNos) {
                            KeyValue i = new KeyValue();
                            i.setKey(kv.getKey());
                            i.setValue("编号：" + kv.getKey() + "\n姓名：" + kv.getValue());
                            list.add(i);
                        }

                        listAdapter = new ListItem_5_Adapter(MainMyActivity.this, list);
                        listView.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                        // The listener reads the listAdapter field at click time, so it uses the
                        // adapter set by the latest query.
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                KeyValue item = listAdapter.get(position);
                                // A null entry shows a toast instead of opening InsuranceActivity,
                                // which otherwise receives the entry's key as socialNo.
                                if (item == null) {
                                    Toast.makeText(MainMyActivity.this, "无此项目", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent i = new Intent(MainMyActivity.this,
                                            InsuranceActivity.class);
                                    i.putExtra("socialNo", item.getKey());
                                    startActivity(i);
                                }
                            }
                        });
                        UIUtil.setListViewHeightBasedOnChildren(listView);
                        // The list is made unfocusable, and the page is sent to its top both at
                        // once and with a smooth scroll after the list has been refilled.
                        listView.setFocusable(false);
                        mainScrollView.fullScroll(ScrollView.FOCUS_UP);
                        mainScrollView.smoothScrollTo(0, 0);
                        findViewById(R.id.empty).setVisibility(View.GONE);
                    }
                }
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login and bind codes lead to the same refresh; any result other than RESULT_OK
        // changes nothing here.
        if (requestCodeForLogin == requestCode && resultCode == Activity.RESULT_OK) {
            init();
        }
        if (requestCodeForBind == requestCode && resultCode == Activity.RESULT_OK) {
            init();
        }
    }

    /**
     * 初始化分享
     */
    private void initShare() {
        // Looks up the share views and gives both lists empty adapters, which the loaders later
        // replace with filled ones.
        list_share_from_me = (ListView) findViewById(R.id.list_share_from_me);
        noShareFromMe = (TextView) findViewById(R.id.insurance_share_record_from_me);
        list_share_to_me = (ListView) findViewById(R.id.list_share_to_me);
        noShareToMe = (TextView) findViewById(R.id.insurance_share_record_to_me);

        addShare = findViewById(R.id.add_share);
        addShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                // Adding a share opens ShareInsureActivity directly, without the login check that
                // the other buttons make.
                intent.setClass(MainMyActivity.this, ShareInsureActivity.class);
                startActivity(intent);
            }
        });

        list_share_from_me_adapter = new ShareUserListAdapter(MainMyActivity.this);
        list_share_to_me_adapter = new ShareUserListAdapter(MainMyActivity.this);

        // 志愿者录音提交
        record = findViewById(R.id.btn_record);
        // Volunteer recording button; it keeps its own login check even though init hides it while
        // logged out.
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!IHRSSApp.isLogined(MainMyActivity.this)) {
                    Intent i = new Intent(MainMyActivity.this, LoginActivity.class);
                    startActivityForResult(i, requestCodeForLogin);
                } else {
                    Intent i = new Intent(MainMyActivity.this, VoiceRecordActivity.class);
                    startActivity(i);
                }
            }
        });

    }

    /**
     * 获取我分享的用户的信息
     */
    public void loadShareUserListFromMe() {
        // Posts to a relative path with no parameters and, unlike loadSocialInfo, reads attach
        // without checking the result code.
        ApiClient.post("/my/shebao/getShareUserListFromMe.do", null, new AsyncHttpWithProgressHandler<ListItemPojoResult>(MainMyActivity.this, "正在查询我分享的用户...", ListItemPojoResult.class) {
            @Override
            public void process(ListItemPojoResult result) {
                List<ListItemPojo> list = result.getAttach();
                // The handler's context is cast to Activity for the adapter; this replaces the
                // field that the click listener below reads.
                list_share_from_me_adapter = new ShareUserListAdapter((Activity) context, list);
                list_share_from_me.setAdapter(list_share_from_me_adapter);
                UIUtil.setListViewHeightBasedOnChildren(list_share_from_me);
                list_share_from_me.setFocusable(false);
                mainScrollView.fullScroll(ScrollView.FOCUS_UP);
                mainScrollView.smoothScrollTo(0, 0);
                // The placeholder text shows only when the new adapter has no rows.
                if (list_share_from_me_adapter.getCount() == 0)
                    noShareFromMe.setVisibility(View.VISIBLE);
                else
                    noShareFromMe.setVisibility(View.GONE);
                list_share_from_me.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.setClass(context, ModifyShareInsureActivity.class);
                        // A from-me entry opens ModifyShareInsureActivity with its tip as userId
                        // and its id as id.
                        intent.putExtra("userId", list_share_from_me_adapter.get(position).getTip());
                        intent.putExtra("id", list_share_from_me_adapter.get(position).getId());
                        context.startActivity(intent);
                    }
                });
            }
        }, this);
    }

    /**
     * 获取分享给我的人的信息
     */
    public void loadShareUserListToMe() {
        // Mirrors loadShareUserListFromMe with the to-me path, label, list and placeholder.
        ApiClient.post("/my/shebao/getShareUserListToMe.do", null, new AsyncHttpWithProgressHandler<ListItemPojoResult>(MainMyActivity.this, "正在查询分享给我的用户...", ListItemPojoResult.class) {
            @Override
            public void process(ListItemPojoResult result) {
                List<ListItemPojo> list = result.getAttach();
                list_share_to_me_adapter = new ShareUserListAdapter((Activity) context, list);
                list_share_to_me.setAdapter(list_share_to_me_adapter);
                UIUtil.setListViewHeightBasedOnChildren(list_share_to_me);
                list_share_to_me.setFocusable(false);
                mainScrollView.fullScroll(ScrollView.FOCUS_UP);
                mainScrollView.smoothScrollTo(0, 0);
                if (list_share_to_me_adapter.getCount() == 0)
                    noShareToMe.setVisibility(View.VISIBLE);
                else
                    noShareToMe.setVisibility(View.GONE);
                list_share_to_me.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        intent.setClass(context, LookShareInsureDetailActivity.class);
                        // A to-me entry opens LookShareInsureDetailActivity with its brief as ic
                        // and its id as id.
                        intent.putExtra("ic", list_share_to_me_adapter.get(position).getBrief());
                        intent.putExtra("id", list_share_to_me_adapter.get(position).getId());
                        context.startActivity(intent);
                    }
                });
            }
        }, this);
    }
}
