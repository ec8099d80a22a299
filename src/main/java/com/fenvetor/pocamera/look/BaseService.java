/*
 * Base for the app's started services: onBind always returns null, so a bind request gets no
 * interface.
 */
package com.fenvetor.pocamera.look;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's services, which are started and never bound.
 */
public class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
