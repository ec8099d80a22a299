/*
 * Robolectric tests drive the Luzhou activity with a generated picture that is red on its left
 * half and blue on its right, then check what it saves, broadcasts and shares; the last test calls
 * ImageUtils.blurBitmap directly. Every activity test goes through start(), which waits for the
 * load task and then the export task before it returns. Any action that starts another export,
 * such as next, share or tapping a frame, must wait on exportTask again before its result is read.
 */
package com.fenvetor.pocamera.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.ok.man.Shou;
import com.wenxi.qiwu.pocamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.ImageUtils;
import unnamed.Pictures;
import unnamed.StringConstants;

@RunWith(RobolectricTestRunner.class)
public class PictureInPictureTest {
    /**
     * The one application instance supplies the cache folder and the intents, and its shadow
     * records the broadcasts that the tests read.
     */
    final Application app = RuntimeEnvironment.getApplication();

    Luzhou start() throws Exception {
        // A picture whose left half is red and right half blue.
        Bitmap halves = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Filling with blue first and then painting red over x 0 to 100 gives a sharp split at x =
        // 100. The saved-picture test reads pixels on either side of that split.
        halves.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(halves).drawRect(0, 0, 100, 200, red);
        // The file's path reaches the activity through EXTRA_DATA, so the picture is on disk
        // before the activity is built.
        File picture = Pictures.save(halves, new File(app.getCacheDir(), "photo.png"));
        Luzhou luzhou = Robolectric.buildActivity(Luzhou.class, new Intent(app, Luzhou.class)
            .putExtra(StringConstants.EXTRA_DATA, picture.getPath())).setup().get();
        // The load has to finish before the export; Pictures.settle runs after each task so the
        // test reads the activity only once both are done.
        luzhou.loadTask.get();
        Pictures.settle();
        luzhou.exportTask.get();
        Pictures.settle();
        return luzhou;
    }

    @Test
    public void nextSavesTheSquarePictureInItsFrameBroadcastsItAndOpensTheEditor() throws Exception {
        Luzhou luzhou = start();
        // The adapter offers three frames once the first export is done.
        assertEquals(3, luzhou.adapter.getItemCount());
        // Next starts a fresh export, so the test waits on exportTask again before it decodes
        // tempFile.
        luzhou.findViewById(R.id.next).performClick();
        luzhou.exportTask.get();
        Pictures.settle();
        Bitmap saved = BitmapFactory.decodeFile(luzhou.tempFile.getPath());
        // The saved picture is 320 by 320 even though the source is 200 by 200.
        assertEquals(320, saved.getWidth());
        assertEquals(320, saved.getHeight());
        // The first frame's ring, the sharp picture inside it, and the blurred copy outside it,
        // where the red and blue halves run into each other near the middle line.
        assertTrue(Pictures.near(0xFFE53935, saved.getPixel(72, 160), 24));
        // At y = 160, x = 150 is red and x = 170 is blue, so the sharp copy's split lies between
        // them and is not smeared there.
        assertTrue(Pictures.near(Color.RED, saved.getPixel(150, 160), 24));
        assertTrue(Pictures.near(Color.BLUE, saved.getPixel(170, 160), 24));
        // Points near the top and bottom edges fall in the blurred copy, where the halves blend.
        // The tolerance of 32 is looser than the 24 used above.
        assertTrue(Pictures.near(0xFF800080, saved.getPixel(160, 20), 32));
        assertTrue(Pictures.near(0xFF800080, saved.getPixel(160, 300), 32));
        // The first broadcast carries the absolute path of the saved file.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(luzhou.tempFile.getAbsolutePath(), broadcast.getStringExtra(StringConstants.EXTRA_DATA));
        // The editor Shou is started for a result, and Luzhou finishes itself.
        assertEquals(Shou.class.getName(), shadowOf(luzhou).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(luzhou.isFinishing());
    }

    @Test
    public void aTappedFrameLoadsItsFrameAndMaskByName() throws Exception {
        Luzhou luzhou = start();
        RecyclerView frames = luzhou.findViewById(R.id.recyclerView);
        // Tapping the second frame selects position 1 and starts a new export, which the test
        // waits on before reading pipView.
        frames.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, luzhou.adapter.selectedPosition);
        luzhou.exportTask.get();
        // The frame bitmap holds colour at (57, 128) but is transparent at (30, 128). The mask is
        // transparent in its corner and opaque at its centre, so frame and mask both come from the
        // tapped item.
        assertTrue(Pictures.near(0xFFFDD835, luzhou.pipView.frame.getPixel(57, 128), 2));
        assertEquals(0, Color.alpha(luzhou.pipView.frame.getPixel(30, 128)));
        assertEquals(0, Color.alpha(luzhou.pipView.mask.getPixel(30, 30)));
        assertEquals(255, Color.alpha(luzhou.pipView.mask.getPixel(128, 128)));
    }

    @Test
    public void shareOffersTheSavedPictureToOtherApps() throws Exception {
        Luzhou luzhou = start();
        // Share sends only once the export is done: a chooser that wraps ACTION_SEND, whose stream
        // URI uses the authority package name plus ".files" and ends with tempFile's name.
        luzhou.findViewById(R.id.share).performClick();
        luzhou.exportTask.get();
        Intent chooser = shadowOf(luzhou).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".files", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(luzhou.tempFile.getName()));
    }

    @Test
    public void blurAveragesTheSquareOfItsRadiusAndLeavesOutPixelsPastTheEdges() {
        // There is one white pixel at (10, 10) on black. With radius 2 the averaging square is 5
        // by 5, so 255 / 25 = 10.2 and the stored value is 10.
        Bitmap dot = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        dot.eraseColor(Color.BLACK);
        dot.setPixel(10, 10, Color.WHITE);
        // Passing true recycles the source bitmap, and the blurred result is a new bitmap.
        Bitmap blurred = ImageUtils.blurBitmap(dot, 2, true);
        assertTrue(dot.isRecycled());
        assertEquals(Color.rgb(10, 10, 10), blurred.getPixel(10, 10));
        // (12, 8) is two pixels off in both directions, so its square still reaches the white
        // pixel and gets 10. (13, 10) is three away and stays black.
        assertEquals(Color.rgb(10, 10, 10), blurred.getPixel(12, 8));
        assertEquals(Color.BLACK, blurred.getPixel(13, 10));

        Bitmap white = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // On an all-white 8 by 8 picture with radius 3, the corner stays pure white. Neighbours
        // past the edges are left out of the average instead of counting as black, and false
        // leaves the source unrecycled.
        assertEquals(Color.WHITE, ImageUtils.blurBitmap(white, 3, false).getPixel(0, 0));
        assertTrue(!white.isRecycled());
    }
}
