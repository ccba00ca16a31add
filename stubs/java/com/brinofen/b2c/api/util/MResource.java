/*
 * Stand-in for com.brinofen.b2c.api.util.MResource of the CMPay (和包) iPOS payment SDK, which cannot be
 * had: the SDK finds its resources by name in the host app's resources.
 */
package com.brinofen.b2c.api.util;

import android.content.Context;

public class MResource {

	/** the id of resource type/name of the app (0 if there is none) */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
