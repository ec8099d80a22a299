/*
 * A load listener that only changes the scale type of the view it was given.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velmemex.youda.activity.Gugong;

/**
 * Makes a collage cell's picture fill the cell once it has loaded.
 */
public class ImageTarget implements ImageRequest.Listener {
    public final Gugong activity;
    public final ImageView view;

    public ImageTarget(Gugong activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        // The load finishes on a background thread, so the change is run on the UI thread.
        activity.runOnUiThread(() -> view.setScaleType(ImageView.ScaleType.CENTER_CROP));
    }
}
