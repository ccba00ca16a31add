/*
 * Stand-in for com.alibaba.idst.nls.internal.config.StorageHelper of the Alibaba Cloud NLS Android SDK,
 * which cannot be had: the directory (ending with a separator) where the SDK keeps its files, set when the
 * SDK is configured. The NlsClient stand-in keeps no files, so it stays null and SessionConfig stores nothing.
 */
package com.alibaba.idst.nls.internal.config;

public class StorageHelper {

	public static String path = null;
}
