/*
 * View that draws the current number centred in white, and stays hidden while no countdown runs.
 * startCountdown shows the view and schedules a CountdownTask every second, starting one second
 * after the call; stopCountdown cancels the timer and hides the view. A one-stream SoundPool holds
 * the loaded sound, whose id is kept in soundIds[0], with zero meaning none.
 */
package com.fenvetor.pocamera.oook;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.CountdownTask;
import unnamed.ImageUtils;
import unnamed.SoundLoadListener;

public class Lengxue extends View {
    public Context context;
    public Timer timer;
    public TimerTask timerTask;
    public Paint paint = new Paint();
    public int textSize;
    public int number;
    public boolean detached;
    public OnFinishListener listener;
    public SoundPool soundPool;
    public int[] soundIds = new int[1];

    public Lengxue(Context context) {
        super(context);
        init();
    }

    public Lengxue(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        context = getContext();
        // Converts 120sp to whole pixels, rounding to nearest: at scaledDensity 2 this is (int)
        // 240.5 = 240.
        textSize = (int) (120.f * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
        resetPaint();
        setVisibility(GONE);
    }

    public Lengxue(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns this for chaining, as in setNumber(3).setListener(l); no redraw is requested here.
     */
    public Lengxue setNumber(int number) {
        this.number = number;
        return this;
    }

    public Lengxue setListener(OnFinishListener l) {
        listener = l;
        return this;
    }

    public final void resetPaint() {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
    }

    public final void startCountdown() {
        // Cancelling first means repeated starts never leave two timers running.
        stopCountdown();
        setVisibility(VISIBLE);
        try {
            timer = new Timer();
            timerTask = new CountdownTask(this);
            timer.schedule(timerTask, 1000, 1000);
        } catch (Exception e) {
        }
    }

    public final void stopCountdown() {
        try {
            if (timer != null) timer.cancel();
            if (timerTask != null) timerTask.cancel();
            // A cancelled java.util.Timer cannot schedule again, so both are dropped and the next
            // start builds new ones.
            timerTask = null;
            timer = null;
        } catch (Exception e) {
        }
        setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Stops the timer so it cannot keep ticking after the view leaves the window, and frees
        // the sound.
        stopCountdown();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
            // Zero tells loadSound that no sound is loaded, so it won't play an id from the
            // released pool.
            soundIds[0] = 0;
        }
    }

    public final void loadSound(AssetFileDescriptor afd, int loop) {
        try {
            // A non-zero id means a sound is already loaded, so it is played first with the given
            // loop count.
            if (soundIds[0] != 0) {
                soundPool.play(soundIds[0], 100, 100, 1, loop, 1);
            }
            try {
                if (soundPool != null) {
                    soundPool.release();
                    soundPool = null;
                    soundIds[0] = 0;
                }
            } catch (Exception e) {
            }
            // The old pool is released first; the listener gets this view and the loop count once
            // loading finishes.
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 100);
            soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, loop));
            soundIds[0] = soundPool.load(afd, 1);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            resetPaint();
            String content = String.valueOf(number);
            int[] textBounds = ImageUtils.measureText(paint, content);
            int width = getWidth();
            int height = getHeight();
            // Treating bounds[0] as width and bounds[1] as height: in a 500x400 view with 100x80
            // text, x = 200 and baseline y = 240.
            canvas.drawText(content, (width - textBounds[0]) / 2, (height + textBounds[1]) / 2, paint);
        } catch (Exception e) {
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
