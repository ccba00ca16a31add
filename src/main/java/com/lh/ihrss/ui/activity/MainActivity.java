/*
 * Hosts the home, service and mine fragments behind a bottom radio group, with
 * NavigationController switching them into the main content container. It also handles navigation
 * actions: actions 1 and 3 open face recognition through the service fragment, and action 9 opens
 * the robot screen. Leaving with back needs a second press.
 */
package com.lh.ihrss.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.brinofen.iposdemo.R;
import com.lh.ihrss.ui.adapter.NavigationController;
import com.lh.ihrss.ui.fragment.HomeFragment;
import com.lh.ihrss.ui.fragment.MineFragment;
import com.lh.ihrss.ui.fragment.ServiceFragment;
import com.lh.ihrss.ui.fragment.base.FragmentItem;
import com.lh.ihrss.util.ToastUtils;
import com.lh.ihrss.util.AppUtils2;

import java.util.ArrayList;

public class MainActivity extends PermissionActivity {

	private NavigationController navigationController;
	
	/**
	 * Does nothing until onCreate has built the controller.
	 */
	public void showFragment(int index, boolean animate, FragmentItem fragment) {
		if (navigationController == null) return;
		navigationController.showFragment(index, animate, fragment);
	}

	@Override
	public void onNavigationAction(int menuAction) {
		super.onNavigationAction(menuAction);
		ServiceFragment f;
		switch ( menuAction ) {
		// Action 1 first needs write access to external storage. Without it, the permission is
		// requested with request code 3 and nothing opens yet.
		case 1:				// 人脸识别
			if ( !hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ) {
				requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 3);
				break;
			}
			// The service fragment is found by its tag frag_1. If it is not attached, the action
			// does nothing.
			f = (ServiceFragment)getSupportFragmentManager().findFragmentByTag("frag_1");
			if ( f == null ) break;
			f.openActivity(null, FaceRecogStartActivity.class);
			break;
		// Action 3 opens the same screen as action 1 but does not check the permission.
		case 3:
			f = (ServiceFragment)getSupportFragmentManager().findFragmentByTag("frag_1");
			if ( f == null ) break;
			f.openActivity(null, FaceRecogStartActivity.class);
			break;
		case 9:				// 人工智能
			startActivity(new Intent(this, RobotActivity.class));
			break;
		}
	}
	
	/**
	 * Needs onCreate to have run, because navigationController is set there.
	 */
	public int getCurrentIndex() {
		return navigationController.getCurrentIndex();
	}
	
	@Override
	public void onBackPressed() {
		// A press that AppUtils2 does not accept as the exit press only shows the toast. The
		// activity closes only when isDoubleBackExit returns true.
		if ( AppUtils2.isDoubleBackExit() ) {
			super.onBackPressed();
		} else {
			ToastUtils.show(this, "再按一次退出示例应用");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		ArrayList<FragmentItem> fragments = new ArrayList<FragmentItem>();
		fragments.add(new HomeFragment());
		fragments.add(new ServiceFragment());
		fragments.add(new MineFragment());
		
		RadioGroup radioGroup = (RadioGroup) findViewById(com.lh.ihrss.activity.R.id.bottom_navigation_bar);
		navigationController = new NavigationController(this, fragments, com.lh.ihrss.activity.R.id.main_content, radioGroup);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
}
