/*
 * Robolectric tests for the camera screen Peijing and the collage screen Dongjing. feedFrame
 * writes a PNG frame and points the cameraview.frames property at its folder, and the After hook
 * clears it. Shots are taken by clicking the shutter, with Pictures.settle after each UI step so
 * posted and background work completes. The tests follow a style from choice, through cell-by-cell
 * shooting and cropping, to the hand-over to the collage. They also cover a single-cell retake
 * returned by activity result, saving and scanning before the editor, the timer countdown and its
 * cancel, and the flash and facing toggles.
 */
package com.fenvetor.pocamera.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetor.pocamera.oook.Wuqing;
import com.google.android.cameraview.CameraView;
import com.ok.man.Shou;
import com.wenxi.qiwu.pocamera.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import unnamed.Pictures;
import unnamed.ShowTypeItem;
import unnamed.StringConstants;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Feeds the camera one 320x470 frame (the screen here): colour between rows top and bottom,
     * green elsewhere.
     */
    void feedFrame(int color, int top, int bottom) throws Exception {
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        Paint paint = new Paint();
        paint.setColor(color);
        // The band covers the full width from row top up to row bottom; 75 and 395 give a 320-row
        // band centred in 470 rows, since (470 - 320) / 2 = 75.
        new Canvas(frame).drawRect(0, top, 320, bottom, paint);
        // Each colour gets its own folder, and the property is pointed at the newest one, so a
        // second frame in one test replaces the first.
        File folder = new File(app.getCacheDir(), "frames" + color);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "frame.png"))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the file is complete.
        System.setProperty("cameraview.frames", folder.getPath());
    }

    @After
    public void noFrames() {
        // System properties last for the whole JVM, so leaving this set would feed later tests the
        // previous test's frame.
        System.clearProperty("cameraview.frames");
    }

    Peijing shoot(Peijing camera, int shots) throws Exception {
        for (int i = 0; i < shots; i++) {
            camera.findViewById(R.id.ic_camera).performClick();
            // Lets the work set off by each click finish before the next click, so shots never
            // overlap.
            Pictures.settle();
        }
        return camera;
    }

    void chooseStyle(Peijing camera, int position) throws Exception {
        camera.findViewById(R.id.expande_icon).performClick();
        Pictures.settle();
        RecyclerView list = camera.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition finds only rows that have been laid out, so the list is
        // laid out first.
        Pictures.layOut(list);
        // Goes through ItemAdapter's tap handler: select, rebind, then tell the listener.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends a lone ACTION_DOWN at (x, y) in the view's own coordinates; no ACTION_UP follows.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    static int color(String path, int x, int y) {
        // Decodes the whole file to read one packed ARGB pixel for Pictures.near.
        return BitmapFactory.decodeFile(path).getPixel(x, y);
    }

    @Test
    public void aStyleIsShotCellByCellCroppedToTheCentreAreaAndHandedToTheCollage() throws Exception {
        feedFrame(Color.RED, 75, 395);
        Peijing camera = Robolectric.buildActivity(Peijing.class).setup().get();
        // Fourteen styles are listed.
        assertEquals(14, camera.adapter.getItemCount());
        // Position 3 holds the style with showType 0, as the next check confirms.
        chooseStyle(camera, 3);
        assertEquals(0, ((ShowTypeItem) camera.adapter.getSelectedItem()).showType);
        assertEquals(View.VISIBLE, camera.smartCollage.getVisibility());
        // Two 152 px cells across 320: the centre area fits one cell's square to the screen.
        assertEquals(320, camera.centerArea.getLastW());
        assertEquals(320, camera.centerArea.getLastH());

        shoot(camera, 1);
        assertEquals(1, camera.photoPaths.size());
        // After the first shot currentCell moves on to cell 1, the next free one.
        assertEquals(1, camera.currentCell);
        assertTrue(camera.smartCollage.getCell(0).selected);
        assertNotNull(camera.smartCollage.getCell(0).image);
        // ok stays hidden until every cell of this two-cell style has a shot.
        assertEquals(View.GONE, camera.findViewById(R.id.ic_okay).getVisibility());
        Bitmap shot = BitmapFactory.decodeFile(camera.photoPaths.get(0));
        // The crop is a 320-pixel square; rows 1 and 318 both being red within 24 shows it lies
        // inside the red band at frame rows 75 to 395.
        assertEquals(320, shot.getWidth());
        assertEquals(320, shot.getHeight());
        assertTrue(Pictures.near(Color.RED, shot.getPixel(160, 1), 24));
        assertTrue(Pictures.near(Color.RED, shot.getPixel(160, 318), 24));

        shoot(camera, 1);
        // The second shot fills the style: ok appears and the shutter controls hide.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ic_okay).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.take_camera_root).getVisibility());
        camera.findViewById(R.id.ic_okay).performClick();
        Intent collage = shadowOf(camera).getNextStartedActivity();
        assertEquals(Dongjing.class.getName(), collage.getComponent().getClassName());
        // Dongjing receives the same paths, in order, as a string ArrayList.
        assertEquals(camera.photoPaths, collage.getStringArrayListExtra(StringConstants.EXTRA_DATA));

        Dongjing dongjing = Robolectric.buildActivity(Dongjing.class, collage).setup().get();
        Pictures.settle();
        // The collage takes style 0 from the intent, the showType chosen above.
        assertEquals(0, dongjing.collageView.getType());
        // Cell 1, the second shot, has its picture once the load has settled.
        assertNotNull(dongjing.collageView.getCell(1).image);
    }

    @Test
    public void aShotThatCannotBeCroppedIsNotCountedAndTheCameraRestarts() throws Exception {
        Peijing camera = Robolectric.buildActivity(Peijing.class).setup().get();
        // A preview smaller than the centre area.
        camera.cameraView.getChildAt(0).layout(0, 0, 100, 100);
        shoot(camera, 1);
        // A failed crop adds no path, leaves ok hidden and reopens the camera.
        assertTrue(camera.photoPaths.isEmpty());
        assertEquals(View.GONE, camera.findViewById(R.id.ic_okay).getVisibility());
        assertTrue(camera.cameraView.opened);
    }

    @Test
    public void cancelThrowsTheShotsAwayAndStartsOver() throws Exception {
        // shoot returns the camera, so setup and one shot fit on one line.
        Peijing camera = shoot(Robolectric.buildActivity(Peijing.class).setup().get(), 1);
        String shot = camera.photoPaths.get(0);
        camera.findViewById(R.id.ic_cancel).performClick();
        assertTrue(camera.photoPaths.isEmpty());
        // Cancel deletes the shot's file as well as its path.
        assertFalse(new File(shot).exists());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.take_camera_root).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.ic_okay).getVisibility());
        assertTrue(camera.cameraView.opened);
    }

    @Test
    public void aTappedCellIsRetakenInModeOneAndReplaced() throws Exception {
        ArrayList<String> shots = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Two red 152-pixel square files are the collage's existing shots for style 0.
            shots.add(Pictures.write(new File(app.getCacheDir(), "shot" + i + ".png"), 152, 152, Color.RED).getPath());
        }
        Dongjing collage = Robolectric.buildActivity(Dongjing.class, new Intent(app, Dongjing.class)
            .putExtra(StringConstants.EXTRA_DATA, shots).putExtra(StringConstants.EXTRA_SHOW_TYPE, 0)).setup().get();
        Pictures.settle();
        // Two downs on the same point, which lies in cell 1; only after both does the test expect
        // a retake request with code 1001.
        tap(collage.collageView, 200, 50);
        tap(collage.collageView, 200, 50);
        ShadowActivity.IntentForResult retake = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(1001, retake.requestCode);

        // Blue fills the whole frame, so any crop comes out blue.
        feedFrame(Color.BLUE, 0, 470);
        // Built from Dongjing's own retake intent; the checks that follow show it opens on style 0
        // at cell 1 with the style chooser hidden.
        Peijing camera = Robolectric.buildActivity(Peijing.class, retake.intent).setup().get();
        assertEquals(View.GONE, camera.findViewById(R.id.expande_icon).getVisibility());
        assertEquals(0, ((ShowTypeItem) camera.adapter.getSelectedItem()).showType);
        assertEquals(1, camera.currentCell);
        shoot(camera, 1);
        // In this mode one shot is enough for ok to appear.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ic_okay).getVisibility());
        camera.findViewById(R.id.ic_okay).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        // Delivers Peijing's result intent back to Dongjing as the answer to the same request.
        shadowOf(collage).receiveResult(retake.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        Pictures.settle();
        // Cell 1 now holds the blue retake while cell 0 keeps its red picture.
        assertTrue(Pictures.near(Color.BLUE, collage.collageView.getCell(1).image.getPixel(10, 10), 24));
        assertTrue(Pictures.near(Color.RED, collage.collageView.getCell(0).image.getPixel(10, 10), 24));
    }

    @Test
    public void nextSavesTheCollageScansItAndOpensTheEditor() throws Exception {
        ArrayList<String> shots = new ArrayList<>();
        shots.add(Pictures.write(new File(app.getCacheDir(), "shot.png"), 300, 400, Color.YELLOW).getPath());
        Dongjing collage = Robolectric.buildActivity(Dongjing.class, new Intent(app, Dongjing.class)
            .putExtra(StringConstants.EXTRA_DATA, shots).putExtra(StringConstants.EXTRA_SHOW_TYPE, 11)).setup().get();
        Pictures.settle();
        collage.findViewById(R.id.next).performClick();
        // Waits on saveTask so the save has finished before the file and scan are checked.
        collage.saveTask.get();
        Pictures.settle();
        String saved = collage.outputFile.getAbsolutePath();
        // Pixel (100, 100) of the saved collage is yellow within 24.
        assertTrue(Pictures.near(Color.YELLOW, color(saved, 100, 100), 24));
        // The saved path was handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved));
        ShadowActivity.IntentForResult editor = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(Shou.class.getName(), editor.intent.getComponent().getClassName());
        // The editor Shou is started for result with 1003, and the collage finishes itself.
        assertEquals(1003, editor.requestCode);
        assertTrue(collage.isFinishing());
        // Clicked on a finishing activity; the test only needs this not to throw.
        collage.findViewById(R.id.previous).performClick();
    }

    @Test
    public void theTimerCountsDownBeforeShootingAndStopCancelsIt() throws Exception {
        Peijing camera = Robolectric.buildActivity(Peijing.class).setup().get();
        ViewFlipper shutter = camera.findViewById(R.id.take_camera_root);
        camera.findViewById(R.id.ic_timer).performClick();
        // One timer tap moves timerIndex from 0 to 1.
        assertEquals(1, camera.timerIndex);
        camera.findViewById(R.id.ic_camera).performClick();
        // With a timer set, the shutter tap flips to child 1, where ic_stop is clicked next.
        assertEquals(1, shutter.getDisplayedChild());
        camera.findViewById(R.id.ic_stop).performClick();
        assertEquals(View.GONE, camera.timerCountTip.getVisibility());
        // Stop hides the countdown and flips back to child 0.
        assertEquals(0, shutter.getDisplayedChild());

        // Wall-clock time, because the wait below uses Thread.sleep rather than the looper clock.
        long start = System.currentTimeMillis();
        camera.findViewById(R.id.ic_camera).performClick();
        assertEquals(View.VISIBLE, camera.timerCountTip.getVisibility());
        Thread.sleep(1500);
        Pictures.settle();
        // 1.5 s into the countdown the number shown is 2.
        assertEquals(2, camera.timerCountTip.number);
        // The number is drawn centred: its top is as far from the view's top as its bottom is from
        // the view's bottom.
        Bitmap drawn = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        // Laid out by hand at 320x320 so it draws into a bitmap of the same size.
        camera.timerCountTip.layout(0, 0, 320, 320);
        camera.timerCountTip.draw(new Canvas(drawn));
        int top = -1, bottom = -1;
        for (int y = 0; y < 320; y++) {
            for (int x = 0; x < 320; x++) {
                // For each pixel over half opacity, top takes the first such row once and bottom
                // takes every one, so bottom ends on the last opaque row.
                if (Color.alpha(drawn.getPixel(x, y)) > 128) bottom = top < 0 ? (top = y) : y;
            }
        }
        // Centred means top + bottom = 319 for 320 rows, e.g. 100 and 219, with 4 rows of slack;
        // top > 0 also proves something was drawn.
        assertTrue(top > 0 && Math.abs(top + bottom - 319) <= 4);
        assertTrue(camera.photoPaths.isEmpty());
        while (camera.photoPaths.isEmpty() && System.currentTimeMillis() - start < 10000) Pictures.settle();
        // The shot may not land before 3 s after the shutter tap.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(View.GONE, camera.timerCountTip.getVisibility());
        assertEquals(1, camera.photoPaths.size());

        camera.findViewById(R.id.ic_timer).performClick();
        // Two more taps return to 0, so the timer cycles through three settings.
        camera.findViewById(R.id.ic_timer).performClick();
        assertEquals(0, camera.timerIndex);
    }

    @Test
    public void flashTogglesTheTorchAndTheOtherButtonSwitchesCameras() {
        Peijing camera = Robolectric.buildActivity(Peijing.class).setup().get();
        View flash = camera.findViewById(R.id.ic_flash);
        flash.performClick();
        // Flash toggles between torch and off, and the button is activated only while the torch is
        // on.
        assertEquals(CameraView.FLASH_TORCH, camera.cameraView.getFlash());
        assertTrue(flash.isActivated());
        flash.performClick();
        assertEquals(CameraView.FLASH_OFF, camera.cameraView.getFlash());
        assertFalse(flash.isActivated());

        camera.findViewById(R.id.ic_exchange_camera).performClick();
        // The first switch goes to the front camera and shows flipper child 0; the second returns
        // to the back camera and child 1.
        assertEquals(CameraView.FACING_FRONT, camera.cameraView.getFacing());
        assertEquals(0, camera.exchangeFlipper.getDisplayedChild());
        camera.findViewById(R.id.ic_exchange_camera).performClick();
        assertEquals(CameraView.FACING_BACK, camera.cameraView.getFacing());
        assertEquals(1, camera.exchangeFlipper.getDisplayedChild());
    }
}
