/*
 * Wraps an AlertDialog that is built once in the constructor and displayed by show.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.wenxi.qiwu.pocamera.R;

/**
 * Asks whether to save, and tells the callback true for yes and false for no.
 */
public class ConfirmDialog {

    public interface Callback {
        void onAnswer(boolean save);
    }

    public final AlertDialog dialog;

    public ConfirmDialog(Context context, Callback callback) {
        // Dismissing with back or a tap outside presses neither button, so the callback is not
        // called then.
        dialog = new AlertDialog.Builder(context)
            .setMessage(R.string.save_question)
            .setPositiveButton(R.string.yes, (d, which) -> callback.onAnswer(true))
            .setNegativeButton(R.string.no, (d, which) -> callback.onAnswer(false))
            .create();
    }

    public void show() {
        dialog.show();
    }
}
