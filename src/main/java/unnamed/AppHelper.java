/*
 * Keeps the Application it was built from, and no other state.
 */
package unnamed;

import android.app.Application;

/**
 * Shared helper that Appl.getHelper builds once from the application.
 */
public class AppHelper {
    public final Application application;

    public AppHelper(Application application) {
        this.application = application;
    }
}
