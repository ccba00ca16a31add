/*
 * Subclasses the main application class without adding anything, giving it a name in this package.
 */
package com.lh.ihrss.activity;

public class MyApplication extends com.lh.ihrss.MyApplication {
}
