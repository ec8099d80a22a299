/*
 * Stores the loaded bitmap as the view's icon.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvetor.pocamera.oook.Wuqing;

/**
 * Keeps the loaded icon that a Wuqing draws on its selected cell.
 */
public class IconLoadListener implements ImageRequest.Listener {
    public final Wuqing view;

    public IconLoadListener(Wuqing view) {
        this.view = view;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        view.icon = bitmap;
        // Runs on the loading thread, hence postInvalidate.
        view.postInvalidate();
    }
}
