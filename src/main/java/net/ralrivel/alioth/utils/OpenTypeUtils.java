/*
 * Starts an ACTION_VIEW intent for the parsed address. When no installed app can handle it, the
 * address itself is shown in a short toast instead.
 */
package net.ralrivel.alioth.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 打开方式: hands an address to the apps outside that open it.
 */
public class OpenTypeUtils {

    public static void openWebpage(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, url, Toast.LENGTH_SHORT).show();
        }
    }
}
