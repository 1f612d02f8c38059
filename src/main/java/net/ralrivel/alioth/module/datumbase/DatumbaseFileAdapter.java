/*
 * Binds a list of file paths to ListView rows, showing each file's name, formatted size, type icon
 * and last-modified time, and keeps a list of selected paths. A manage flag decides which gesture
 * selects: in manage mode a tap toggles a row, up to a cap; otherwise a long press toggles it.
 * Callers switch the mode, read, replace or clear the selection list, and receive row positions
 * through two listener interfaces after the adapter has updated its own selection state.
 */
package net.ralrivel.alioth.module.datumbase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.dictionary.FileTypeEnum;
import net.ralrivel.lib.utils.DateUtils;
import net.ralrivel.lib.utils.FileSizeUtil;
import net.ralrivel.lib.utils.StringUtil;

public class DatumbaseFileAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The empty list here is replaced by the constructor's argument.
     */
    private List<String> mFile = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private ListView mListView;
    //是否显示checkobox
    private boolean isHiddencheckbox = true;
    /**
     * Holds the selected paths. getSelectFiles hands out this same list, and setSelectFiles swaps
     * in the caller's list, so both sides see later changes.
     */
    private ArrayList<String> mSelectFile;
    public static class ViewHolder {
        LinearLayout parent;
        CheckBox mImageChoose;
        TextView mMemorySize;
        TextView mFileName;
        TextView mTime;
        ImageView mImageFileFinds;
    }
    private boolean isManage;
    /**
     * The path list is kept by reference, not copied. isEdit sets the starting mode, but the
     * checkbox starts hidden until checkbox(false) is called.
     */
    public DatumbaseFileAdapter(Context context, List<String> file, ListView view, boolean isEdit) {
        mSelectFile=new ArrayList<>();
        this.mContext = context;
        this.mFile = file;
        this.mListView=view;
        this.isManage=isEdit;
    }
    /**
     * Passing true hides the checkbox on every row the next time rows are bound; a shown checkbox
     * means manage mode.
     */
    public void checkbox(Boolean i){
        // These two assignments keep checkbox visibility and manage mode opposite: checkbox(false)
        // shows the boxes and turns manage mode on.
        isHiddencheckbox=i;
        isManageData(!i);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public  void  setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener){
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }
    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
    @Override
    public int getCount() {
        return this.mFile.size();
    }
    @Override
    public String getItem(int position) {
        return this.mFile.get(position);
    }
    @Override
    public long getItemId(int id) {
        return id;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        final String path= mFile.get(position);
        // A fresh row is built when there is nothing to recycle, or when the recycled view carries
        // no holder tag.
        if (convertView == null || (ViewHolder) convertView.getTag() == null) {
            //为View指定xml布局文件
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView =  mInflater.inflate(R.layout.datumbase_file_item, null);
            /*为每一个item的每一个组件指定相应的值（数据来源由adapter的构造方法传入）*/
            holder = new ViewHolder();
            holder.parent=(LinearLayout) convertView.findViewById(R.id.parent);
            holder.mImageChoose = (CheckBox) convertView.findViewById(R.id.choose_image);
            holder.mImageFileFinds= (ImageView) convertView.findViewById(R.id.file_image_finds);
            holder.mFileName= (TextView)convertView.findViewById(R.id.file_name_txt);
            holder.mMemorySize= (TextView) convertView.findViewById(R.id.memoty_txt);
            holder.mTime= (TextView)convertView.findViewById(R.id.file_time_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder finalHolder = holder;
        long size = 0L;
        try {
            // If reading the size throws, the row shows the formatted size of 0.
            size = FileSizeUtil.getFileSize(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.mFileName.setText(StringUtil.isNotEmpty(path) ? path.substring(path.lastIndexOf("/") + 1):"");
        holder.mMemorySize.setText(FileSizeUtil.FormetFileSize(size));
        // The extension is the lowercased text after the last dot, so "report.PDF" looks up "pdf".
        // A path with no dot uses the whole lowercased path, because lastIndexOf gives -1. An
        // unknown type or an image id of 0 falls back to the default icon.
        FileTypeEnum fileTypeEnum = FileTypeEnum.parseFromLabel(path.substring(path.lastIndexOf(".") + 1).toLowerCase());
        if (fileTypeEnum != null && fileTypeEnum.getImgId() != 0) {
            holder.mImageFileFinds.setImageResource(fileTypeEnum.getImgId());
        } else {
            holder.mImageFileFinds.setImageResource(R.mipmap.default_img);
        }

        // File.lastModified returns 0 for a file that does not exist, so such a row shows the
        // formatted epoch time.
        long timeStamp = new File(path).lastModified();
        String date = DateUtils.formatDate(new Date(timeStamp), "yyyy-MM-dd HH:mm:ss");

        // In manage mode each tap toggles selection, and adding stops at 10 paths. With 10 already
        // chosen, an unselected row only shows a toast and returns, so the item-click listener is
        // not called.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isManage is read when the tap happens, not when the row is bound, so a mode
                // change applies without rebinding the listener.
                if(isManage) {
                    if (mSelectFile.contains(path)) {
                        mSelectFile.remove(path);
                        finalHolder.parent.setSelected(false);
                        finalHolder.mImageChoose.setChecked(false);
                    } else {
                        // The check is strict: with 9 paths chosen a tap adds the 10th, and with
                        // 10 chosen the next new path is refused.
                        if (mSelectFile.size() < 10) {
                            mSelectFile.add(path);
                            finalHolder.parent.setSelected(true);
                            finalHolder.mImageChoose.setChecked(true);
                        } else {
                            Toast.makeText(mContext, "最多只能选择10个文件", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        holder.parent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Outside manage mode a long press toggles the path with no count check. The
                // long-click listener is only called in this branch.
                if(!isManage) {
                    if (mSelectFile.contains(path)) {
                        mSelectFile.remove(path);
                        finalHolder.parent.setSelected(false);
                        finalHolder.mImageChoose.setChecked(false);
                    } else {
                        mSelectFile.add(path);
                        finalHolder.parent.setSelected(true);
                        finalHolder.mImageChoose.setChecked(true);
                    }

                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(position);
                    }
                }
                // Returning true consumes the long press in both modes, so the tap listener does
                // not also run for the same gesture.
                return true;
            }
        });
        // The row stores its position, which this class's own onClick and onLongClick read back
        // with an int cast.
        holder.parent.setTag(position);
        holder.mTime.setText(date);
        // Visibility is applied on every bind, so toggling checkbox() takes effect once the list
        // redraws its rows.
        holder.mImageChoose.setVisibility(isHiddencheckbox?View.GONE:View.VISIBLE);
        // A recycled row keeps the selected and checked state of the path it last showed, so in
        // manage mode this state is set again from the selection list on every bind.
        if(isManage) {
            if (mSelectFile.contains(path)) {
                holder.parent.setSelected(true);
                holder.mImageChoose.setChecked(true);
            } else {
                holder.parent.setSelected(false);
                holder.mImageChoose.setChecked(false);
            }
        }
        return convertView;
    }
    public ArrayList<String> getSelectFiles(){
        return mSelectFile;
    }

    public void setSelectFiles(ArrayList<String> selectFiles) {
        mSelectFile = selectFiles;
    }
    public void clearSelectFiles(){
        // An empty or null selection returns early. Otherwise the shared list is emptied in place,
        // so a list handed out earlier by getSelectFiles is emptied as well.
        if(mSelectFile==null||mSelectFile.isEmpty())return;
        this.getSelectFiles().clear();
    }
    public List<String> getList(){
        return mFile;
    }

    /**
     * Gives the same count as getCount.
     */
    public int getItemCount() {
        return mFile.size();
    }


    @Override
    public boolean onLongClick(View view) {
        int i = (int) view.getTag();
        switch (view.getId()) {
            case R.id.parent:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        int i = (int) view.getTag();
        switch (view.getId()){
            case R.id.parent:
                break;
        }
    }

    /**
     * In manage mode a tap toggles selection; outside it a long press selects the row and a tap
     * only reports the click.
     */
    public void isManageData(boolean isManage) {
        // Only the flag changes here. Rows already on screen keep their checked state until they
        // are bound again.
        this.isManage=isManage;
    }
}
