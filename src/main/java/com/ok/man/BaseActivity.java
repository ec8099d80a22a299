/*
 * Gives its subclasses a shared helper that builds a progress dialog whose message comes from a
 * string resource.
 */
package com.ok.man;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the picker and the editor.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A spinner with the given text, for work the user waits on.
     */
    public static Dialog createLoadingDialog(Context context, int stringId, boolean cancelable) {
        // Returned unshown; the caller shows and dismisses it, and cancelable decides whether back
        // can close it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(stringId));
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
