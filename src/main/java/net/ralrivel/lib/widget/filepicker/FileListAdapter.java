/*
 * Binds a list of files and directories to RecyclerView rows and keeps the chosen file paths. A
 * file row shows its readable size and a checkbox. A directory row hides the checkbox and shows
 * how many entries FileUtils.getFileList returns for it under the same filter and size settings.
 * Tapping a file toggles its absolute path in mSelectedData, refusing new picks once mMaxNum is
 * reached, and then reports the tap to the OnItemClickListener; tapping a directory only reports
 * it. setListData swaps the rows but keeps mSelectedData, so picks made in one directory stay
 * counted while other directories are browsed.
 */
package net.ralrivel.lib.widget.filepicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import net.ralrivel.lib.R;
import net.ralrivel.lib.widget.filepicker.utils.FileUtils;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.PathViewHolder>{
    private List<File> mListData;
    /**
     * Absolute paths of the chosen files, in the order they were picked. It survives setListData,
     * so it spans every directory visited and is what the cap in onClick counts.
     */
    private ArrayList<String> mSelectedData = new ArrayList<>();
    private Context mContext;
    /**
     * Cap on picks across all directories. The check is size >= mMaxNum before adding, so a cap of
     * 0 turns every pick into the toast.
     */
    private int mMaxNum;
    private FileFilter mFileFilter;
    private boolean mIsGreater;
    private long mFilterFileSize;
    /**
     * Drawable ids for the row icons; 0 means the built-in mipmap is used instead.
     */
    private int mFileIconId;
    private int mFolderIconId;

    public FileListAdapter(Context context, List<File> files, FileFilter fileFilter, int maxNum, boolean isGreater, long filterFileSize, int folderIconId, int fileIconId){
        this.mContext = context;
        this.mListData = files;
        this.mFileFilter = fileFilter;
        this.mMaxNum = maxNum;
        this.mIsGreater = isGreater;
        this.mFilterFileSize = filterFileSize;
        this.mFolderIconId = folderIconId;
        this.mFileIconId = fileIconId;
    }

    @Override
    public PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PathViewHolder(LayoutInflater.from(mContext).inflate(R.layout.file_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return mListData == null ? 0 : mListData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final PathViewHolder holder, int position) {
        final File file = mListData.get(position);
        // isFile asks the file system on each bind, so a path that is neither a file nor an
        // existing directory falls into the directory branch.
        if (file.isFile()) {
            //绘制文件
            if (mFileIconId == 0) {
                holder.ivType.setBackgroundResource(R.mipmap.file_style_blue);
            } else {
                holder.ivType.setBackgroundResource(mFileIconId);
            }
            holder.tvName.setText(file.getName());
            holder.tvDetail.setText(mContext.getString(R.string.file_size) + " " + FileUtils.getReadableFileSize(file.length()));
            holder.cbChoose.setVisibility(View.VISIBLE);
        } else {
            //绘制目录
            if (mFolderIconId == 0) {
                holder.ivType.setBackgroundResource(R.mipmap.folder_style_yellow);
            } else {
                holder.ivType.setBackgroundResource(mFolderIconId);
            }
            holder.tvName.setText(file.getName());
            // The directory is listed again on every bind to get this count; a null result is
            // shown as 0 items.
            List<File> listFiles = FileUtils.getFileList(file.getAbsolutePath(), mFileFilter, mIsGreater, mFilterFileSize);
            holder.tvDetail.setText(String.format(mContext.getString(R.string.item_length), listFiles == null ? 0 : listFiles.size()));
            holder.cbChoose.setVisibility(View.GONE);
        }
        // A new listener is made on each bind so that it captures this row's file and holder; a
        // recycled holder simply has its old listener replaced.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays false for directories and for a deselect, so the callback's flag is true
                // only when this tap added the path.
                boolean isSelected = false;
                if (file.isFile()){
                    String path = file.getAbsolutePath();
                    if (mSelectedData.contains(path)) {
                        mSelectedData.remove(path);
                        holder.cbChoose.setChecked(false);
                    } else {
                        // Only new picks are capped, and deselecting always works. With mMaxNum 3
                        // and three paths held, a fourth file shows the toast and the return skips
                        // the listener, so the activity's count does not change.
                        if (mSelectedData.size() >= mMaxNum) {
                            String title = "最多只能选择" + mMaxNum + "个文件！";
                            Toast.makeText(mContext, title, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mSelectedData.add(path);
                        holder.cbChoose.setChecked(true);
                        isSelected = true;
                    }
                }
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(file, isSelected);
                }
            }
        });
        // 判断选择的数据中是否包含了这组数据
        if (mSelectedData.contains(file.getAbsolutePath())){
            // Checkbox state is restored from mSelectedData on every bind because holders are
            // reused for other rows; without this a recycled row would keep the previous file's
            // tick.
            holder.cbChoose.setChecked(true);
        } else {
            holder.cbChoose.setChecked(false);
        }
    }

    /**
     * Replaces the rows and redraws all of them; mSelectedData is left as it is.
     */
    public void setListData(List<File> files) {
        this.mListData = files;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views by id once from file_list_item, so binding does not search the
     * layout again.
     */
    class PathViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivType;
        private RelativeLayout rlContainer;
        private TextView tvName;
        private TextView tvDetail;
        private CheckBox cbChoose;

        public PathViewHolder(View itemView) {
            super(itemView);
            ivType = (ImageView) itemView.findViewById(R.id.iv_type);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            cbChoose = (CheckBox) itemView.findViewById(R.id.cb_choose);
        }
    }

    /**
     * Public, so it can be set directly as well as through setOnItemClickListener. When it is
     * null, taps still update the selection, but no one is told.
     */
    public OnItemClickListener onItemClickListener;

    /**
     * 点击事件的回调接口
     */
    public interface OnItemClickListener{
        /**
         * 点击事件回调
         * @param file 点击的文件对象
         * @param isChecked 状态 当点击的是文件夹时，没有该状态
         */
        void onItemClick(File file, boolean isChecked);
    }
}
