/*
 * Service that keeps one receiver registered for its whole lifetime, between onCreate and
 * onDestroy.
 */
package com.fenvetor.pocamera.look;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import unnamed.ServiceReceiver;

public class Yiman extends BaseService {
    public BroadcastReceiver receiver = new ServiceReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // Only intents whose action equals this app's package name reach the receiver.
        registerReceiver(receiver, new IntentFilter(getPackageName()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
