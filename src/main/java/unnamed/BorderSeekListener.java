/*
 * Listens to a SeekBar, writes its value straight into Gugong and then asks Gugong to restyle.
 */
package unnamed;

import android.widget.SeekBar;

import com.velmemex.youda.activity.Gugong;

/**
 * Makes the SeekBar's progress the collage's border width.
 */
public class BorderSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Gugong activity;

    public BorderSeekListener(Gugong activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a progress set in code also restyles.
        activity.borderWidth = progress;
        activity.applyBorderStyle();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
