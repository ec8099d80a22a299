/*
 * Robolectric tests run the gallery path: a fake media store provider feeds rows to the Chen
 * picker, which groups them into albums. The Nanking home screen starts the picker, passes the
 * chosen path to the Shou editor with request code 1003, and broadcasts the edited file when the
 * editor returns. MediaProvider.rows is static and outlives each test, so every test clears it
 * before adding pictures. startPicker registers the provider before building Chen so that Chen's
 * query reaches it. A last test checks that ImageMatrix inverts a view matrix.
 */
package com.ok.man;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetor.pocamera.like.Nanking;
import com.ok.man.picchooser.Chen;
import com.wenxi.qiwu.pocamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumAdapter;
import unnamed.AlbumInfo;
import unnamed.ImageMatrix;
import unnamed.Pictures;
import unnamed.StringConstants;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** The host's media store: the rows it is given, in the order the query asks for. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Each row is path, album name, bucket id. MatrixCursor.addRow rejects rows whose length
         * differs from the column count, so the picker's projection must ask for exactly three
         * columns in that order.
         */
        static final List<Object[]> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        /**
         * Selection, arguments and sort order are ignored, so rows come back in the order they
         * were added.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A media store that the app may not read. */
    public static class DeniedProvider extends MediaProvider {
        /**
         * Every query throws SecurityException, which the picker has to handle by showing
         * no_images and finishing.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            throw new SecurityException("no permission");
        }
    }

    /** Adds a picture to the media store, newest of its album first. */
    String addPicture(String album, int bucket, String name, int color) throws Exception {
        // Each picture is 40 by 30, in a cache subfolder named after the album. Its modification
        // time drops by 1000 ms for every row already present: the first picture gets
        // 1_000_000_000 and the second 999_999_000, so earlier additions count as newer.
        File file = Pictures.write(new File(app.getCacheDir(), album + "/" + name), 40, 30, color);
        file.setLastModified(1_000_000_000L - MediaProvider.rows.size() * 1000L);
        MediaProvider.rows.add(new Object[] {file.getPath(), album, bucket});
        return file.getPath();
    }

    Chen startPicker(Intent intent) {
        // Registering under MediaStore.AUTHORITY replaces any provider an earlier call set up.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Chen picker = Robolectric.buildActivity(Chen.class, intent).setup().get();
        // Idling the main looper lets work the picker posted during setup run before the test
        // reads its grid.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    void waitUntilFinishing(Activity activity) throws Exception {
        // Polls at most 200 times, 20 ms apart, and returns quietly if the activity never
        // finishes; the caller's assertions then fail instead.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Pictures.settle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aPictureIsPickedFromTheGalleryEditedIntoANewFileAndBroadcast() throws Exception {
        MediaProvider.rows.clear();
        String picked = addPicture("Camera", 7, "new.png", Color.BLUE);
        addPicture("Camera", 7, "old.png", Color.RED);
        addPicture("Screens", 9, "screen.png", Color.GREEN);
        Nanking home = Robolectric.buildActivity(Nanking.class).setup().get();
        // Granting every permission the home screen lists comes before tapping the gallery icon,
        // which must then start the picker for a result.
        shadowOf(app).grantPermissions(home.permissions);
        home.findViewById(R.id.gallery_icon).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();

        Chen picker = startPicker(gallery.intent);
        GridView albums = picker.findViewById(R.id.grid);
        List<AlbumInfo> list = ((AlbumAdapter) albums.getAdapter()).albums;
        // Three rows make two albums: bucket 7 has two pictures, and its cover is new.png, the
        // first added and so the newest. Bucket 9 has one.
        assertEquals(2, list.size());
        assertEquals("Camera", list.get(0).name);
        assertEquals(picked, list.get(0).path);
        assertEquals(2, list.get(0).count);
        assertEquals(9, list.get(1).id);
        assertEquals(1, list.get(1).count);

        // Opening an album replaces the grid with a RecyclerView as the first child of the content
        // view.
        albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
        Pictures.settle();
        RecyclerView pictures = (RecyclerView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Laying out is needed because view holders exist only after layout.
        Pictures.layOut(pictures);
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The picker returns the chosen path under "imgPath" and finishes.
        assertEquals(picked, result.getStringExtra("imgPath"));

        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1003, edit.requestCode);
        String output = edit.intent.getStringExtra(StringConstants.EXTRA_OUTPUT);
        // The editor is told to write to home.outputFile, so the broadcast checked later must name
        // that same path.
        assertEquals(home.outputFile.getAbsolutePath(), output);

        Shou editor = Robolectric.buildActivity(Shou.class, edit.intent).setup().get();
        Pictures.settle();
        assertNotNull(editor.bitmap);
        editor.save();
        waitUntilFinishing(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The centre of the 40 by 30 saved picture is still blue, within a tolerance of 24.
        assertTrue(Pictures.near(Color.BLUE, BitmapFactory.decodeFile(output).getPixel(20, 15), 24));

        // Clearing first means the broadcast read below comes from the editor's result and nothing
        // else.
        shadowOf(app).clearBroadcastIntents();
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        // The broadcast's action is the package name, and it carries the output path as
        // EXTRA_DATA.
        assertEquals(app.getPackageName(), broadcast.getAction());
        assertEquals(output, broadcast.getStringExtra(StringConstants.EXTRA_DATA));
    }

    @Test
    public void anEmptyMediaStoreSaysSoAndClosesThePicker() {
        MediaProvider.rows.clear();
        Chen picker = startPicker(new Intent(app, Chen.class));
        assertEquals(app.getString(R.string.no_images), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void albumsAreFoldersEvenUnnamedOrSharingANameAndAnUnreadableStoreSaysSo() throws Exception {
        MediaProvider.rows.clear();
        addPicture("Unnamed", 5, "a.png", Color.RED);
        // The first row's album name becomes null after it is added, to give an unnamed album.
        MediaProvider.rows.get(0)[1] = null;
        addPicture("Camera", 7, "b.png", Color.BLUE);
        addPicture("Camera", 8, "c.png", Color.GREEN);
        Chen picker = startPicker(new Intent(app, Chen.class));
        List<AlbumInfo> list = ((AlbumAdapter) ((GridView) picker.findViewById(R.id.grid)).getAdapter()).albums;
        // Two Camera rows with buckets 7 and 8 stay separate albums, so albums are told apart by
        // bucket id and not by name. Together with the unnamed bucket 5 that makes three, listed
        // in the order their rows came.
        assertEquals(3, list.size());
        assertEquals(null, list.get(0).name);
        assertEquals(8, list.get(2).id);
        assertEquals(1, list.get(2).count);

        // The denied provider replaces the working one under the same authority before the second
        // picker is built.
        Robolectric.setupContentProvider(DeniedProvider.class, MediaStore.AUTHORITY);
        Chen denied = Robolectric.buildActivity(Chen.class).setup().get();
        assertEquals(app.getString(R.string.no_images), ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
    }

    @Test
    public void theSaveMatrixIsTheInverseOfTheViewMatrix() {
        // The view matrix scales, rotates and moves. Mapping (7, 5) through it and then through
        // the inverse from ImageMatrix must return (7, 5) within 1e-3.
        Matrix view = new Matrix();
        view.setScale(2, 3);
        view.postRotate(30);
        view.postTranslate(10, 20);
        float[] values = new float[9];
        view.getValues(values);
        Matrix save = new Matrix();
        save.setValues(new ImageMatrix(values).invert().toValues());
        float[] point = {7, 5};
        view.mapPoints(point);
        save.mapPoints(point);
        assertArrayEquals(new float[] {7, 5}, point, 1e-3f);
        // An all-zero matrix cannot be inverted; ImageMatrix returns the identity for it, with no
        // tolerance.
        assertArrayEquals(new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1}, new ImageMatrix(new float[9]).invert().toValues(), 0);
    }
}
