/*
 * Turns a tap on a collage cell into a picker launch from Gugong.
 */
package unnamed;

import android.content.Intent;

import com.ok.man.picchooser.Chen;
import com.velmemex.youda.activity.Gugong;

/**
 * A tapped collage cell becomes Gugong's selected cell, and a picture is picked for it.
 */
public class CellPickCallback implements SelectionCallback {
    public final Gugong activity;

    public CellPickCallback(Gugong activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int index) {
        // Stored first, because the picker's answer, which comes back under request code 1,
        // carries only a path and no cell index.
        activity.selectedIndex = index;
        activity.startActivityForResult(new Intent(activity, Chen.class), 1);
    }
}
