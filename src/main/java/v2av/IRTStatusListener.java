/*
 * Turns a media-transport status report into a "v2message" broadcast sent through the shared
 * application context.
 */
package v2av;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.v2.util.V2ProjectUtils;
import com.v2.v2conf.message.Messages;

/**
 * 媒体传输状态通知
 * 
 */
public class IRTStatusListener {
	
	public void OnReportTransStatus(int MediaType, int Status, String SrcMMID, int TransNo, int TransMode) {
		Log.e("OnReportTransStatus", "" + MediaType + " " + Status + " " + SrcMMID + " " + TransNo + " " + TransMode);
		new Exception().printStackTrace();
		// Receivers read these values from the "MSG" Bundle, and TransMode is stored under the
		// "reconnect" key.
		Bundle data = new Bundle();
		data.putInt("mediatype", MediaType);
		data.putInt("status", Status);
		data.putString("srcMMID", SrcMMID);
		data.putInt("transno", TransNo);
		data.putInt("reconnect", TransMode);
		// MsgType lets receivers of the shared action tell this report apart from other messages.
		Intent intent = new Intent("v2message");
		intent.putExtra("MsgType", Messages.Msg_ReportTransStatus);
		intent.putExtra("MSG", data);
		V2ProjectUtils.getInstance().getContext().sendBroadcast(intent);
	}
}
