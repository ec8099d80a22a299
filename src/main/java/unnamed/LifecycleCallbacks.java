/*
 * A single hook that receives both the Android Context and the app's AppContext.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A module told when it is attached to the application.
 */
public interface LifecycleCallbacks {
    void attach(@NonNull Context context, @NonNull AppContext appContext);
}
