/*
 * Robolectric tests for the Gugong collage: cells are filled through a simulated Chen round trip,
 * and next saves to the path passed as EXTRA_DATA, broadcasts it, opens Shou and finishes. Other
 * tests cover failed saves, shape changes, restore, border width and colour, and the back prompt.
 * Any action that saves must wait on saveTask and then call Pictures.settle before the file or the
 * broadcasts are checked.
 */
package com.velmemex.youda.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ok.man.Shou;
import com.ok.man.picchooser.Chen;
import com.velmemex.youda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import unnamed.ImageUtils;
import unnamed.Pictures;
import unnamed.StringConstants;

@RunWith(RobolectricTestRunner.class)
public class CollageTest {
    final Application app = RuntimeEnvironment.getApplication();

    Gugong start() {
        // ImageUtils.createOutputFile supplies the path the collage is saved to.
        return Robolectric.buildActivity(Gugong.class, new Intent(app, Gugong.class)
            .putExtra(StringConstants.EXTRA_DATA, ImageUtils.createOutputFile(app).getAbsolutePath())).setup().get();
    }

    ImageView cellImage(Gugong collage, int index) {
        // The picture view is the second child of the first child of each grid cell, so a change
        // to the cell layout breaks this lookup.
        return (ImageView) ((ViewGroup) ((ViewGroup) collage.gridLayout.getChildAt(index)).getChildAt(0)).getChildAt(1);
    }

    /** Taps a cell and answers the picker with a picture of the colour. */
    void pick(Gugong collage, int index, int color) throws Exception {
        // Tapping a cell starts Chen for a result with request code 1. The reply is a 60 by 60
        // file named after the cell index, under the "imgPath" extra.
        cellImage(collage, index).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(Chen.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1, picker.requestCode);
        File picture = Pictures.write(new File(app.getCacheDir(), index + ".png"), 60, 60, color);
        shadowOf(collage).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("imgPath", picture.getPath()));
        Pictures.settle();
    }

    @Test
    public void pickedCellsAreSavedToTheOutputPathBroadcastAndEdited() throws Exception {
        Gugong collage = start();
        // A new collage starts with four cells.
        assertEquals(4, collage.gridLayout.getChildCount());
        pick(collage, 3, Color.BLUE);
        assertNotNull(cellImage(collage, 3).getDrawable());
        assertEquals(ImageView.ScaleType.CENTER_CROP, cellImage(collage, 3).getScaleType());

        collage.findViewById(R.id.next).performClick();
        collage.saveTask.get();
        Pictures.settle();
        Bitmap saved = BitmapFactory.decodeFile(collage.filePath);
        // The saved collage is 320 pixels wide. Cell 3 is the bottom-right one, so (240, 240) is
        // blue, and (20, 20) lies in an empty cell with the colour empty cells are saved with.
        assertEquals(320, saved.getWidth());
        assertTrue(Pictures.near(Color.BLUE, saved.getPixel(240, 240), 24));
        assertTrue(Pictures.near(0xFFAAAAAA, saved.getPixel(20, 20), 24));
        assertEquals(collage.filePath, shadowOf(app).getBroadcastIntents().get(0).getStringExtra(StringConstants.EXTRA_DATA));
        assertEquals(Shou.class.getName(), shadowOf(collage).getNextStartedActivity().getComponent().getClassName());
        assertTrue(collage.isFinishing());
    }

    @Test
    public void aCollageThatCannotBeSavedIsNeitherBroadcastNorPassedOn() throws Exception {
        // The output path sits beneath an ordinary file, so its folder cannot exist and the save
        // has to fail.
        File notAFolder = Pictures.write(new File(app.getCacheDir(), "file.png"), 4, 4, Color.RED);
        Gugong collage = Robolectric.buildActivity(Gugong.class, new Intent(app, Gugong.class)
            .putExtra(StringConstants.EXTRA_DATA, new File(notAFolder, "collage.jpg").getPath())).setup().get();
        pick(collage, 0, Color.BLUE);
        // Clearing the picker's start intent means the null check below sees only what the failed
        // save might have started.
        shadowOf(collage).clearNextStartedActivities();
        collage.findViewById(R.id.next).performClick();
        collage.saveTask.get();
        Pictures.settle();
        // A failed save shows save_failed, sends no broadcast, starts nothing and leaves the
        // activity open.
        assertEquals(app.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals(null, shadowOf(collage).getNextStartedActivity());
        assertFalse(collage.isFinishing());
    }

    @Test
    public void shapesRebuildTheGridAndRestoreEmptiesIt() throws Exception {
        Gugong collage = start();
        pick(collage, 0, Color.RED);
        collage.findViewById(R.id.menu_shape).performClick();
        assertEquals(View.VISIBLE, collage.findViewById(R.id.effectPanel).getVisibility());
        RecyclerView shapes = collage.findViewById(R.id.shapeRecyclerView);
        Pictures.layOut(shapes);
        // The shape at position 8 rebuilds the grid with nine cells, and cell 0 keeps the picture
        // picked earlier.
        shapes.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertEquals(9, collage.gridLayout.getChildCount());
        // The effect panel hides only after a delay, so the looper is advanced 100 ms before its
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, collage.findViewById(R.id.effectPanel).getVisibility());
        assertNotNull(cellImage(collage, 0).getDrawable());

        // Restore empties imagePaths and clears the cells' drawables.
        collage.findViewById(R.id.restore).performClick();
        Pictures.settle();
        assertEquals(0, collage.imagePaths.size());
        assertEquals(null, cellImage(collage, 0).getDrawable());
    }

    @Test
    public void borderWidthAndColourReachEveryCell() {
        Gugong collage = start();
        ((SeekBar) collage.findViewById(R.id.borderSeekBar)).setProgress(12);
        // A border progress of 12 becomes a left padding of 12 on every cell.
        for (int i = 0; i < collage.gridLayout.getChildCount(); i++) {
            assertEquals(12, collage.gridLayout.getChildAt(i).getPaddingLeft());
        }
        collage.findViewById(R.id.menu_border).performClick();
        View picker = collage.borderColorPicker;
        // Laying out gives the colour picker a size; without it the touch point would be computed
        // from a width and height of zero.
        Pictures.layOut(collage.findViewById(R.id.effectPanel));
        long now = SystemClock.uptimeMillis();
        // A touch at the picker's right edge, halfway down, selects Color.RED, which becomes
        // borderColor and the grid's background colour.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, picker.getWidth() - 1, picker.getHeight() / 2f, 0));
        assertEquals(Color.RED, collage.borderColor);
        assertEquals(Color.RED, ((ColorDrawable) collage.gridLayout.getBackground()).getColor());
    }

    @Test
    public void backAsksToSaveOnlyWhenCellsHavePictures() throws Exception {
        Gugong empty = start();
        // With no pictures, back finishes at once without asking.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());

        Gugong collage = start();
        pick(collage, 0, Color.RED);
        collage.onBackPressed();
        assertFalse(collage.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button discards: the activity finishes and no file is written at filePath.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(collage.isFinishing());
        assertFalse(new File(collage.filePath).exists());

        Gugong saving = start();
        pick(saving, 0, Color.RED);
        // Previous asks the same question as back. The positive button saves, so the test waits on
        // saveTask before checking the file and that the activity finished.
        saving.findViewById(R.id.previous).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        saving.saveTask.get();
        Pictures.settle();
        assertTrue(new File(saving.filePath).exists());
        assertTrue(saving.isFinishing());
    }
}
