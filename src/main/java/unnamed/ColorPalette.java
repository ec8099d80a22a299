/*
 * Plain mutable holder for palette state: image items, optional colors, a tint, index and count
 * fields, and the current selection.
 */
package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class ColorPalette {

    public final List<ImageItem> items = new ArrayList<>();
    @ColorInt
    public int[] colors = null;
    @ColorInt
    public int tint;
    public int index = 0, offset, startIndex, endIndex, count, mode = 0;
    public boolean checked;
    public ImageItem selected;
}
