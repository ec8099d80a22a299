/*
 * Frame that inflates its own layout and animates the size of its child with id center toward a
 * requested width and height. lastWidth and lastHeight hold the last requested target, start at
 * zero, and are returned by getLastW and getLastH.
 */
package com.fenvetor.pocamera.oook;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wenxi.qiwu.pocamera.R;

public class Tieshou extends FrameLayout {
    public int lastWidth;
    public int lastHeight;

    public Tieshou(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    public Tieshou(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public Tieshou(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    public final void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.tieshou, this);
    }

    public final void animateSize(int w, int h) {
        try {
            // A call with the same target as last time starts no new animation.
            if (lastWidth == w && lastHeight == h) return;
            View center = findViewById(R.id.center);
            // 尺寸动画
            ValueAnimator wa = ValueAnimator.ofInt(lastWidth, w);
            ValueAnimator ha = ValueAnimator.ofInt(lastHeight, h);
            // The target is saved before animating, so a call made mid-animation starts from the
            // previous target, not the size on screen.
            lastWidth = w;
            lastHeight = h;
            // Both animators share this one params object, so each update keeps the other
            // dimension's latest value.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            wa.addUpdateListener(animation -> {
                lp.width = (int) animation.getAnimatedValue();
                center.setLayoutParams(lp);
            });
            ha.addUpdateListener(animation -> {
                lp.height = (int) animation.getAnimatedValue();
                center.setLayoutParams(lp);
            });
            AnimatorSet as = new AnimatorSet();
            as.playTogether(wa, ha);
            // Both dimensions move together over 200 ms; from 0x0 to 300x200, each frame sets the
            // in-between pair.
            as.setDuration(200);
            as.start();
        } catch (Exception e) {
        }
    }

    public int getLastW() {
        return lastWidth;
    }

    public int getLastH() {
        return lastHeight;
    }
}
