package com.lh.ihrss.ui.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lh.ihrss.ui.activity.base.BaseActivity;

/**
 * 运行时权限：requestPermission 申请，授权后以同一 requestCode 回调 onPermissionGranted，
 * 默认转给 onNavigationAction，使"先要权限再执行的动作"在授权后继续。
 */
public class PermissionActivity extends BaseActivity {

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(requestCode);
        }
    }

    public void onPermissionGranted(int requestCode) {
        onNavigationAction(requestCode);
    }

    /**
     * 页面动作（如首页菜单），由子类处理
     */
    public void onNavigationAction(int action) {
    }
}
