/*
 * Shows a set of pictures stacked in one frame, one visible at a time, and steps through them with
 * a repeating delayed post. setImages builds the children and resets the index, startAutoScroll
 * and stopAutoScroll manage the single pending post, and showNext advances the index and posts
 * itself again, so the chain runs until it is stopped.
 */
package com.fenvetor.pocamera.oook;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.HideViewOnAnimationEnd;
import unnamed.Registry;

/**
 * Home banner: one picture a child, cross-fading from one to the next on a timer.
 */
public class Zhuiming extends FrameLayout {
    public static final long INTERVAL = 3000, FADE = 500;
    /**
     * Index of the visible child; setImages sets it to 0 to match the only child it leaves
     * visible.
     */
    public int current;
    public final Runnable scrollRunnable = this::showNext;

    public Zhuiming(Context context) {
        super(context);
    }

    public Zhuiming(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(Uri[] uris) {
        removeAllViews();
        current = 0;
        for (int i = 0; i < uris.length; i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Registry.requestsFor(getContext()).bitmapRequest().load(uris[i]).into(view);
        }
    }

    public void startAutoScroll() {
        // Clearing first keeps at most one pending post, so repeated starts never run two chains.
        stopAutoScroll();
        postDelayed(scrollRunnable, INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollRunnable);
    }

    /**
     * Fades the next child in over the current one, which is hidden once it has faded out.
     */
    public void showNext() {
        if (getChildCount() > 1) {
            View leaving = getChildAt(current);
            // Wraps around: with 3 children, current 2 becomes 0.
            current = (current + 1) % getChildCount();
            View coming = getChildAt(current);
            // A returning child was left GONE at alpha 0, so it is shown again and faded up from
            // 0.
            coming.setVisibility(VISIBLE);
            ObjectAnimator.ofFloat(coming, "alpha", 0, 1).setDuration(FADE).start();
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(leaving, "alpha", 1, 0).setDuration(FADE);
            fadeOut.addListener(new HideViewOnAnimationEnd(this, leaving));
            fadeOut.start();
        }
        // Posts again even with one child or none, so the timer keeps running until
        // stopAutoScroll.
        postDelayed(scrollRunnable, INTERVAL);
    }
}
