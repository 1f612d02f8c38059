/*
 * Shows a course level's videos as a checkable list for choosing downloads, keeping the selection
 * in each entity's checked flag. On each bind the row asks StudyCourseDao whether the video is
 * already stored. Stored rows are greyed, get a disabled checkbox and have their entity marked
 * Succeed; other rows show the entity's checked state. A tap on a row's container flips that flag
 * and rebinds the row, and the getChecked methods read the flags back from the shared list.
 */
package net.ralrivel.alioth.module.study;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.StudyCourseVideoListEntity;

public class CourseLevelDownloadVideoListAdapter extends RecyclerView.Adapter<CourseLevelDownloadVideoListAdapter.VideoViewHolder>
        implements View.OnClickListener{
    private Context mContext;
    private List<StudyCourseVideoListEntity> mDatas;

    /**
     * Keeps the caller's list itself rather than a copy, so flags toggled here and download states
     * set while binding are seen by anyone holding that list.
     */
    public CourseLevelDownloadVideoListAdapter(Context context,  List<StudyCourseVideoListEntity> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(mContext).inflate(R.layout.study_download_course_level_video_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        final StudyCourseVideoListEntity videoEntity = mDatas.get(position);
        holder.childClassName.setText(videoEntity.getName());
        holder.container.setOnClickListener(this);
        // onClick reads this tag back to find the entity; it is rewritten on every bind, so a
        // recycled container always points at its current row.
        holder.container.setTag(position);
        // A new DAO is made for each bind, so every bind of a row runs one database check.
        StudyCourseDao storageDao = new StudyCourseDao(mContext);

        try {
            boolean isExistDownloadVideo = storageDao.checkVideoForTopic(videoEntity.getId(), videoEntity.getResourceId(), videoEntity.getCourseVersionId());
            if (isExistDownloadVideo) {
                // Writes the state into the shared entity, so the caller's list learns which
                // videos are already stored.
                videoEntity.setDownloadState(DownloadStateEnum.Succeed.getValue());
                holder.childClassName.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.childCheckBox.setButtonDrawable(R.mipmap.study_uncheck);
                holder.childCheckBox.setEnabled(false);
            } else {
                holder.childCheckBox.setChecked(videoEntity.isChecked());
                // Recycled holders may carry the disabled, greyed state from a downloaded row.
                // This branch re-enables the checkbox and restores the drawable and the text
                // colour.
                holder.childClassName.setTextColor(holder.defaultNameColors);
                holder.childCheckBox.setButtonDrawable(R.drawable.common_checkbox_selector);
                holder.childCheckBox.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<StudyCourseVideoListEntity> getDatas() {
        return mDatas;
    }

    /**
     * Keys are resource ids, so when two checked entities share a resource id only the later one
     * stays in the map; a null or empty list yields an empty map.
     */
    public Map<String,StudyCourseVideoListEntity> getCheckedDataMap(){
        Map<String,StudyCourseVideoListEntity> map = new HashMap<String, StudyCourseVideoListEntity>();

        if(mDatas != null && !mDatas.isEmpty()){
            for(StudyCourseVideoListEntity entity : mDatas){
                if(entity.isChecked()){
                    map.put(entity.getResourceId(),entity);
                }
            }
            return map;
        }

        return map;
    }

    /**
     * Unlike the map and id variants, this returns null for a null or empty list, and an empty
     * list when items exist but none is checked; order follows the adapter list.
     */
    public List<StudyCourseVideoListEntity> getCheckedDataList(){
        if(mDatas != null && !mDatas.isEmpty()){
            List<StudyCourseVideoListEntity> list = new ArrayList<StudyCourseVideoListEntity>();
            for(StudyCourseVideoListEntity entity : mDatas){
                if(entity.isChecked()){
                    list.add(entity);
                }
            }
            return list;
        }

        return null;
    }

    /**
     * Ids come in list order and duplicates are kept; a null or empty list yields an empty list.
     */
    public List<String> getCheckedResourceIds(){
        List<String> resourceIds = new ArrayList<String>();

        if(mDatas != null && !mDatas.isEmpty()){
            for(StudyCourseVideoListEntity entity : mDatas){
                if(entity.isChecked()){
                    resourceIds.add(entity.getResourceId());
                }
            }
            return resourceIds;
        }

        return resourceIds;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.container:
                StudyCourseVideoListEntity videoEntity = mDatas.get(position);
                // Only the flag is flipped here; notifyItemChanged makes onBindViewHolder redraw
                // the checkbox from it.
                videoEntity.setChecked(!videoEntity.isChecked());
                notifyItemChanged(position);
            default:
                break;
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView childClassName;
        CheckBox childCheckBox;
        /**
         * Colours of the freshly inflated name view, saved before any greying so onBindViewHolder
         * can restore them on recycled holders.
         */
        ColorStateList defaultNameColors;

        public VideoViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            childClassName = (TextView) itemView.findViewById(R.id.tv_video_name);
            childCheckBox = (CheckBox) itemView.findViewById(R.id.video_checkBox);
            defaultNameColors = childClassName.getTextColors();
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an entity's id changes if items are inserted
        // before it or the list is reordered.
        return position;
    }

    public interface OnItemCheckedListener{
        void OnItemChecked(int position,boolean isChecked);
    }

    public interface OnItemClickListener{
        void OnItemClick(int position);
    }
}
