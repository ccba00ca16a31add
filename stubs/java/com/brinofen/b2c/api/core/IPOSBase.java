/*
 * Stand-in for com.brinofen.b2c.api.core.IPOSBase of the CMPay (和包) iPOS payment SDK, which cannot be had:
 * the SDK side that installs a downloaded payment-plugin update (UpdateDialog hands it the APK path).
 * Only the member called in the project.
 */
package com.brinofen.b2c.api.core;

public interface IPOSBase {

	/** asks the user to install the plugin APK saved at apkPath */
	void showInstallDialog(String apkPath);
}
