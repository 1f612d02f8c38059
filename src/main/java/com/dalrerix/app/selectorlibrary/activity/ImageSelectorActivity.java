/*
 * Lets the user pick image files from the public camera and pictures folders and returns their
 * absolute paths to the caller. A caller starts it with show, giving a request code and the most
 * images allowed, then reads the paths from the result's data with getImagePaths. onCreate walks
 * the folders into mImages once, then builds a three-column grid and a done button in code.
 * mImages and mSelected are shared by the click listener and the adapter, which draws each cell's
 * selection from mSelected whenever the grid is redrawn.
 */
package com.dalrerix.app.selectorlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图片选择: a grid of the pictures in the device's camera and pictures folders; tapping one selects
 * or unselects it, up to the count asked for (0: no limit), and 完成 hands the chosen paths back.
 */
public class ImageSelectorActivity extends Activity {
    /**
     * Keys for the count passed in and the path list passed back; show and getImagePaths use the
     * same keys, so they must stay in step.
     */
    private static final String EXTRA_COUNT = "count";
    private static final String EXTRA_PATHS = "paths";

    /**
     * Every image path found, in the order the folder walk met them; grid positions index into it.
     */
    private final List<String> mImages = new ArrayList<String>();
    /**
     * Chosen paths in the order they were tapped; this same list is what the done button returns.
     */
    private final ArrayList<String> mSelected = new ArrayList<String>();
    private int mCount;
    private Button mDoneBtn;

    public static void show(Activity activity, int requestCode, int count) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_COUNT, count);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<String> getImagePaths(Intent data) {
        // When the user leaves with back, the result carries no data, so this gives null.
        return data == null ? null : data.getStringArrayListExtra(EXTRA_PATHS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the count is 0, which the click handler treats as no limit.
        mCount = getIntent().getIntExtra(EXTRA_COUNT, 0);
        // DCIM is walked first, then Pictures, so camera pictures come first in the grid.
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mImages.get(position);
                // Tapping a chosen image always unselects it, even at the limit; with mCount 3 and
                // three chosen, a fourth image only shows the toast. After any tap the grid is
                // redrawn so the overlays follow mSelected, and the button shows the new count.
                if (mSelected.contains(path)) {
                    mSelected.remove(path);
                } else if (mCount > 0 && mSelected.size() >= mCount) {
                    Toast.makeText(ImageSelectorActivity.this, "最多选择" + mCount + "张", Toast.LENGTH_SHORT).show();
                } else {
                    mSelected.add(path);
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
                mDoneBtn.setText("完成(" + mSelected.size() + ")");
            }
        });
        mDoneBtn = new Button(this);
        mDoneBtn.setText("完成(0)");
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_PATHS, mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // A height of 0 with weight 1 lets the grid take all the height the button leaves.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(mDoneBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void findImages(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which is then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Locale.ROOT makes "PHOTO.JPG" match ".jpg" the same way under every device locale.
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isDirectory()) {
                findImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mImages.add(file.getAbsolutePath());
            }
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView == null ? new ImageView(ImageSelectorActivity.this) : (ImageView) convertView;
            // Square cells a third of the grid's width: a 1080-pixel grid gives cells of 360 by
            // 360.
            int size = parent.getWidth() / 3;
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side, so a 4000 by 3000 photo becomes 1000 by 750; a
            // file that can't be decoded gives null and an empty cell.
            options.inSampleSize = 4;
            Bitmap bitmap = BitmapFactory.decodeFile(mImages.get(position), options);
            image.setImageBitmap(bitmap);
            // Chosen images get a translucent dark overlay; the others have the filter cleared,
            // since a recycled view may still carry an old one.
            image.setColorFilter(mSelected.contains(mImages.get(position)) ? Color.parseColor("#77000000") : Color.TRANSPARENT);
            return image;
        }
    }
}
