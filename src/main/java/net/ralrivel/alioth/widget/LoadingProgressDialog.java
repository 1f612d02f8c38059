/*
 * Keeps at most one non-cancelable dialog in a static field. Showing a new one first dismisses the
 * previous one, and cancelling does nothing when no dialog exists.
 */
package net.ralrivel.alioth.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中: the one loading spinner the app shows at a time.
 */
public class LoadingProgressDialog {
    private static ProgressDialog dialog;

    public static void showLoadingProgressDialog(Context context) {
        cancelLoadingDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void cancelLoadingDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the dialog is already hidden, which drops the reference to the old
            // dialog and its context.
            dialog = null;
        }
    }
}
