/*
 * Runs after a shot: makes the collage's next free cell the current one, lays out the centre area
 * again and restarts the camera, in that order, with currentCell set first.
 */
package unnamed;

import com.fenvetor.pocamera.like.Peijing;

/**
 * Moves Peijing to the next free cell and restarts the preview.
 */
public class ShootNextRunnable implements Runnable {
    public final Peijing activity;

    public ShootNextRunnable(Peijing activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.currentCell = activity.smartCollage.getNextFreeIndex();
        activity.layoutCenterArea();
        activity.cameraView.start();
    }
}
