package com.lh.ihrss.ui.activity.base;

/**
 * 与 BaseActivity 相同的基类。
 */
public class BaseAppActivity extends BaseActivity {
}
