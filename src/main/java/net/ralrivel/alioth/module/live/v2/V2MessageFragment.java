/*
 * Chat page for a live session. addMessage inflates one bubble per incoming message and appends it
 * to a vertical layout, choosing the left or right layout by the sender's user type. The send
 * button passes the typed text to the hosting AbsLiveV2Activity and then clears the input.
 * addMessage uses the inflater saved in onCreateView, so it works only after that call.
 */
package net.ralrivel.alioth.module.live.v2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.v2.util.Utils;

import net.ralrivel.aedu.utils.AeduStringUtil;
import net.ralrivel.alioth.R;
import net.ralrivel.alioth.global.AliothApplication;

import v2.com.v2confsdkdemo.utils.ChatMsgBean;

/**
 * 直播聊天界面
 */
public class V2MessageFragment extends Fragment implements IV2Fragment,
        View.OnClickListener{

    /**
     * Kept from onCreateView so that addMessage can inflate bubbles later; it stays null until
     * then.
     */
    private LayoutInflater mInflater;
    private View mRootView;
    private EditText mEtSend;
    private TextView mTvSend;
    private LinearLayout mLayoutMessage;
    private Context mContext;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = inflater.inflate(R.layout.fragment_v2_message, null);
        initView();
        return mRootView;
    }

    private void initView() {
        mEtSend = (EditText) mRootView.findViewById(R.id.et_message);
        mTvSend = (TextView) mRootView.findViewById(R.id.iv_send);
        mLayoutMessage = (LinearLayout) mRootView.findViewById(R.id.layout_message);

        mTvSend.setOnClickListener(this);
    }

    public void addMessage(ChatMsgBean chatMsgBean) {
        RelativeLayout layoutMessage;
        // Every user type other than OTHER and CHAIR gets the right-hand layout. For example, a
        // CHAIR message uses the left layout, and so does one from OTHER.
        if (chatMsgBean.getUserType() != Utils.UserType.OTHER && chatMsgBean.getUserType() != Utils.UserType.CHAIR) {
            layoutMessage = (RelativeLayout) mInflater.inflate(R.layout.layout_v2_message_right_item, null);
        } else {
            layoutMessage = (RelativeLayout) mInflater.inflate(R.layout.layout_v2_message_left_item, null);
        }
        TextView tvUser = (TextView) layoutMessage.findViewById(R.id.tv_user);
        // Only the chair's name is coloured blue and prefixed with "讲师 ", so a chair named "Wang"
        // shows as "讲师 Wang".
        if (chatMsgBean.getUserType() == Utils.UserType.CHAIR) {
            tvUser.setTextColor(Color.parseColor("#198CFF"));
            tvUser.setText("讲师" + " " + chatMsgBean.getName());
        } else {
            tvUser.setText(chatMsgBean.getName());
        }
        TextView tvContent = (TextView) layoutMessage.findViewById(R.id.tv_message_content);
        tvContent.setText(chatMsgBean.getMessage());
        // Bubbles are only ever appended, never removed, so the layout grows with each message
        // received.
        mLayoutMessage.addView(layoutMessage);
    }

    @Override
    public void onClick(View v) {
        // Only the send view registers this listener, so any click here is a send request.
        String message = mEtSend.getText().toString();
        if (AeduStringUtil.isEmpty(message)) {
            // Text the string utility counts as empty shows a toast and returns, so nothing is
            // sent and the input is left as it is.
            Toast.makeText(AliothApplication.getInstance(),"请输入消息", Toast.LENGTH_SHORT).show();
            return;
        }
        ((AbsLiveV2Activity)getActivity()).sendMessage(message);
        // The input is cleared only after the text has been handed to the activity, which must be
        // an AbsLiveV2Activity or the cast fails.
        mEtSend.setText("");
    }

    @Override
    public String getTitle() {
        return "聊天";
    }
}
