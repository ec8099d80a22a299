/*
 * BroadcastReceiver kept with a Service: on each broadcast it reads the path extra and passes it
 * to ImageUtils.scanMediaFile. An intent without that extra is ignored.
 */
package unnamed;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the screens' broadcast of a saved picture and has it scanned into the media store.
 */
public class ServiceReceiver extends BroadcastReceiver {
    public final Service service;

    public ServiceReceiver(Service service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String path = intent.getStringExtra(StringConstants.EXTRA_DATA);
        if (path != null) ImageUtils.scanMediaFile(path);
    }
}
