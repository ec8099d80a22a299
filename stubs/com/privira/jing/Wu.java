package com.privira.jing;

import android.app.Activity;

/**
 * Stand-in for one of the ad SDK's ad screens, an ad service that is not rebuilt here: Appl hands
 * the class to AdManager.init, which never starts it.
 */
public class Wu extends Activity {
}
