/*
 * Runnable that copies Peijing's shot list into its collage preview, marking one cell and loading
 * one picture per shot, then asks for a single redraw after the loop. postInvalidate lets the
 * redraw request come from a thread other than the UI thread.
 */
package unnamed;

import com.fenvetor.pocamera.like.Peijing;
import com.fenvetor.pocamera.oook.Wuqing;

/**
 * Shows Peijing's shots in its small preview: each taken cell is marked and shows its picture.
 */
public class RefreshRunnable implements Runnable {
    public final Peijing activity;

    public RefreshRunnable(Peijing activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Wuqing preview = activity.smartCollage;
        for (int i = 0; i < activity.photoPaths.size(); i++) {
            // A single shot (mode 1) belongs to the cell it was asked for.
            int cell = activity.launchMode == 1 ? activity.defaultCell : i;
            // The cell is marked before its picture loads.
            preview.selectIndexes(false, cell);
            preview.loadImage(cell, activity.photoPaths.get(i));
        }
        preview.postInvalidate();
    }
}
