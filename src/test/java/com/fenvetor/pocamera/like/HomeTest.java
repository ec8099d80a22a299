/*
 * Robolectric tests for the home screen Nanking, the saved-pictures screen Nanchang, ImageUtils'
 * saved-file helpers and the Yiman service. Pictures are saved with increasing modification times
 * so the newest one is known. The home tests cover the banner cross-fade, icons opening their
 * screens once all three permissions are granted, a denied request that starts nothing, a granted
 * request that replays the pending tap, and the double back press. The last test sends a broadcast
 * and checks that the path reaches the media scanner.
 */
package com.fenvetor.pocamera.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvetor.pocamera.look.Yiman;
import com.ok.man.picchooser.Chen;
import com.velmemex.youda.activity.Gugong;
import com.wenxi.qiwu.pocamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import unnamed.ImageUtils;
import unnamed.Pictures;
import unnamed.SavedImage;
import unnamed.StringConstants;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Asked for as one request with code 1 in this order; the request test compares them list to
     * list.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    final Application app = RuntimeEnvironment.getApplication();

    /** Saved pictures, the first the oldest. */
    List<File> savePictures(int count) throws Exception {
        List<File> files = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = Pictures.write(ImageUtils.createOutputFile(app), 20, 20, Color.BLUE);
            // Timestamps of 1,000,000, 2,000,000, ... ms make the last file the newest whatever
            // the file system's clock says.
            file.setLastModified(1_000_000L * (i + 1));
            files.add(file);
        }
        return files;
    }

    /** The next screen started, passing over the system's permission requests. */
    static String started(ShadowActivity activity) {
        Intent intent = activity.getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) intent = activity.getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void savedPicturesAreListedNewestFirstUpToTheLimit() throws Exception {
        List<File> files = savePictures(3);
        File next = ImageUtils.createOutputFile(app);
        // createOutputFile names a new file in the saved-images folder without creating it, and
        // two calls give different names.
        assertEquals(ImageUtils.savedImagesFolder(), next.getParentFile());
        assertFalse(next.exists() || next.equals(ImageUtils.createOutputFile(app)));
        // A limit of 2 out of 3 saved gives the newest, index 2, then index 1.
        List<SavedImage> newest = ImageUtils.loadSavedImages(2);
        assertEquals(2, newest.size());
        assertEquals(files.get(2).getAbsolutePath(), newest.get(0).path);
        assertEquals(files.get(1).getAbsolutePath(), newest.get(1).path);
    }

    @Test
    public void bannerShowsTheBannerThenTheNewestThreeAndCrossFades() throws Exception {
        Nanking home = Robolectric.buildActivity(Nanking.class).setup().get();
        home.findViewById(R.id.inOutImageView).performClick();
        // With nothing saved, tapping the banner opens nothing.
        assertNull(started(shadowOf(home)));
        // Pause and resume by hand, so the banner reloads with the four pictures saved in between.
        home.onPause();

        savePictures(4);
        home.onResume();
        Pictures.settle();
        // Four children for four saved pictures: the banner image plus the newest three, with only
        // the first shown.
        assertEquals(4, home.bannerView.getChildCount());
        assertEquals(View.VISIBLE, home.bannerView.getChildAt(0).getVisibility());
        assertEquals(View.GONE, home.bannerView.getChildAt(1).getVisibility());
        // 3600 ms of looper time passes the first cross-fade: child 1 is shown at full alpha and
        // child 0 is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(View.GONE, home.bannerView.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, home.bannerView.getChildAt(1).getVisibility());
        assertEquals(1f, home.bannerView.getChildAt(1).getAlpha(), 0.01f);

        home.findViewById(R.id.inOutImageView).performClick();
        // With pictures saved, the banner tap opens Nanchang.
        assertEquals(Nanchang.class.getName(), started(shadowOf(home)));
    }

    @Test
    public void iconsOpenTheirScreensOnceEveryPermissionIsGranted() {
        // Granted before setup, so every icon acts on its first tap.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Nanking home = Robolectric.buildActivity(Nanking.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.camera_icon).performClick();
        assertEquals(Peijing.class.getName(), started(shadow));
        home.findViewById(R.id.gallery_icon).performClick();
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Chen.class.getName(), gallery.intent.getComponent().getClassName());
        // Gallery opens Chen for result 1002, and picture-in-picture asks for result 1004.
        assertEquals(1002, gallery.requestCode);
        home.findViewById(R.id.pic_in_pic_icon).performClick();
        assertEquals(1004, shadow.getNextStartedActivityForResult().requestCode);
        home.findViewById(R.id.collage_icon).performClick();
        Intent collage = shadow.getNextStartedActivity();
        assertEquals(Gugong.class.getName(), collage.getComponent().getClassName());
        // The collage screen Gugong gets the path of home.outputFile as its data extra.
        assertEquals(home.outputFile.getAbsolutePath(), collage.getStringExtra(StringConstants.EXTRA_DATA));
    }

    @Test
    public void aMissingPermissionIsAskedForAndOnlyAFullGrantResumesTheTap() {
        Nanking home = Robolectric.buildActivity(Nanking.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.camera_icon).performClick();
        assertNull(started(shadow));
        // Request code 1 asks for all three permissions at once.
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        assertEquals(List.of(PERMISSIONS), List.of(shadow.getLastRequestedPermission().requestedPermissions));

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        home.onRequestPermissionsResult(1, PERMISSIONS, denied);
        // A full denial starts nothing.
        assertNull(started(shadow));

        // The collage tap is the last before the grant, so Gugong opens rather than the camera
        // denied earlier.
        home.findViewById(R.id.collage_icon).performClick();
        shadowOf(app).grantPermissions(PERMISSIONS);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        home.onRequestPermissionsResult(1, PERMISSIONS, granted);
        assertEquals(Gugong.class.getName(), started(shadow));
    }

    @Test
    public void backOnceShowsTheHintAndAgainCloses() {
        Nanking home = Robolectric.buildActivity(Nanking.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows the ssss_b toast; the second closes the
        // screen.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(home.isFinishing());
        assertEquals(app.getString(R.string.ssss_b), ShadowToast.getTextOfLatestToast());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void savedPicturesScreenListsThemAllFourToARow() throws Exception {
        savePictures(5);
        Nanchang saved = Robolectric.buildActivity(Nanchang.class).setup().get();
        RecyclerView list = saved.findViewById(R.id.recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        // Four columns, matching SavedImageAdapter's quarter-width cells.
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        saved.findViewById(R.id.previous).performClick();
        assertTrue(saved.isFinishing());
    }

    @Test
    public void theServiceScansEveryBroadcastPicture() {
        // Creating Yiman registers its receiver; a broadcast whose action is the package name
        // reaches it, and the path reaches the scanner once the looper runs.
        Robolectric.buildService(Yiman.class).create();
        app.sendBroadcast(new Intent(app.getPackageName()).putExtra(StringConstants.EXTRA_DATA, "/sdcard/a.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/a.jpg"));
    }
}
