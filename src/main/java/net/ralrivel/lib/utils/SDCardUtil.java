/*
 * Reports the space left on external storage as the blocks free to apps times the block size,
 * using long arithmetic.
 */
package net.ralrivel.lib.utils;

import android.os.Environment;
import android.os.StatFs;

public class SDCardUtil {

    /**
     * Free bytes on the external storage.
     */
    public static long getSDFreeSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }
}
