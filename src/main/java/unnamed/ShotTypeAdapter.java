/*
 * Lists the camera's collage styles, each row a full-width frame holding one non-interactive
 * Wuqing that draws the style with its text. Binding sizes that Wuqing from the item's width and
 * height and gives it the item's showType. getSelectedItem returns the ShowTypeItem at
 * selectedIndex.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvetor.pocamera.oook.Wuqing;
import com.wenxi.qiwu.pocamera.R;

/**
 * The camera's collage styles (ShowTypeItem), each drawn by a small Wuqing.
 */
public class ShotTypeAdapter extends ItemAdapter {

    public ShotTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, since selectedIndex starts at 0.
     */
    public Object getSelectedItem() {
        return items.get(selectedIndex);
    }

    @Override
    public View createView() {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.setBackgroundResource(R.drawable.item);
        Wuqing preview = new Wuqing(context);
        // Touch is off on the preview so it does not act on taps; the row only shows the style.
        preview.setTouchEnabled(false);
        preview.setShowText(true);
        frame.addView(preview);
        return frame;
    }

    @Override
    public void bindView(View view, Object item) {
        ShowTypeItem type = (ShowTypeItem) item;
        // Relies on createView: the Wuqing is the frame's first and only child.
        Wuqing preview = (Wuqing) ((FrameLayout) view).getChildAt(0);
        // setSize returns the Wuqing, so setShowType chains on the same view.
        preview.setSize(type.width, type.height).setShowType(type.showType);
    }
}
