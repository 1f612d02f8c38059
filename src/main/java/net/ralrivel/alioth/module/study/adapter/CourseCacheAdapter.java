/*
 * Shows one row per course, each with the course name and a nested ListView of its cached videos,
 * and tracks which videos the user has selected. getView builds a fresh item adapter for every
 * row. That adapter's click callback flips the matching entries' checked flag, adds or removes
 * them in the shared selection list and redraws all rows. Each nested list is stretched to the
 * full height of its items so that all videos show inside the outer list. Clicks on a whole row go
 * to an outside listener with the row position.
 */
package net.ralrivel.alioth.module.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.entity.CourseCacheEntity;
import net.ralrivel.alioth.entity.CourseEntity;

public class CourseCacheAdapter extends BaseAdapter implements View.OnClickListener  {
	private Context mContext;
	private ListView mListView;
	private List<CourseEntity> mEntityList;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	/**
	 * Passed to each item adapter; checkbox() changes it and redraws.
	 */
	private boolean isHiddencheckbox = true;
	private Boolean mIsManage = false;
	//选择的列表项
	private ArrayList<CourseCacheEntity> mSelectCourseCache = new ArrayList<CourseCacheEntity>();
	/**
	 * Reassigned on every getView, so it holds the adapter of the row drawn last.
	 */
	private CourseCacheItemAdapter adapter;
	public CourseCacheAdapter(Context context,List<CourseEntity> entityList, ListView listview ,boolean isHiddencheckbox){
		mContext = context;
		mEntityList = entityList;
		mListView = listview;
		this.isHiddencheckbox = isHiddencheckbox;
	}

	@Override
	public int getCount() {
		return mEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		// No row object is exposed; callers use getList() or getSelectRecord().
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseEntity entity = mEntityList.get(position);
		final List<CourseCacheEntity> knowledgeList = entity.getKnowledgeList();

		ViewHolder viewHolder = null;

		// A recycled view without a ViewHolder tag is treated like no view at all and inflated
		// anew.
		if (null == convertView || null == (viewHolder = (ViewHolder) convertView.getTag())) {
			convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.course_cache, null);
			viewHolder = new ViewHolder();
			viewHolder.courseName = (TextView) convertView.findViewById(R.id.course_cache_name_txt);
			viewHolder.videoLv = (ListView) convertView.findViewById(R.id.video_name_lv);
			convertView.setTag(viewHolder);
		}
		// The row handles its own click, so the outer list's item click is bypassed; see onClick.
		convertView.setOnClickListener(this);
		adapter = new CourseCacheItemAdapter(mContext, knowledgeList, viewHolder.videoLv,isHiddencheckbox ,new CourseCacheItemAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(String videoId, String resourceId, String courseVersionId) {
				// Every entry with the same video id and course version id is toggled, so
				// duplicates change together; resourceId is not compared.
				for(CourseCacheEntity entity:knowledgeList){
					if(entity.getVideoId().equals(videoId) && entity.getCourseVersionId().equals(courseVersionId)){
						entity.setIsChecked(!entity.isChecked());
						if(entity.isChecked()){
							mSelectCourseCache.add(entity);
						}else{
							mSelectCourseCache.remove(entity);
						}
					}
				}
				// Redraws all rows so the item adapters are rebuilt with the new checked flags.
				CourseCacheAdapter.this.notifyDataSetChanged();
			}
		}, mIsManage);


		viewHolder.videoLv.setAdapter(adapter);
		// Must follow setAdapter, since the height is measured from the adapter just set.
		setListViewHeightBasedOnChildren(viewHolder.videoLv);
		viewHolder.courseName.setText(entity.getCourseName());
		return convertView;
	}
	public static class ViewHolder {
		TextView courseName;
		ListView videoLv;
	}

	public void checkbox(Boolean ischeckbox){
		this.isHiddencheckbox = ischeckbox;
		notifyDataSetChanged();
	}

	public void clearSelectFiles() {
		if(mSelectCourseCache != null && !mSelectCourseCache.isEmpty()){
			// Only the selection list is emptied; the entities' isChecked flags stay set until
			// toggled again.
			getSelectRecord().clear();
		}
	}

	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			// Each child is built and measured without limits; measure(0, 0) passes an unspecified
			// spec for both width and height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of items: three items of 60 px with a 2 px divider
		// give 180 + 2 × 2 = 184 px.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
		// The cast needs the nested list's params to be margin-capable; the 10 px margins go on
		// the same params object before it is set back on the list.
		mlp.setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		// Position comes from the outer ListView; the parent and id passed on are null and 0.
		int position = mListView.getPositionForView(v);
    	if(mOnItemClickListener != null){
    		mOnItemClickListener.onItemClick(null, v, position, 0);
    	}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		this.mOnItemClickListener = onItemClickListener;
	}
	public List<CourseEntity> getList(){
		return mEntityList;
	}

	public ArrayList<CourseCacheEntity> getSelectRecord(){
		return mSelectCourseCache;
	}
	public void resetData(List<CourseEntity> courseEntityList) {
    	// Replaces the list without clearing the selection, so entries selected before may still
    	// be in getSelectRecord().
    	this.mEntityList = courseEntityList;
    	notifyDataSetChanged();
    }
}
