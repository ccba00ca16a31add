package com.lh.ihrss.activity.base;

import android.support.v4.app.FragmentActivity;

/**
 * @ClassName IHRSS - BaseActivity
 * @Description 页面基类，布局自带标题栏（tv_title / btn_back）
 */
public class BaseActivity extends FragmentActivity {

}
