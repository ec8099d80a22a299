/*
 * Sets up the process once. onCreate stores the instance and builds a single AdConfig with three
 * native, three interstitial and three banner placements. It passes that config to AdManager.init
 * together with the Changsha class, one layout and the classes Wu and Xua. getHelper then lazily
 * creates one shared AppHelper from the stored instance.
 */
package com.fenvetor.pocamera;

import androidx.multidex.MultiDexApplication;

import com.privira.jing.Wu;
import com.privira.jing.Xua;
import com.wenxi.qiwu.pocamera.R;
import com.fenvetor.pocamera.like.Changsha;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.AppHelper;

public class Appl extends MultiDexApplication
{

    public static Appl instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The list holds only the one config built below.
        List<AdConfig> adConfigs = new ArrayList<>();
        AdConfig.Builder builder = AdConfig.newBuilder("YOUR_AD_APP_ID");
        builder.addNativePlacement("YOUR_PLACEMENT_ID_1");
        builder.addNativePlacement("YOUR_PLACEMENT_ID_2");
        builder.addNativePlacement("YOUR_PLACEMENT_ID_3");
        builder.addInterstitialPlacement("YOUR_PLACEMENT_ID_4");
        builder.addInterstitialPlacement("YOUR_PLACEMENT_ID_5");
        builder.addInterstitialPlacement("YOUR_PLACEMENT_ID_6");
        builder.closeInterstitialGroup();
        builder.addBannerPlacement("YOUR_PLACEMENT_ID_7");
        builder.addBannerPlacement("YOUR_PLACEMENT_ID_8");
        builder.addBannerPlacement("YOUR_PLACEMENT_ID_9");
        adConfigs.add(builder.build());
       AdManager.init(this, "YOUR_APP_KEY", Changsha.class, adConfigs, new Integer[]{R.layout.activity_zijinc}, new Class[]{Wu.class, Xua.class});

    }

    public static AppHelper helper;

    public static final Object lock = new Object();

    /**
     * Needs onCreate to have run first, because the helper is built from instance; every later
     * call returns the same object.
     */
    public static final synchronized AppHelper getHelper()
    {
        synchronized (lock)
        {
            if (null == helper) helper = new AppHelper(instance);
            return helper;
        }
    }

}
