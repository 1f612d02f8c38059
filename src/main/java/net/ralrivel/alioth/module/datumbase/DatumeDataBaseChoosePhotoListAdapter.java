/*
 * Adapter that shows image paths as tiles and lets the user toggle each one into a shared
 * selection list by tap or long press. convert binds each recycled row: it shows a placeholder,
 * loads the image from the item string, sets checkbox visibility from the hidden flag and attaches
 * both handlers. It then restores checkbox and tint from the selection list. Both handlers flip
 * membership in that list, update checkbox and tint, and report the new state and position to
 * their own listener. The selection list is handed out live through getSelectedImage and emptied
 * through clearSelectImages.
 */
package net.ralrivel.alioth.module.datumbase;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.widget.adapter.CommonAdapter;
import net.ralrivel.alioth.widget.adapter.ViewHolder;

public class DatumeDataBaseChoosePhotoListAdapter extends CommonAdapter<String> implements View.OnLongClickListener {
    private String mDirPath;
    /**
     * Holds selected paths in the order they were picked; membership uses String equality, so two
     * rows with the same path share one selection state.
     */
    private ArrayList<String> mSelectedImage = new ArrayList<String>();
    /**
     * Read only inside convert, so a change made through checkbox shows only when rows are bound
     * again.
     */
    private Boolean isHiddencheckbox = true;
    private Context mContext;

    public DatumeDataBaseChoosePhotoListAdapter(Context context, List<String> data, int layoutId,
                                                OnItemCheckedListener onItemCheckedListener, OnItemLongCheckedListener onItemLongCheckedListener){
        super(context, data, layoutId);
        mContext = context;
        mOnItemCheckedListener = onItemCheckedListener;
        mOnItemLongCheckedListener = onItemLongCheckedListener;
    }

    /**
     * True hides every row's checkbox, false shows it; nothing is redrawn here.
     */
    public void checkbox(Boolean Hiddencheckbox) {
        isHiddencheckbox = Hiddencheckbox;
    }

    @Override
    public void convert(ViewHolder holder, String item, final int position) {
        // Placeholder goes in first so a recycled view does not keep showing the previous row's
        // picture while the new one loads.
        holder.setImageResource(R.id.notice_database_choose_attachment_photo_list_item_img, R.mipmap.pictures_no);
        holder.setImageByUrl(R.id.notice_database_choose_attachment_photo_list_item_img, item);
        final ImageView mImageView = (ImageView) holder.getView(R.id.notice_database_choose_attachment_photo_list_item_img);
        final CheckBox mCheckBox = (CheckBox) holder.getView(R.id.notice_database_choose_attachment_photo_list_item_CheckBox);
        mCheckBox.setVisibility(isHiddencheckbox ? View.GONE : View.VISIBLE);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts true and is set false only on the removal branch, so the listener always
                // receives the state after the toggle.
                boolean checked = true;
                if (mSelectedImage.contains(item)) {
                    mSelectedImage.remove(item);
                    mCheckBox.setChecked(false);
                    checked = false;
                    mImageView.setColorFilter(null);
                } else if (!mSelectedImage.contains(item)) {
                    mSelectedImage.add(item);
                    mCheckBox.setChecked(true);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                }
                // Listeners may be null, in which case the toggle still happens silently.
                if (null != mOnItemCheckedListener) {
                    mOnItemCheckedListener.OnItemChecked(checked, position);
                }
            }
        });
        mImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Checked before the toggle, so once the list holds ten or more paths a long press
                // changes nothing, deselection included; the tap handler has no such check.
                if (mSelectedImage.size() > 9) {
                    Toast.makeText(mContext, "最多只能选择9张图片", Toast.LENGTH_LONG).show();
                    return true;
                }
                boolean checked = true;
                if (mSelectedImage.contains(item)) {
                    mSelectedImage.remove(item);
                    mCheckBox.setChecked(false);
                    checked = false;
                    mImageView.setColorFilter(null);
                } else if (!mSelectedImage.contains(item)) {
                    mSelectedImage.add(item);
                    mCheckBox.setChecked(true);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                }
                if (null != mOnItemLongCheckedListener) {
                    mOnItemLongCheckedListener.OnItemLongChecked(checked, position);
                }
                return true;
            }
        });
        // Views are reused across positions, so checkbox and tint are reset from the selection
        // list on every bind instead of being left from the old item.
        if (mSelectedImage.contains(item)) {
            mCheckBox.setChecked(true);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        } else {
            mCheckBox.setChecked(false);
            mImageView.setColorFilter(null);
        }

    }

    /**
     * Returns the field itself rather than a copy, so callers that change it change the adapter's
     * selection.
     */
    public ArrayList<String> getSelectedImage() {
        return mSelectedImage;
    }

    public List<String> getData() {
        return mDatas;
    }

    /**
     * Clearing does not refresh the rows; they keep their tint and checkbox until they are bound
     * again.
     */
    public void clearSelectImages() {
        if (mSelectedImage == null || mSelectedImage.isEmpty()) {
            return;
        }
        getSelectedImage().clear();
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Position is the value captured when the row was bound.
     */
    public interface OnItemCheckedListener {
        void OnItemChecked(boolean checked, int position);
    }

    public interface OnItemLongCheckedListener {
        void OnItemLongChecked(boolean checked, int position);
    }

    private OnItemCheckedListener mOnItemCheckedListener;
    private OnItemLongCheckedListener mOnItemLongCheckedListener;
}
