/*
 * Binds each CourseEntity's content text into a ListView row and forwards row taps to an
 * AdapterView.OnItemClickListener. getView stores the row position as a tag on the row container,
 * and onClick reads it back, because the adapter calls the listener itself rather than the
 * ListView doing so.
 */
package net.ralrivel.alioth.module.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrivel.alioth.R;
import net.ralrivel.alioth.entity.CourseEntity;

public class MyTestItemAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	private List<CourseEntity> mEntityList;
	private ListView mListView;

	public MyTestItemAdapter(Context context, List<CourseEntity> entityList, ListView listView) {
		this.mContext = context;
		this.mEntityList = entityList;
		this.mListView = listView;
	}

	@Override
	public int getCount() {
		return mEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseEntity entity = mEntityList.get(position);
		ViewHolder holder;

		// Reuses a recycled view only when it carries a ViewHolder tag; otherwise it inflates the
		// row and looks up its children once.
		if (convertView == null || (ViewHolder) convertView.getTag() == null) {
			holder = new ViewHolder();

			LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.activity_test_list_inner_item, null);

			holder.content = (TextView) convertView.findViewById(R.id.item_content_txt);
			holder.contentLin = (RelativeLayout) convertView.findViewById(R.id.item_content_rel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reset on every bind because a recycled view may have held a different position.
		holder.contentLin.setTag(position);
		holder.contentLin.setOnClickListener(this);

		holder.content.setText(entity.getContent());

		return convertView;
	}

	@Override
	public void onClick(View v) {
		Integer position = (Integer) v.getTag();

		if (mOnItemClickListener != null) {
			// No AdapterView is passed and the id is always 0, so listeners can rely only on the
			// view and the position; nothing happens until a listener is set.
			mOnItemClickListener.onItemClick(null, v, position, 0L);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	public static class ViewHolder {
		RelativeLayout contentLin;
		TextView content;
	}

	/**
	 * Returns the same list given to the constructor, not a copy.
	 */
	public List<CourseEntity> getList() {
		return mEntityList;
	}
}
