package com.lh.ihrss.ui.activity;

import com.lh.ihrss.ui.activity.base.BaseActivity;

/**
 * 人工智能（主界面动作 9，悬浮图标也打开它）。
 */
public class RobotActivity extends BaseActivity {
}
