package com.lh.ihrss.ui.activity.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 新版界面的基类（AppCompat 主题，支持 v7 对话框与 support Fragment）。
 */
public class BaseActivity extends AppCompatActivity {
}
