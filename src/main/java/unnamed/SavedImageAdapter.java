/*
 * Grid adapter for saved pictures: each cell is a square a quarter of the screen width wide,
 * filled by a bitmap request for the file at the item's path. selection() returning -1 means no
 * row position ever matches, so no cell shows activated.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

/**
 * Saved pictures, four to a row.
 */
public class SavedImageAdapter extends ItemAdapter {

    public SavedImageAdapter(Context context) {
        super(context);
    }

    /**
     * Does not notify the RecyclerView; a list already on screen shows the change only after a
     * notify call.
     */
    public void setItems(List<SavedImage> images) {
        items.clear();
        items.addAll(images);
    }

    @Override
    public int selection() {
        return -1;
    }

    @Override
    public View createView() {
        return createImageView(context.getResources().getDisplayMetrics().widthPixels / 4);
    }

    @Override
    public void bindView(View view, Object item) {
        Registry.requestsFor(context).bitmapRequest().load(Uri.fromFile(new File(((SavedImage) item).path)))
            .into((ImageView) view);
    }
}
