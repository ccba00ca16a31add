/*
 * Holds two process-wide flags in one instance created when the class loads. Every accessor
 * synchronizes on that instance, so a flag written on one thread is seen on the others. Both flags
 * start false.
 */
package com.lh.ihrss.util;

/**
 * 登录页与"账号在别处登录"对话框的显示状态，避免重复打开。
 */
public class LoginState {

    private static final LoginState instance = new LoginState();

    private boolean loginShowing = false;
    private boolean logoutDialogShowing = false;

    public static LoginState getInstance() {
        return instance;
    }

    /**
     * 登录页 onResume 时为 true，onStop 时为 false
     */
    public synchronized void setActive(boolean active) {
        this.loginShowing = active;
    }

    public synchronized boolean isLoginShowing() {
        return loginShowing;
    }

    public synchronized boolean isLogoutDialogShowing() {
        return logoutDialogShowing;
    }

    public synchronized void setLogoutDialogShowing(boolean showing) {
        this.logoutDialogShowing = showing;
    }
}
