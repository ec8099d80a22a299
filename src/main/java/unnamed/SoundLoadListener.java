/*
 * When a load finishes with status 0 (success), plays Lengxue's soundIds[0] at full left and right
 * volume, priority 1 and normal rate. loop is passed as SoundPool's loop count.
 */
package unnamed;

import android.media.SoundPool;

import com.fenvetor.pocamera.oook.Lengxue;

/**
 * Plays Lengxue's sound once it has loaded, repeating it as loadSound was told.
 */
public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Lengxue view;
    public final int loop;

    public SoundLoadListener(Lengxue view, int loop) {
        this.view = view;
        this.loop = loop;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status == 0) soundPool.play(view.soundIds[0], 1, 1, 1, loop, 1);
    }
}
