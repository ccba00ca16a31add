/*
 * Value with no setters holding a menu action's id, title and icon, read by QuickAction when it
 * builds the matching row and reports clicks.
 */
package com.lh.ihrss.ui.quickaction;

import android.graphics.drawable.Drawable;

/**
 * 快捷菜单中的一项：动作 id、标题、图标
 */
public class ActionItem {
	private int actionId;
	private String title;
	private Drawable icon;

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public int getActionId() {
		return actionId;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getIcon() {
		return icon;
	}
}
