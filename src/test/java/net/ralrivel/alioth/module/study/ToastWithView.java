/*
 * Replaces Toast.makeText so that every text toast carries a LinearLayout view holding a TextView
 * with the message, which screens that change a toast's view need.
 */
package net.ralrivel.alioth.module.study;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast as the device makes it for an app that targets SDK 28: its view is a LinearLayout
 * holding the text (Robolectric's own toast has no view, which the screens' disToast adds an icon to).
 */
@Implements(Toast.class)
public class ToastWithView extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // The shadow's own makeText runs first, so the text is still recorded for
        // getTextOfLatestToast; the view is added to that toast afterwards.
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout view = new LinearLayout(context);
        TextView message = new TextView(context);
        message.setText(text);
        view.addView(message);
        toast.setView(view);
        return toast;
    }
}
