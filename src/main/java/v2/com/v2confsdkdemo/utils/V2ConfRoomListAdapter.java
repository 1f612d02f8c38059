/*
 * Binds conference participants, each a map of string keys, to rows that show a name, a
 * whiteboard-control icon, a video icon and a voice icon. The adapter keeps a shallow clone of the
 * list it receives, so later changes to the caller's list don't reach the rows until
 * notifyDataSetChanged(list) swaps in a new clone. getView and updateView both go through setData.
 * setData reads the row's map and compares its mmid with the local user's id from V2ProjectUtils.
 * The local user's icons follow local camera and voice state, while other rows follow the remote
 * video list and the row's own keys. userName and orgName are instance fields that setData
 * overwrites on each call.
 */
package v2.com.v2confsdkdemo.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;
import com.v2.util.V2SharePreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import v2.com.v2confsdkdemo.R;

import v2av.CameraProvider;
import v2av.VideoCaptureDevInfo;

/**
 * description: <br>
 * 会议中与会人员列表适配器<br>
 */
public class V2ConfRoomListAdapter extends BaseAdapter {

    /**
     * 日志输出
     */
    private static final String TAG = "V2ConfRoomListAdapter";

    private static final String LAYOUTMIX = "layoutmix";
    private Context mContext;
    /**
     * 会议中与会人员列表数据对象
     */
    public ArrayList<Map<String, Object>> mList;
    private LayoutInflater inflater;
    /**
     * Scratch values written by setData; they always hold the most recently bound row's data.
     */
    private String orgName;
    private String userName;

    /**
     * 构造方法
     *
     * @param ctx
     * @param userInfoList
     */
    public V2ConfRoomListAdapter(Context ctx, ArrayList<Map<String, Object>> userInfoList) {
        this.mContext = ctx;
        this.inflater = LayoutInflater.from(ctx);
        // ArrayList.clone is shallow: the list is new but the maps are shared, so edits to a map's
        // entries show on the next bind, while adding or removing items in the caller's list does
        // not.
        this.mList = (ArrayList<Map<String, Object>>) userInfoList.clone();
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root layout params are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.v2_meeting_userlist_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.userImage = (ImageView) convertView.findViewById(R.id.user_image);
            mViewHolder.name = (TextView) convertView
                    .findViewById(R.id.userlist_username);
            mViewHolder.wbctrl = (ImageView) convertView
                    .findViewById(R.id.userlist_wbctrl);
            mViewHolder.video = (ImageView) convertView
                    .findViewById(R.id.userlist_videocap);
            mViewHolder.voice = (ImageView) convertView
                    .findViewById(R.id.userlist_voice);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        setData(mViewHolder, position);
        return convertView;
    }

    /**
     * Replaces the data with a new shallow clone before asking the list to redraw.
     */
    public void notifyDataSetChanged(
            ArrayList<Map<String, Object>> userInfoList) {
        this.mList = (ArrayList<Map<String, Object>>) userInfoList.clone();
        super.notifyDataSetChanged();
    }

    /**
     * Empties only the adapter's clone; the caller's list keeps its entries.
     */
    public void clearListData() {
        this.mList.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Rebinds one row directly. The view must come from getView so its tag holds a ViewHolder,
     * whose views are looked up again before setData. It then calls the no-argument
     * notifyDataSetChanged, which redraws every visible row as well.
     */
    public void updateView(View view, int itemIndex) {
        Utils.printDebug("mUsersInfo  updateView   view:" + view);
        if (view == null)
            return;
        ViewHolder mViewHolder = (ViewHolder) view.getTag();
        mViewHolder.userImage =  view.findViewById(R.id.user_image);
        mViewHolder.name = view
                .findViewById(R.id.userlist_username);
        mViewHolder.wbctrl = view
                .findViewById(R.id.userlist_wbctrl);
        mViewHolder.video = view
                .findViewById(R.id.userlist_videocap);
        mViewHolder.voice = view
                .findViewById(R.id.userlist_voice);
        setData(mViewHolder, itemIndex);
        notifyDataSetChanged();
    }

    private void setData(ViewHolder mViewHolder, int itemIndex) {
        Utils.printDebug("V2ConfRoomListAdapter     setData  itemIndex:" + itemIndex);
        Map<String, Object> map = mList.get(itemIndex);
        userName = (String) map.get("name");
        orgName = (String) map.get("orgName");
        Utils.printDebug("userName:" + userName);
        // A name wrapped in angle brackets loses them only when the inner text equals the
        // registered user name. With registered "abc", the name "<abc>" shows as "abc" and "<xyz>"
        // stays as is. The isEmpty check keeps charAt away from a null or empty name.
        if (!V2SharePreferences.getIntanse().getRegisterUserName().equals("") && !TextUtils.isEmpty(userName) && userName.charAt(0) == '<' && userName.charAt(userName.length() - 1) == '>'){
            String subName = userName.substring(1,userName.length() - 1);
            Utils.printDebug("tempName:"+subName);
            if (subName.equals(V2SharePreferences.getIntanse().getRegisterUserName())){
                userName = subName;
            }

        }
        mViewHolder.name.setText(userName);
        // strUserName holds the mmid, which is compared with the local id below, so it must not be
        // null.
        String strUserName = (String) map.get("mmid");
        String strDevID = (String) map.get("deviceid");
        String strDevCap = (String) map.get("devicecaption");
        String strUserHeadPortrait = (String) map.get("color");
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        if (strUserHeadPortrait != null) {
            mViewHolder.userImage.setVisibility(View.GONE);
            mViewHolder.userImage.setBackgroundColor(Color.parseColor(strUserHeadPortrait));
        } else {
            mViewHolder.userImage.setVisibility(View.GONE);
        }
        // Chairman rows take the admin color. Their size comes from passing the dimension through
        // DensityUtils.px2dip and applying the result as an sp value.
        if ("true".equals(map.get("chairman"))) {
            mViewHolder.name
                    .setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            DensityUtils.px2dip(mContext, mContext
                                    .getResources().getDimension(
                                            R.dimen.android_meet7_textsize)));
            mViewHolder.name
                    .setTextColor(mContext.getResources().getColor(
                            R.color.listview_admin_color));
        } else {
            mViewHolder.name
                    .setTextColor(mContext.getResources().getColor(
                            R.color.black));
            if (userName.startsWith("<")) {
                userName.substring(1,
                        userName.length() - 1);
                Log.i(TAG,"" + userName);
            }
            if (orgName != null && orgName.equals(V2ProjectUtils.mLastNickname)) {
                mViewHolder.name
                        .setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                DensityUtils
                                        .px2dip(mContext,
                                                mContext.getResources()
                                                        .getDimension(
                                                                R.dimen.android_meet7_textsize)));
            } else {
                mViewHolder.name
                        .setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                DensityUtils
                                        .px2dip(mContext,
                                                mContext.getResources()
                                                        .getDimension(
                                                                R.dimen.android_meet7_textsize)));
            }
        }
        // map.get returns Object, so equals compares it with the string directly; null or any
        // other value hides the icon.
        if (map.get("wbctrltype") != null
                && map.get("wbctrltype").equals("controller")) {
            mViewHolder.wbctrl.setVisibility(View.VISIBLE);
            mViewHolder.wbctrl.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_controller));
        } else {
            mViewHolder.wbctrl.setVisibility(View.GONE);
        }
        Utils.printDebug("Adapter getView  strDevID:" + strDevID);
        // A participant with no deviceid shows no video icon.
        if (strDevID == null) {
            mViewHolder.video.setVisibility(View.GONE);
        } else {
            mViewHolder.video.setVisibility(View.VISIBLE);
            // For the local user's own entries the caption decides: layoutmix follows the remote
            // video list, and any other caption follows local camera state. strDevCap must not be
            // null here.
            if (strUserName.equals(V2ProjectUtils.getInstance().getMyMMID())) {
                if (strDevCap.equals("layoutmix")) {
                    List<String> videoList = V2ProjectUtils.getInstance().GetRemoteVideoMMIDList();
                    if (strDevID == null) {
                        mViewHolder.video.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_mix_none));
                    } else if (videoList.contains(strDevID)) {
                        mViewHolder.video.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_mix));
                    } else {
                        mViewHolder.video.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_mix_none));
                    }
                } else {
                    // A camera counts as present if the capture device list is non-empty or
                    // CameraProvider reports one; with neither, the video icon is hidden even
                    // though deviceid is set.
                    if (VideoCaptureDevInfo
                            .CreateVideoCaptureDevInfo().deviceList.size() > 0
                            || CameraProvider.hasCamera()) {

                        // The usable icon needs both flags to be true; either one false shows the
                        // disabled icon.
                        if (V2ProjectUtils.getInstance().isLocalCameraAvailable
                                && V2ProjectUtils.getInstance().isLocalCameraVisibile) {
                            mViewHolder.video.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_camera_usable));
                        } else {
                            mViewHolder.video.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_camera_disabled));
                        }
                    } else {
                        mViewHolder.video.setVisibility(View.GONE);
                    }
                }

            } else {

                // For remote rows, a deviceid in the remote video list shows the mix or usable
                // icon; otherwise the matching none or disabled icon is shown. strDevCap decides
                // which of the pair and must not be null.
                List<String> videoList = V2ProjectUtils.getInstance().GetRemoteVideoMMIDList();
                Utils.printDebug("mUsersInfo  updateView   strDevID  size:" + videoList.size());
                Utils.printDebug("mUsersInfo  updateView   strDevID:" + strDevID);
                if (strDevID == null) {
                    if (strDevCap.equals("layoutmix")){
                        mViewHolder.video.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_mix_none));
                    }else {
                        mViewHolder.video.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_camera_disabled));
                    }

                } else if (videoList.contains(strDevID)) {
                    if (strDevCap.equals("layoutmix")){
                        mViewHolder.video.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_mix));
                    }else {
                        mViewHolder.video.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_camera_usable));
                    }

                } else {
                    if (strDevCap.equals("layoutmix")){
                        mViewHolder.video.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_mix_none));
                    }else {
                        mViewHolder.video.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_camera_disabled));
                    }

                }
            }
        }
        // When local voice is open, entries without a deviceid always show the voice icon. An
        // entry with a deviceid and caption Android Camera or layoutmix hides it unless its map
        // has a voice key. When voice is closed, every local entry hides it.
        if (strUserName.equals(V2ProjectUtils.getInstance().getMyMMID())) {
            if (V2ProjectUtils.getInstance().isVoiceOpen) {
                mViewHolder.voice.setVisibility(View.VISIBLE);
                mViewHolder.voice.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_voice));
                if (strDevID != null) {
                    if (strDevCap.equals("Android Camera") && map.get("voice") == null) {
                        mViewHolder.voice.setVisibility(View.GONE);
                    }
                    if (strDevCap.equals("layoutmix") && map.get("voice") == null) {
                        mViewHolder.voice.setVisibility(View.GONE);
                    }
                }

            } else {
                mViewHolder.voice.setVisibility(View.GONE);
            }
        } else {
            // Remote rows show the voice icon whenever the voice key is present, whatever its
            // value.
            if (map.get("voice") == null) {
                mViewHolder.voice.setVisibility(View.GONE);
            } else {
                mViewHolder.voice.setVisibility(View.VISIBLE);
                mViewHolder.voice.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.user_item_voice));
            }
        }
    }

    /**
     * A row's views, looked up once in getView and reused through the row's tag.
     */
    private class ViewHolder {
        ImageView userImage;
        TextView name;
        ImageView wbctrl;
        ImageView video;
        ImageView voice;
    }
}
