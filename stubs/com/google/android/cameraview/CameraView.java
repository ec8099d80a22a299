/*
 * Flash and facing are plain fields. Start calls every callback, and stop does so only after a
 * start. Frames come from child 0's getBitmap, scaled to the view's size.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Google's cameraview library (not served by any registry). The camera is a device:
 * this view keeps the flash and facing it is given and tells its callbacks when it starts and
 * stops. Its child 0 is the preview TextureView, whose getBitmap() gives a frame the size of the
 * view: the pictures of the folder that the system property "cameraview.frames" names, in name
 * order, one a frame; without that setting, a plain grey frame.
 */
public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;
    public static final int FLASH_OFF = 0;
    public static final int FLASH_TORCH = 3;

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }
    }

    public final List<Callback> callbacks = new ArrayList<>();
    public int facing = FACING_BACK;
    public int flash = FLASH_OFF;
    public boolean opened;
    public int frames;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new Preview(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        opened = true;
        for (Callback callback : callbacks) callback.onCameraOpened(this);
    }

    public void stop() {
        if (!opened) return;
        opened = false;
        for (Callback callback : callbacks) callback.onCameraClosed(this);
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public class Preview extends TextureView {
        public Preview(Context context) {
            super(context);
        }

        @Override
        public Bitmap getBitmap() {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = getWidth() > 0 ? getWidth() : metrics.widthPixels;
            int height = getHeight() > 0 ? getHeight() : metrics.heightPixels;
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            String folder = System.getProperty("cameraview.frames");
            File[] files = folder == null ? null : new File(folder).listFiles();
            if (files == null || files.length == 0) {
                frame.eraseColor(Color.GRAY);
                return frame;
            }
            Arrays.sort(files);
            // frames counts getBitmap calls, so with 3 files the fourth call shows the first
            // picture again.
            Bitmap picture = BitmapFactory.decodeFile(files[frames++ % files.length].getPath());
            new Canvas(frame).drawBitmap(picture, null, new Rect(0, 0, width, height), null);
            picture.recycle();
            return frame;
        }
    }
}
