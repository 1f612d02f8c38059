/*
 * Receives the tap from a notification, forwards it, then closes itself. If ActivityManager
 * reports no current activity, it relaunches the same intent, extras included, at WebActivity with
 * isNotification set. Otherwise it opens the activity named in startActivityName with CLEAR_TOP,
 * but only when that name resolves to WebActivity or a subclass.
 */
package net.ralrivel.alioth.module.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.ralrivel.alioth.base.ActivityManager;
import net.ralrivel.alioth.dictionary.NotifationTypeEnum;
import net.ralrivel.alioth.entity.MessageCmdEntity;
import net.ralrivel.alioth.entity.NoticeCmdEntity;
import net.ralrivel.alioth.entity.NotifationMessage;

public class NotifationRedirectActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 Intent intent = getIntent();

		 // Both extras must be present; the cast expects the message to have been stored as a
		 // Serializable NotifationMessage.
		 NotifationMessage notifationMessage=(NotifationMessage)intent.getExtras().getSerializable("notifationMessage");
		 String activityName=intent.getExtras().getString("startActivityName");
		 
		 if (ActivityManager.getInstance().getCurrentActivity()==null){
			 //应用还未启动
			 intent.setClass(this, WebActivity.class);
			 intent.putExtra("notifationMessage", notifationMessage);
			 intent.putExtra("isNotification", true);
			 // Each cast expects the entity's class to match its type value; a mismatch throws
			 // ClassCastException.
			 if (notifationMessage.getNotifationType()==NotifationTypeEnum.Notice.getValue()){
				 NoticeCmdEntity noticeCmdEntity = (NoticeCmdEntity) notifationMessage;
				 noticeCmdEntity.getResId();
			 } else {
				 MessageCmdEntity messageCmdEntity = (MessageCmdEntity)notifationMessage;
				 messageCmdEntity.getUsername();
			 }


		 } else {

			 if (!isWebActivity(activityName)) {
				 finish();
				 return;
			 }
			 intent.setClassName(this, activityName);
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 }
		 
		startActivity(intent);
		finish();
	}

	private boolean isWebActivity(String className) {
		if (className == null) {
			return false;
		}
		try {
			// Loads the class without initializing it, so none of its static code runs just for
			// this check.
			Class<?> cls = Class.forName(className, false, getClassLoader());
			return WebActivity.class.isAssignableFrom(cls);
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

}
