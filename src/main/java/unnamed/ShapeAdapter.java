/*
 * Grid of drawable ids, each shown centred inside a quarter-width square; getSelected returns the
 * id at selectedIndex. Taps go to selectionListener, with the tapped View as source.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * The collage shapes, by drawable id, four to a row. A tap tells selectionListener with the
 * tapped view.
 */
public class ShapeAdapter extends ItemAdapter {
    public OnItemClickListener selectionListener;

    public ShapeAdapter(Context context) {
        super(context);
    }

    public void add(int drawableId) {
        items.add(drawableId);
    }

    /**
     * Throws IndexOutOfBoundsException while the list is empty, since selectedIndex starts at 0.
     */
    public Object getSelected() {
        return items.get(selectedIndex);
    }

    @Override
    public void onItemClicked(View view, int position) {
        // Replaces the base forwarding, so this class never calls onItemClickListener and the
        // listener gets the View rather than the adapter as source.
        if (selectionListener != null) selectionListener.onItemClick(view, position);
    }

    @Override
    public View createView() {
        return createImageView(context.getResources().getDisplayMetrics().widthPixels / 4);
    }

    @Override
    public void bindView(View view, Object item) {
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ((ImageView) view).setImageResource((Integer) item);
    }
}
