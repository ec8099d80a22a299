/*
 * Both hooks have empty bodies and ignore their context.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK, which no registry serves: BaseActivity reports pause and
 * resume here, and nothing is recorded or sent.
 */
public final class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
