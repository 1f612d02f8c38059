/*
 * Before each test, marks external storage as mounted, rebases Configs' path constants onto that
 * storage, and empties FileProvider's root cache; nothing is undone afterwards, since the next
 * test repeats these steps.
 */
package net.ralrivel.alioth;

import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import net.ralrivel.alioth.global.Configs;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric gives each test its own external storage, while Configs' paths and FileProvider's
 * roots are kept for the process from the first test: this points both at this test's storage.
 */
public class StorageRule extends ExternalResource {

    @Override
    protected void before() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String storage = Environment.getExternalStorageDirectory().getPath();
        // Only public static String fields are rebased, and only when "/alioth/" appears after
        // their first character. For example, "/sdcard/alioth/video" with storage "/tmp/ext"
        // becomes "/tmp/ext/alioth/video"; null values and paths that start with "/alioth/" are
        // left as they are.
        for (Field field : Configs.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                String path = (String) field.get(null);
                int app = path == null ? -1 : path.indexOf("/alioth/");
                if (app > 0) {
                    field.set(null, storage + path.substring(app));
                }
            }
        }
        // Clearing FileProvider's private cache of roots makes it build them again from the new
        // storage the next time they are used.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
