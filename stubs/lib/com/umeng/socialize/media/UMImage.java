/*
 * Stand-in for Umeng's share SDK (com.umeng.socialize): an image to share, from a resource, an
 * address or a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object source;

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public Object getSource() {
        return source;
    }
}
