/*
 * An ImageView whose bind call makes a click report a fixed index to a SelectionCallback.
 */
package com.velmemex.youda.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.SelectionCallback;

/**
 * A picture view that can stand for one cell of a collage.
 */
public class Songtaizu extends ImageView {

    public Songtaizu(Context context) {
        super(context);
    }

    public Songtaizu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tap on this view tells the callback its index.
     */
    public void bind(Activity activity, int index, SelectionCallback callback) {
        // Each bind replaces the previous listener, so a view reused for another cell reports the
        // new index.
        setOnClickListener(view -> callback.onSelect(index));
    }
}
