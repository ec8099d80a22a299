/*
 * init keeps only the key and the configs; every other argument is ignored.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the ad SDK's entry point, an ad service that is not rebuilt here: init keeps what
 * it is given, and no ad is ever loaded or shown.
 */
public final class AdManager {
    public static String appKey;
    public static List<AdConfig> configs;

    public static void init(Context context, String key, Class<?> splashActivity, List<AdConfig> adConfigs,
                            Integer[] layouts, Class<?>[] adActivities) {
        appKey = key;
        configs = adConfigs;
    }
}
