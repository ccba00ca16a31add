/*
 * Static helpers: a click debounce shared through one timestamp, plus screen width and dp-to-pixel
 * conversion.
 */
package com.lh.common.util;

import android.content.Context;

public class ClickUtil {

	// 两次点击间隔不能少于500ms
	private static final int MIN_CLICK_DELAY_TIME = 500;
	private static long lastClickTime;

	/**
	 * 是否快速重复点击
	 */
	public static boolean isFastClick() {
		long curClickTime = System.currentTimeMillis();
		// The time is stored even for a fast click, so taps every 400 ms all count as fast.
		boolean fast = (curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME;
		lastClickTime = curClickTime;
		return fast;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dp2px(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds to nearest: density 1.5 turns 15 dp into 22.5 + 0.5 = 23 px.
		return (int) (dp * density + 0.5f);
	}
}
