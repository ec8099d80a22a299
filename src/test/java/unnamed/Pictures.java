/*
 * Robolectric test helpers: write solid-colour PNG files, pump the main looper until the
 * BackgroundTasks pool is also quiet, lay views out at a fixed width and compare colours channel
 * by channel.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Test helpers: pictures of one colour, laying views out and waiting for the app's background
 * work.
 */
public final class Pictures {

    public static File write(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return save(bitmap, file);
    }

    public static File save(Bitmap bitmap, File file) throws Exception {
        // The path must have a parent folder; mkdirs creates any that are missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the colour written reads back
            // unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Runs the main looper until BackgroundTasks and the main looper both have nothing left.
     */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) BackgroundTasks.executor;
        // quiet counts rounds in a row with no active pool thread and an idle looper, and any busy
        // round resets it, so three calm checks are needed before returning.
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            quiet = executor.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    /**
     * Lays a view out at the screen's width, as a screen would once it is shown.
     */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 320, view.getMeasuredHeight());
    }

    /**
     * Whether two colours differ by at most tolerance in each channel.
     */
    public static boolean near(int expected, int actual, int tolerance) {
        // Shifts 0, 8, 16 and 24 cover blue, green, red and alpha; for example, 0xFF102030 against
        // 0xFF102535 with tolerance 5 passes, because each channel differs by 5 at most.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((expected >>> shift & 0xFF) - (actual >>> shift & 0xFF)) > tolerance) return false;
        }
        return true;
    }
}
