/*
 * Stand-in for the UMeng analytics SDK (com.umeng.analytics.MobclickAgent), an outside statistics
 * service that cannot be had here. It only keeps the scenario it is given and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static EScenarioType scenarioType = EScenarioType.E_UM_NORMAL;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }
}
