package com.lh.ihrss.util;

/**
 * AppUtils2 的另一个名字，方法都在 AppUtils2 中。
 */
public class AppUtils extends AppUtils2 {
}
