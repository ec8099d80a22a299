/*
 * Static helpers shared by the screens: permission checks through easypermissions, naming and
 * listing picture files, converting dp and Uris, and capturing, saving, sharing and blurring
 * bitmaps. Files made by newFile are only named here and are written later. listImages backs both
 * the saved gallery and the picker's album grid. blurBitmap runs blurLines twice, across rows and
 * then down columns, and add keeps the per-channel sums.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvetor.pocamera.Appl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public final class ImageUtils {
    /** The one hint toast the screens reuse. */
    public static Toast toast;
    /**
     * Appended to each name so that two files made in the same millisecond still differ; newFile
     * is synchronized, so no two calls take the same count.
     */
    public static int fileCount;

    public static boolean hasPermissions(Context context, String... permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    public static void requestPermissionsWithRationale(Activity activity, String rationale, int requestCode,
                                                       String... permissions) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }

    public static File savedImagesFolder() {
        // Pictures/PoCamera on external storage.
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/PoCamera");
    }

    /**
     * A new file name in the folder of saved pictures; the file itself is written later.
     */
    public static File createOutputFile(Context context) {
        return newFile(savedImagesFolder());
    }

    /**
     * A new file for one camera shot, in the app's cache.
     */
    public static File createImageFile(Context context) {
        return newFile(context.getCacheDir());
    }

    public static synchronized File newFile(File folder) {
        // Creates any missing folders; if the folder already exists, nothing changes.
        folder.mkdirs();
        // Gives names of the form IMG_<millis>_<count>.jpg.
        return new File(folder, "IMG_" + System.currentTimeMillis() + "_" + fileCount++ + ".jpg");
    }

    public static List<SavedImage> loadSavedImages(int limit) {
        return listImages(savedImagesFolder(), limit);
    }

    /**
     * The pictures of a folder, newest first, at most limit of them.
     */
    public static List<SavedImage> listImages(File folder, int limit) {
        List<SavedImage> images = new ArrayList<>();
        // Keeps only files whose names end in a picture extension, in any case: a.JPG and b.jpeg
        // match, but a bare .png does not, since at least one character must come before the dot.
        File[] list = folder.listFiles(file -> file.isFile() && file.getName().matches("(?i).+\\.(jpe?g|png|webp|bmp|gif)"));
        // listFiles gives null when the folder is missing or unreadable, which yields an empty
        // list.
        if (list == null) return images;
        // Sorts the newest modified file first.
        Arrays.sort(list, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (int i = 0; i < list.length && i < limit; i++) images.add(new SavedImage(list[i].getAbsolutePath()));
        return images;
    }

    public static Uri assetUri(String name) {
        return Uri.parse("file://" + ImageRequest.ASSETS + name);
    }

    public static void scanMediaFile(String path) {
        // Lets the media store index the file so that gallery apps can find it.
        MediaScannerConnection.scanFile(Appl.instance, new String[] {path}, null, null);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 72 dp at density 2.625 gives 189 + 0.5, which the cast
        // truncates to 189.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The width and height of the text's bounds.
     */
    public static int[] measureText(Paint paint, String text) {
        Rect bounds = new Rect();
        // The bounds fit the drawn glyphs tightly, so they can be narrower than the advance width.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return new int[] {bounds.width(), bounds.height()};
    }

    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        // The stream is closed even when compress fails, and that failure is reported as an
        // IOException.
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) throw new IOException("Not written: " + file);
        }
    }

    /**
     * Offers the picture to the apps that take a shared image.
     */
    public static void shareImage(Context context, File file) {
        // The authority must match a FileProvider that the app declares under that name.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", file);
        // The read grant lets the receiving app open the content Uri.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, null));
    }

    /**
     * A copy of the bitmap where each pixel is the mean of the square of the given radius around
     * it (a box blur, across then down; pixels past an edge are left out of the mean).
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, boolean recycle) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // All pixels go into one array, row by row, at index y * width + x.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // First pass: each row is a line, its pixels 1 apart and the rows width apart.
        blurLines(pixels, width, height, 1, width, radius);
        // Second pass: each column is a line, its pixels width apart and the columns 1 apart,
        // blurred from the row-blurred values.
        blurLines(pixels, height, width, width, 1, radius);
        // The source is recycled only after its pixels are copied; the result is built from the
        // array alone.
        if (recycle) bitmap.recycle();
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Blurs lines of length pixels, step apart, whose starts are lineStep apart, with a sliding sum.
     */
    public static void blurLines(int[] pixels, int length, int lines, int step, int lineStep, int radius) {
        // The line is copied out, so the means written back never feed later sums.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) line[i] = pixels[start + i * step];
            long[] sums = new long[4];
            int count = 0;
            // The window for pixel 0 is pixels 0 to radius, or fewer when the line is shorter.
            for (int i = 0; i < length && i <= radius; i++, count++) add(sums, line[i], 1);
            // With radius 1 and a line of 4, pixel 0 averages pixels 0-1, pixel 1 averages 0-2,
            // pixel 2 averages 1-3 and pixel 3 averages 2-3.
            for (int i = 0; i < length; i++) {
                // Each channel's mean is packed back into ARGB.
                pixels[start + i * step] = (int) (sums[0] / count) << 24 | (int) (sums[1] / count) << 16
                    | (int) (sums[2] / count) << 8 | (int) (sums[3] / count);
                // Drops the pixel that leaves the window for the next position.
                if (i - radius >= 0) {
                    add(sums, line[i - radius], -1);
                    count--;
                }
                // Adds the pixel that enters the window, if the line reaches that far.
                if (i + radius + 1 < length) {
                    add(sums, line[i + radius + 1], 1);
                    count++;
                }
            }
        }
    }

    public static void add(long[] sums, int color, int sign) {
        // Channel c is alpha, red, green and blue for c = 0 to 3, taken at shifts 24, 16, 8 and 0;
        // sign -1 subtracts it.
        for (int c = 0; c < 4; c++) sums[c] += sign * ((color >>> (24 - 8 * c)) & 0xFF);
    }

    public static <T> T checkNotNull(T object, String message) {
        // Returns the object so that the check can wrap an expression.
        if (object == null) throw new NullPointerException(message);
        return object;
    }
}
