/*
 * Opens for a result with a source path and an output path, loads the source at full size in the
 * background, and shows it full-screen under a Save button. Tapping Save hands the loaded bitmap
 * to an ImageSaveTask, whose result is written as a JPEG to the output path. On success the
 * activity returns RESULT_OK carrying that path and closes.
 */
package com.ok.man;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.wenxi.qiwu.pocamera.R;

import java.io.File;

import unnamed.ImageRequest;
import unnamed.ImageSaveTask;
import unnamed.ImageUtils;
import unnamed.Registry;
import unnamed.StringConstants;

/**
 * The editor: shows the source picture and saves it to the output path, which it returns.
 */
public class Shou extends BaseActivity {
    public MainImageView mainImage;
    /**
     * Null until the load finishes; save does nothing before then.
     */
    public Bitmap bitmap;
    public String outputPath;

    /**
     * The answer arrives in the caller's onActivityResult under requestCode.
     */
    public static void openEditor(Activity activity, String sourcePath, String outputPath, int requestCode) {
        activity.startActivityForResult(new Intent(activity, Shou.class)
            .putExtra(StringConstants.EXTRA_DATA, sourcePath)
            .putExtra(StringConstants.EXTRA_OUTPUT, outputPath), requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outputPath = getIntent().getStringExtra(StringConstants.EXTRA_OUTPUT);
        FrameLayout root = new FrameLayout(this);
        root.addView(mainImage = new MainImageView(this),
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button save = new Button(this);
        save.setText(R.string.save);
        save.setOnClickListener(view -> save());
        root.addView(save, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM | Gravity.END));
        setContentView(root);

        ImageRequest<Bitmap> request = Registry.requestsFor(this).bitmapRequest();
        request.model = getIntent().getStringExtra(StringConstants.EXTRA_DATA);
        request.modelSet = true;
        // Listeners run on the loading thread, so the bitmap is stored and shown on the UI thread.
        request.addListener(loaded -> runOnUiThread(() -> mainImage.setImageBitmap(bitmap = loaded)));
        // Width and height 0 skip scaling, so the bitmap keeps the file's own size.
        request.submitOriginal();
    }

    public void save() {
        if (bitmap == null) return;
        new ImageSaveTask(this) {
            @Override
            public void drawMatrix(Canvas canvas, Matrix matrix) {
            }

            @Override
            public void onResult(Bitmap result) {
                try {
                    ImageUtils.saveBitmap(result, new File(outputPath));
                } catch (Exception e) {
                    // If writing fails, no result is set and the editor stays open.
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra(StringConstants.EXTRA_OUTPUT, outputPath));
                finish();
            }
        }.execute(bitmap);
    }

    public static class MainImageView extends ImageView {
        public MainImageView(Context context) {
            super(context);
        }

        /**
         * The matrix that maps the picture onto this view.
         */
        public Matrix getImageViewMatrix() {
            // A copy, so changes made by the caller leave the view's own matrix as it is.
            return new Matrix(getImageMatrix());
        }
    }
}
