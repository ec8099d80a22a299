/*
 * A load listener bound to one Wuqing cell, which stores the loaded bitmap in that cell.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvetor.pocamera.oook.Wuqing;

/**
 * Puts a loaded picture into its cell of a Wuqing and redraws it.
 */
public class CellImageLoadListener implements ImageRequest.Listener {
    public final Wuqing view;
    public final Wuqing.Cell cell;
    public final int index;

    public CellImageLoadListener(Wuqing view, Wuqing.Cell cell, int index) {
        this.view = view;
        this.cell = cell;
        this.index = index;
    }

    @Override
    public void onLoaded(Bitmap bitmap) {
        cell.image = bitmap;
        // Called on the loading thread, so the redraw is posted rather than run directly.
        view.postInvalidate();
    }
}
