/*
 * Hands out image requests tied to the application context: requestsFor wraps
 * context.getApplicationContext(), and every bitmapRequest call makes a new ImageRequest.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Where the screens get their image requests.
 */
public class Registry {
    public final Context context;

    public Registry(Context context) {
        this.context = context;
    }

    public static Registry requestsFor(Context context) {
        return new Registry(context.getApplicationContext());
    }

    public ImageRequest<Bitmap> bitmapRequest() {
        return new ImageRequest<>(context);
    }
}
