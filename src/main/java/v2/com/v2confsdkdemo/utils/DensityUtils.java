/*
 * Converts pixels to dip by the display density, rounded to the nearest whole dip; for example,
 * 100 px at density 1.5 gives 67.
 */
package v2.com.v2confsdkdemo.utils;

import android.content.Context;

/**
 * Pixel and dip conversion by the screen density.
 */
public class DensityUtils {

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
