/*
 * Inflates one row layout and caches its child views, so each id goes through findViewById only
 * once per row. The holder is stored as the row's tag. get returns that holder when the list hands
 * back a recycled row, and inflates a new row when it hands back none. The setters find their
 * views through getView and return the holder, so calls can be chained.
 */
package net.ralrivel.alioth.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 一行的控件, kept on the row's view and found once each.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false: the parent only supplies layout params, and the list adds the row
        // itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * Shows the picture at a local path, scaled down to about the size of a grid cell; a path
     * that is no picture leaves the image as it is.
     */
    public ViewHolder setImageByUrl(int viewId, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only reads the size into outWidth and outHeight, without allocating any
        // pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while one more halving keeps both sides at least 200 px. A 1000x800
        // picture goes 1, 2, 4 and stops, since 1000/8 is 125, so it loads at 250x200.
        while (options.outWidth / (sample * 2) >= 200 && options.outHeight / (sample * 2) >= 200) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        }
        return this;
    }
}
