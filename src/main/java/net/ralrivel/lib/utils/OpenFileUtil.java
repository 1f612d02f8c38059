/*
 * Opens a file in another app. The MIME type comes from the file's extension, the file is shared
 * as a content URI from FileProvider, and the user picks the app from a chooser.
 */
package net.ralrivel.lib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

public class OpenFileUtil {

    /**
     * Offers the file to the apps that view its type, through the app's file provider.
     */
    public static void openFile(File file, Activity activity) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, name));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, name, Toast.LENGTH_SHORT).show();
        }
    }
}
