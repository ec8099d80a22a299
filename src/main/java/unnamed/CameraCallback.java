/*
 * Enables and disables the ic_camera view on Peijing as the camera view reports opening and
 * closing.
 */
package unnamed;

import com.fenvetor.pocamera.like.Peijing;
import com.google.android.cameraview.CameraView;
import com.wenxi.qiwu.pocamera.R;

/**
 * Lets Peijing shoot only while the camera is open.
 */
public class CameraCallback extends CameraView.Callback {
    public final Peijing activity;

    public CameraCallback(Peijing activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraOpened(CameraView cameraView) {
        // The ic_camera view is enabled here and disabled again when the camera closes.
        activity.findViewById(R.id.ic_camera).setEnabled(true);
    }

    @Override
    public void onCameraClosed(CameraView cameraView) {
        activity.findViewById(R.id.ic_camera).setEnabled(false);
    }
}
