/*
 * Backs an expandable list of topics, each holding videos, from which the user ticks videos to
 * download. Each time a row is drawn, StudyCourseDao is asked whether each of its videos is
 * already downloaded. Downloaded videos, and topics whose videos are all downloaded, are greyed
 * out and their checkboxes disabled. Ticking a topic toggles all its videos that are not yet
 * downloaded. Ticking a video flips it, and the topic is marked checked only when all its videos
 * are checked. Selections are kept in a map keyed by resource id, which callers read through the
 * three getCheckedXxx methods.
 */
package net.ralrivel.alioth.module.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.db.dao.StudyCourseDao;
import net.ralrivel.alioth.dictionary.DownloadStateEnum;
import net.ralrivel.alioth.entity.StudyCourseListDetailEntity;
import net.ralrivel.alioth.entity.StudyCourseVideoListEntity;
import net.ralrivel.alioth.global.Configs;
import net.ralrivel.alioth.utils.M3u8Util;

/**
 * expandlv的适配器
 * 
 */

public class StudyDownloadListAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
    private Context mContext;
    private List<StudyCourseListDetailEntity> mTopicList;
    /**
     * Keyed by resource id, so two videos that share a resource id take up one entry. Only
     * checkChildVideo and checkTopicVideo change it.
     */
    private Map<String, StudyCourseVideoListEntity> checkedDataMap; //选中的子条目集合

    public StudyDownloadListAdapter(Context mContext, List<StudyCourseListDetailEntity> mTopicList) {
        this.mContext = mContext;
        this.mTopicList = mTopicList;
        checkedDataMap = new HashMap<>();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return mTopicList.get(groupPosition).getVideoList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mTopicList.get(groupPosition).getVideoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTopicList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mTopicList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        final GroupHolder holder;
        final StudyCourseListDetailEntity topic= (StudyCourseListDetailEntity) getGroup(groupPosition);
        // A recycled view is reused only if it carries a GroupHolder tag; otherwise the topic row
        // is inflated and its views are cached in a new holder.
        if (view != null && ((GroupHolder) view.getTag()) != null) {
            holder = (GroupHolder) view.getTag();
        } else {
            holder = new GroupHolder();
            view = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.study_download_topic_list_item, null);
            holder.ivArrow= (ImageView) view.findViewById(R.id.iv_arrow);
            holder.groupClassName = (TextView) view
                    .findViewById(R.id.tv_topic_name);
            holder.groupCheckBox = (CheckBox) view.findViewById(R.id.topic_checkBox);
            holder.dividerLine  = view.findViewById(R.id.divider_line);
            view.setTag(holder);
        }
        holder.groupClassName.setText(topic.getName());
        List<StudyCourseVideoListEntity> videoList = topic.getVideoList();
         // True when the topic has no videos or every video is found by the DAO as downloaded. For
         // example, with three videos all downloaded the row is greyed and disabled; with one
         // missing it stays active. The arrow is grey only for an empty topic.
         if(checkVideoForTopic(groupPosition)){
            if(videoList == null || videoList.isEmpty()){
                holder.ivArrow.setImageResource(R.mipmap.arrow_down_gray);
            }else{
                holder.ivArrow.setImageResource(R.mipmap.arrow_down_blue);
            }
            holder.groupClassName.setTextColor(mContext.getResources().getColor(R.color.gray));
            holder.groupCheckBox.setButtonDrawable(R.mipmap.study_uncheck);
            holder.groupCheckBox.setEnabled(false);
        }else{
            // isExtend picks the arrow direction here and also hides the divider below.
            if(topic.isExtend()){
                holder.ivArrow.setImageResource(R.mipmap.arrow_up_blue);
            }else{
                holder.ivArrow.setImageResource(R.mipmap.arrow_down_blue);
            }
            holder.groupClassName.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.groupCheckBox.setButtonDrawable(R.drawable.common_checkbox_selector);
            holder.groupCheckBox.setEnabled(true);
        }
        // The checked state is read from the entity, not the view, so a recycled row shows the
        // right state.
        holder.groupCheckBox.setChecked(topic.isChecked());
        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Flips the topic first, then walks its videos. Downloaded ones are marked
                    // Succeed instead of following the topic; the rest take the topic's new state.
                    // checkTopicVideo then relies on that Succeed state to keep downloaded videos
                    // out of the map.
                    topic.setChecked(!topic.isChecked());
                    int count = getChildrenCount(groupPosition);
                    for (int i = 0; i < count; i++) {
                        StudyCourseVideoListEntity videoEntity = topic.getChildItem(i);
                        StudyCourseDao videoDao = new StudyCourseDao(mContext);
                        boolean bSucceed = videoDao.checkVideoForTopic(videoEntity.getId(),videoEntity.getResourceId(),videoEntity.getCourseVersionId());
                        if (bSucceed) {
                            videoEntity.setDownloadState(DownloadStateEnum.Succeed.getValue());
                        }else{
                            videoEntity.setChecked(topic.isChecked());
                        }
                    }
                    checkTopicVideo(topic.isChecked(), topic);
                    // Redraws the list so that child checkboxes show the new states.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The divider shows only under a collapsed topic. In an expanded topic the last child's
        // divider takes its place, so one line ends each block.
        holder.dividerLine.setVisibility(topic.isExtend()?View.GONE:View.VISIBLE);

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {

        final ChildHolder holder;
        final StudyCourseVideoListEntity subClass = mTopicList.get(groupPosition)
                .getChildItem(childPosition);
        if (view != null && ((ChildHolder) view.getTag()) != null) {

            holder = (ChildHolder) view.getTag();
        } else {
            holder = new ChildHolder();
            view = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.study_download_video_list_item, null);
            holder.childClassName = (TextView) view
                    .findViewById(R.id.tv_video_name);
            holder.childCheckBox = (CheckBox) view.findViewById(R.id.video_checkBox);
            holder.dividerLine = view.findViewById(R.id.divider_line);
            view.setTag(holder);
        }

        holder.childClassName.setText(subClass.getName());
        holder.childCheckBox.setChecked(subClass.isChecked());
        holder.dividerLine.setVisibility(isLastChild?View.VISIBLE:View.GONE);

        // The DAO is asked on every bind. A downloaded video is marked Succeed, greyed out and
        // given no click listener here.
        StudyCourseDao videoDao = new StudyCourseDao(mContext);
        try {
            boolean bSucceed = videoDao.checkVideoForTopic(subClass.getId(),subClass.getResourceId(),subClass.getCourseVersionId());
            if (bSucceed) {
                subClass.setDownloadState(DownloadStateEnum.Succeed.getValue());
                holder.childClassName.setTextColor(mContext.getResources().getColor(R.color.gray));
                holder.childCheckBox.setButtonDrawable(R.mipmap.study_uncheck);
                holder.childCheckBox.setEnabled(false);
            }else{
                holder.childClassName.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.childCheckBox.setButtonDrawable(R.drawable.common_checkbox_selector);
                holder.childCheckBox.setEnabled(true);
                holder.childCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleChildClick(childPosition, groupPosition);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Flips one video, then rescans the whole list to decide the topic's state. For example, with
     * two of three videos checked, checking the third checks the topic; unchecking any video
     * unchecks it again.
     */
    public void handleChildClick(int childPosition, int groupPosition) {
        StudyCourseListDetailEntity topicClass = mTopicList.get(groupPosition);
        List<StudyCourseVideoListEntity> videoList = topicClass.getVideoList();
        // A null or empty video list makes this a no-op, with no refresh.
        if (videoList != null && videoList.isEmpty() == false) {
            StudyCourseVideoListEntity subClass = videoList.get(childPosition);
            boolean checked = !subClass.isChecked();
            subClass.setChecked(checked);
            boolean bAllChildCheck = true;// 描述判断所有子项是否选中
            for (StudyCourseVideoListEntity videoEntity : videoList) {
                if (videoEntity.isChecked() == false) {
                    bAllChildCheck = false;
                    break;
                }
            }
            // The topic's state is set before the map is updated. Only this one video is then
            // added to or removed from the map.
            topicClass.setChecked(bAllChildCheck);
            // 添加到数据集
            checkChildVideo(subClass.isChecked(),subClass);
            // 刷新列表
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live map, so a caller's changes alter the adapter's selection.
     */
    public Map<String, StudyCourseVideoListEntity> getCheckedDataMap(){
        return checkedDataMap;
    }

    /**
     * Returns an empty list when nothing is selected. The order follows HashMap iteration, not
     * list order.
     */
    public List<String> getCheckedResourceIds(){
        List<String> mList = new ArrayList<>();
        if(checkedDataMap == null || checkedDataMap.isEmpty()){
            return mList;
        }
        for(String key : checkedDataMap.keySet()){
            mList.add(key);
        }
        return mList;
    }

    /**
     * Returns null rather than an empty list when nothing is selected, so callers must check for
     * null.
     */
    public List<StudyCourseVideoListEntity> getCheckedDataList(){
        if(checkedDataMap == null || checkedDataMap.isEmpty()){
            return null;
        }
        List<StudyCourseVideoListEntity> checkedList = new ArrayList<>();
        Iterator<String> it = checkedDataMap.keySet().iterator();
        while (it.hasNext()) {
            StudyCourseVideoListEntity entity = checkedDataMap.get(it.next());
            checkedList.add(entity);
        }
        return checkedList;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {

        // Returning true for every child lets onChildClick receive clicks on video rows.
        return true;
    }

    /**
     * Cached on each child row through setTag so that findViewById runs only when a row is
     * inflated.
     */
    class ChildHolder {
        CheckBox childCheckBox;
        TextView childClassName;
        View dividerLine;
    }

    class GroupHolder {
        CheckBox groupCheckBox;
        TextView groupClassName;
        ImageView  ivArrow;
        View dividerLine;
    }

    /**
     * For a downloaded video this returns false, so the list handles the click and the selection
     * is left alone. If the DAO throws, the click still toggles the video.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                int childPosition, long l) {

        StudyCourseVideoListEntity videoEntity = mTopicList.get(groupPosition)
                .getChildItem(childPosition);
        StudyCourseDao videoDao = new StudyCourseDao(mContext);
        try {
            boolean bSucceed = videoDao.checkVideoForTopic(videoEntity.getId(),videoEntity.getResourceId(),videoEntity.getCourseVersionId());
            if (bSucceed) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handleChildClick(childPosition, groupPosition);
        return true;
    }

    /**
     * 将选中的子条目加入到map集合
     *
     * @param isChildChecked
     * @param entity
     */
    private void checkChildVideo(boolean isChildChecked, StudyCourseVideoListEntity entity) {
        // Adds only when checked and absent, and removes only when unchecked and present, so the
        // map follows the video's checked flag.
        String id = entity.getResourceId();
        if(isChildChecked && !checkedDataMap.containsKey(id) ){
            checkedDataMap.put(id, entity);
        }
        if (!isChildChecked && checkedDataMap.containsKey(id)) {
            checkedDataMap.remove(id);
        }
    }

    /**
     * 将主题下的所有子条目加入到map集合
     *
     * @param isTopicChecked
     * @param entity
     */
    private void checkTopicVideo(boolean isTopicChecked, StudyCourseListDetailEntity entity) {
        // When adding, videos already marked Succeed are skipped. When removing, any video present
        // in the map is dropped whatever its state.
        List<StudyCourseVideoListEntity> list = entity.getVideoList();
        if( list != null && list.isEmpty() == false){
            for(StudyCourseVideoListEntity videoEntity : list){
                String id = videoEntity.getResourceId();
                if (isTopicChecked && !checkedDataMap.containsKey(id)) {
                    if(videoEntity.getDownloadState() == DownloadStateEnum.Succeed.getValue()){
                        continue;
                    }
                    checkedDataMap.put(id, videoEntity);
                }
                if (!isTopicChecked && checkedDataMap.containsKey(id)) {
                    checkedDataMap.remove(id);
                }
            }
        }
    }

    /**
     * A DAO exception for one video leaves the result unchanged, so that video counts as
     * downloaded. For example, if A is downloaded and B throws, this returns true.
     */
    private boolean checkVideoForTopic(int groupPosition) {
        boolean isChecked = true;
        List<StudyCourseVideoListEntity> videoList = mTopicList.get(groupPosition).getVideoList();
      if(videoList == null || videoList.isEmpty() == true){
          return true;
      }
        for(StudyCourseVideoListEntity videoEntity : videoList){
            StudyCourseDao videoDao = new StudyCourseDao(mContext);
            try {
                boolean bSucceed = videoDao.checkVideoForTopic(videoEntity.getId(),videoEntity.getResourceId(),videoEntity.getCourseVersionId());
                if(!bSucceed){
                    isChecked = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isChecked;
    }


    private String getVedioName(String path){
        // Returns the text after the last slash, or the whole path when there is none. For
        // example, "a/b/clip.m3u8" gives "clip.m3u8".
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        return fileName;
    }

    private String getFilePathName(String path){
        // Takes the text between the last slash and the last dot, so "a/b/clip.m3u8" gives "clip".
        // substring throws if the path has no dot after its last slash.
        String fileName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        return fileName;
    }

    private boolean isFileExist(String path){
        String vedioName = getVedioName(path);
        String filePathName = getFilePathName(path);
        boolean exist = false;
        // Builds the save root plus the base name as a folder plus the file name, e.g.
        // ".../clip/clip.m3u8". M3u8Util then checks for its local ts segments.
        exist = M3u8Util.checkLocalTsForM3u8(Configs.STUDY_LOCAL_FILES_SAVE_PATH + filePathName + "/" + vedioName);
        return exist;
    }
}
