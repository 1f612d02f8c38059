/*
 * RecyclerView adapter that shows one username per entry in a list of maps, reading each entry's
 * "name" key. The list is supplied through initAdapter, and until then the adapter reports zero
 * items.
 */
package net.ralrivel.alioth.module.live.v2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import net.ralrivel.alioth.R;

/**
 * 直播用户列表的adapter
 */
public class V2UserAdapter extends RecyclerView.Adapter<V2UserAdapter.V2UserViewHolder> {

    private ArrayList<Map<String, Object>> mData;
    private Context mContext;

    public V2UserAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list reference and rebinds every row, so any later change the caller
     * makes to that list shows up only after another notify.
     */
    public void initAdapter(ArrayList<Map<String, Object>> data) {
        mData = data;
        notifyDataSetChanged();
    }

    class V2UserViewHolder extends RecyclerView.ViewHolder {
        TextView mUsername;

        public V2UserViewHolder(View itemView) {
            super(itemView);
            mUsername = (TextView) itemView.findViewById(R.id.tv_v2_username);
        }
    }

    @Override
    public V2UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the item take its layout params
        // from the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_v2_user_item,
                parent, false);
        return new V2UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(V2UserViewHolder holder, int position) {
        // The value must be a String. Any other type throws ClassCastException, and a missing key
        // shows an empty name.
        String username = (String) mData.get(position).get("name");
        holder.mUsername.setText(username);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so onBindViewHolder is never reached before initAdapter
        // supplies data.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }
}
