/*
 * Draws a ring of hues with a sweep gradient, and on any touch reports to the listener the hue at
 * the touch's angle from the centre.
 */
package com.github.mata1.simpledroidcolorpicker.pickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small replacement for SimpleDroidColorPicker's CircleColorPicker, which no registry serves: a
 * ring of all hues, where a touch picks the colour under it and tells the listener.
 */
public class CircleColorPicker extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnColorChangedListener listener;

    public CircleColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The hue at an angle in degrees, clockwise from the right as the ring is drawn.
     */
    public static int colorAt(float degrees) {
        return Color.HSVToColor(new float[] {(degrees + 360) % 360, 1, 1});
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, ring = Math.min(cx, cy) / 4;
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) hues[i] = colorAt(i * 60);
        paint.setShader(new SweepGradient(cx, cy, hues, null));
        paint.setStrokeWidth(ring);
        canvas.drawCircle(cx, cy, Math.min(cx, cy) - ring / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        int color = colorAt((float) Math.toDegrees(Math.atan2(dy, dx)));
        if (listener != null) listener.onColorChanged(color);
        return true;
    }
}
