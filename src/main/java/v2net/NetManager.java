/*
 * Java front for a native networking layer. Each public setter forwards one string setting to
 * native code under a fixed integer key, and bit rates are read back through native code. A single
 * status listener is stored and handed to native code, and one lock guards that field for both
 * registering and releasing.
 */
package v2net;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import v2av.IRTStatusListener;

public class NetManager {
	public NetManager()
 {

 }
 
 public void SetMediaServerIP( String serverIP)
 {
	 setparameter(MEDIA_SERVER_IP,serverIP);
 }
 
 public void SetMediaPort( String port)
 {
	 setparameter(MEDIA_PORT,port);
 }
 
 public void SetRoomID( String id)
 {
	 setparameter(ROOM_ID,id);
 }
 
 public void SetMMID( String mmid)
 {
	 setparameter(MMID,mmid);
 }
 
 public void SetAudioTransType( String transType)
 {
	 setparameter(AUDIO_TRANS_TYPE,transType);
 }
 
 public void SetAudioUDPPort( String udpPort)
 {
	 setparameter(AUDIO_UDP_PORT,udpPort);
 }
 
 public void SetDeviceMMID( String dmmid)
 {
	 setparameter(DEV_MMID,dmmid);
 }
 
 public int GetBitRate(int transportType, String rtpTransID)
 {
	 return getbitrate( transportType, rtpTransID);
 }
 
 public void SetNetListener( IRTStatusListener pNetListener)
 {
	 // A null listener is ignored, so an existing registration is kept; ReleaseNetListener is the
	 // way to clear it.
	 if(pNetListener == null)
	 {
		 return ;
	 }
	 
	 mListenerLock.lock();
	 mListener = pNetListener;
	 
	 // Native registration happens while the lock is held, so a concurrent release waits until the
	 // field is both stored and registered.
	 setnetlistener(mListener);
	 
	 mListenerLock.unlock();
 }
 
 public void ReleaseNetListener( )
 {
	 mListenerLock.lock();
	 // Only the Java-side reference is dropped; no native call is made here.
	 mListener = null;
	 mListenerLock.unlock();
 }	
 
 private IRTStatusListener mListener = null;
 public native void processlinkerror(int type, String transportID, int bandWidth, int errorNo);
 public native void createtransport(int trantype, String ip, int port);
 public native void keepalivelinks();
 private native int getbitrate(int transportType, String rtpTransID); 


 /**
  * Keys for setparameter, one per public setter.
  */
 private static final int MEDIA_SERVER_IP = 0;
 private static final int MEDIA_PORT = 1;
 private static final int ROOM_ID = 2;
 private static final int MMID = 3;
 private static final int AUDIO_TRANS_TYPE = 4;
 private static final int AUDIO_UDP_PORT = 5;
 private static final int DEV_MMID = 6;
 
 private native void setparameter(int type, String value);   
 private native void setnetlistener(IRTStatusListener pListener);


 private Timer mTimer;
 
 private TimerTask mTimerTask;
 
 private Lock mListenerLock = new ReentrantLock();
}
