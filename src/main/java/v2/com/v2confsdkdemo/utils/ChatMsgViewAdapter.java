/*
 * Feeds a ListView with chat rows built from a list of ChatMsgBean items. The list is held by
 * reference, not copied, so changes to it appear once the list view refreshes. getItemViewType
 * turns each bean's boolean message type into row type 0 or 1. getView uses that type to choose
 * which of three TextViews in one inflated row layout is visible. Rows whose flag is "chat" get a
 * colored span over part of their text, and any other flag shows name and message as plain text in
 * the content view.
 */
package v2.com.v2confsdkdemo.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import v2.com.v2confsdkdemo.R;

public class ChatMsgViewAdapter extends BaseAdapter {
    private static final String TAG = "ChatMsgViewAdapter";

    /**
     * Must equal the number of distinct values getItemViewType returns (0 and 1), because
     * BaseAdapter sizes its pools of recycled views from this count and expects every type to be
     * below it.
     */
    private static final int ITEMCOUNT = 2;
    /**
     * Row type for beans whose getMsgType() is true; getView tests for it as the literal 0 rather
     * than through this field.
     */
    int IMVT_COM_MSG = 0;
    int IMVT_TO_MSG = 1;
    Context mContest;
    private LayoutInflater mInflater;
    /**
     * Every position that getCount, getItem and getView receive must be a valid index here, or get
     * throws IndexOutOfBoundsException.
     */
    private List<ChatMsgBean> coll;

    public ChatMsgViewAdapter(Context mContest, List<ChatMsgBean> coll) {
        super();
        this.coll = coll;
        this.mContest = mContest;
        this.mInflater = LayoutInflater.from(mContest);
    }

    @Override
    public int getCount() {
        return coll.size();
    }

    @Override
    public Object getItem(int position) {
        return coll.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when entries before it are
        // inserted or removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMsgBean entity = coll.get(position);

        // true maps to type 0 and false to type 1, and these are the only values returned.
        if (entity.getMsgType()) {
            return IMVT_COM_MSG;
        } else {
            return IMVT_TO_MSG;
        }
    }

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        ChatMsgBean entity = coll.get(position);
        boolean isComMsg = entity.getMsgType();
        String strName = entity.getName();
        // Only a null convertView inflates a new row; a recycled row reuses the ViewHolder kept in
        // its tag and skips the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.v2_chatting_item_msg_text_right, null);
            holder = new ViewHolder();
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.tvRemotetext = (TextView) convertView.findViewById(R.id.tv_remotetext);
            holder.tv_Thistext = (TextView) convertView.findViewById(R.id.tv_thistext);
            holder.isComMsg = isComMsg;
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // getFlag() must not return null, because equals is called on it.
        if (entity.getFlag().equals("chat")){

            if (getItemViewType(position) == 0) {
                // The span covers only the talk_to_me text: with name "Ann", a talk_to_me string
                // of length t and message "hi", the span runs from 3 to 3 + t, which is the total
                // length minus 2.
                SpannableString spannableString = new SpannableString(strName + mContest.getResources().getString(R.string.talk_to_me)+ entity.getMessage());
                int index = strName.length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f8f250")), index, spannableString.length()-entity.getMessage().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_Thistext.setText(spannableString);
                holder.tv_Thistext.setVisibility(View.VISIBLE);
                holder.tvRemotetext.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.GONE);
            } else {
                SpannableString spannableString = new SpannableString(strName + entity.getMessage());
                // The span starts at the length of the R.string.me text and ends where the message
                // begins. Example: me of length 2, a 5-char name and a 4-char message give a total
                // of 9 and a span from 2 to 5.
                int index = mContest.getResources().getString(R.string.me).length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f8f250")), index, spannableString.length()-entity.getMessage().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvRemotetext.setText(spannableString);
                holder.tvRemotetext.setVisibility(View.VISIBLE);
                holder.tv_Thistext.setVisibility(View.GONE);
                holder.tvContent.setVisibility(View.GONE);
            }
        }else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(strName + entity.getMessage());
            holder.tvRemotetext.setVisibility(View.GONE);
            holder.tv_Thistext.setVisibility(View.GONE);
            Log.i(TAG,"——————————————————————————");
        }

        return convertView;
    }

    /**
     * Holds the three text views of one row so that a recycled row can be rebound without looking
     * them up again.
     */
    private class ViewHolder {
        public TextView tvContent;
        public TextView tvRemotetext;
        public TextView tv_Thistext;
        public boolean isComMsg = true;
    }
}
