/*
 * Three bitmaps, set through two setters, are composited in onDraw, each stretched over the view's
 * bounds.
 */
package com.velmemex.youda.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Picture-in-picture overlay over the picture below it: the blurred background everywhere but
 * where the mask is opaque, so that the picture shows only there, and the frame on top. Until a
 * mask is set the picture shows whole.
 */
public class Nanxundian extends View {
    /**
     * May be set from any thread, which is why the setters use postInvalidate.
     */
    public volatile Bitmap background, mask, frame;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint cutPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public Nanxundian(Context context, AttributeSet attrs) {
        super(context, attrs);
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    public void setBlurredBackground(Bitmap bitmap) {
        background = bitmap;
        postInvalidate();
    }

    public void setFrame(Bitmap mask, Bitmap frame) {
        this.mask = mask;
        this.frame = frame;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Local copies keep one draw consistent if a setter runs meanwhile.
        Bitmap mask = this.mask, frame = this.frame, background = this.background;
        // Without a mask nothing is drawn, so the picture below shows whole.
        if (mask == null) return;
        Rect bounds = new Rect(0, 0, getWidth(), getHeight());
        // The offscreen layer confines the cut to the background: DST_OUT erases the layer where
        // the mask is opaque, not the picture beneath the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        if (background != null) canvas.drawBitmap(background, null, bounds, paint);
        canvas.drawBitmap(mask, null, bounds, cutPaint);
        canvas.restoreToCount(layer);
        // Drawn after the layer is merged, so the mask never cuts the frame.
        if (frame != null) canvas.drawBitmap(frame, null, bounds, paint);
    }
}
