/*
 * Keeps a list of asset Uris and the selected position for ItemAdapter.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * The thumbnails of the picture-in-picture frames, by asset Uri.
 */
public class FrameAdapter extends ItemAdapter {
    public int selectedPosition;

    public FrameAdapter(Context context) {
        super(context);
    }

    public void addItem(Uri uri) {
        // Items must be Uris, because bindView casts each one.
        items.add(uri);
    }

    @Override
    public int selection() {
        return selectedPosition;
    }

    @Override
    public void select(int position) {
        // Only records the position; nothing is redrawn here.
        selectedPosition = position;
    }

    @Override
    public View createView() {
        // 72 dp, for example 216 px at density 3.
        return createImageView(ImageUtils.dpToPx(context, 72));
    }

    @Override
    public void bindView(View view, Object item) {
        Registry.requestsFor(context).bitmapRequest().load((Uri) item).into((ImageView) view);
    }
}
