/*
 * A request is filled in with a model and listeners, then submitted once, and the result goes both
 * to the listeners and through the returned Future. decode reads the model, open turns a path-like
 * model into a stream, and submitWithSize scales the result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Loads one picture on BackgroundTasks.executor. The model is a File, a path with or without
 * "file://", a file or asset Uri (ImageUtils.assetUri) or a drawable resource id. Every listener
 * hears the picture or the failure on the loading thread.
 */
public class ImageRequest<T> {
    public static final String ASSETS = "/android_asset/";

    public interface Listener {
        void onLoaded(Bitmap bitmap);

        default void onFailed(Exception e) {
        }
    }

    public final Context context;
    public Object model;
    public boolean modelSet;
    /**
     * Created by the first addListener call, so null means there are no listeners.
     */
    public List<Listener> listeners;

    public ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest<T> load(Uri uri) {
        model = uri;
        modelSet = true;
        return this;
    }

    public ImageRequest<T> addListener(Listener listener) {
        if (listeners == null) listeners = new ArrayList<>();
        listeners.add(listener);
        return this;
    }

    /**
     * Scales the picture to fit width by height, keeping its ratio.
     */
    @SuppressWarnings("unchecked")
    public Future<T> submitWithSize(int width, int height) {
        return BackgroundTasks.executor.submit(() -> {
            Bitmap bitmap;
            try {
                bitmap = decode(width, height);
            } catch (Exception e) {
                // Listeners hear the failure first, then the rethrow makes Future.get throw an
                // ExecutionException.
                if (listeners != null) for (Listener listener : listeners) listener.onFailed(e);
                throw e;
            }
            if (listeners != null) for (Listener listener : listeners) listener.onLoaded(bitmap);
            // The cast assumes that T is Bitmap.
            return (T) bitmap;
        });
    }

    public Future<T> submitOriginal() {
        return submitWithSize(0, 0);
    }

    /**
     * Shows the picture, fitted to the screen's width, in the view on the main thread.
     */
    public void into(ImageView view) {
        addListener(bitmap -> view.post(() -> view.setImageBitmap(bitmap)));
        // The screen width bounds both sides, so a 4000x3000 picture on a 1080 px screen becomes
        // 1080x810.
        int size = view.getResources().getDisplayMetrics().widthPixels;
        submitWithSize(size, size);
    }

    public Bitmap decode(int width, int height) throws IOException {
        Bitmap bitmap;
        if (model instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        } else {
            try (InputStream in = open()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        }
        // Turns a null decode result, meaning the data is not a picture, into an error that the
        // listeners hear.
        if (bitmap == null) throw new IOException("Not a picture: " + model);
        // A size of zero or below keeps the decoded size, which is what submitOriginal relies on.
        if (width <= 0 || height <= 0) return bitmap;
        // Smaller pictures are enlarged too: 200x100 into 1080x1080 gives scale min(5.4, 10.8) =
        // 5.4, so the result is 1080x540.
        float scale = Math.min(width * 1f / bitmap.getWidth(), height * 1f / bitmap.getHeight());
        // Each side is at least 1 px, since createScaledBitmap rejects 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public InputStream open() throws IOException {
        String path = model instanceof Uri ? ((Uri) model).getPath() : String.valueOf(model);
        if (path.startsWith("file://")) path = path.substring(7);
        // Asset paths are opened from the app's assets by the name after the prefix.
        if (path.startsWith(ASSETS)) return context.getAssets().open(path.substring(ASSETS.length()));
        return new FileInputStream(path);
    }
}
