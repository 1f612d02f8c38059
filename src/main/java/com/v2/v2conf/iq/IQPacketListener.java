/*
 * Routes packets from the Smack connection to an IQProcessor. Chat and group-chat messages with a
 * non-empty body go to DoChatMsg unless they are whiteboard change notices. File-transfer messages
 * have their sender cut to the text after the last '/', then go to both DoFileTransMsg and
 * DoChatMsg. IQPackets are dispatched by the namespace of their query element, and namespaces
 * without a branch are dropped. Sync-list IQs are debounced on V2ProjectUtils' shared handler,
 * with only the latest packet kept in mIQPacket for SyncRunnable.
 */
package com.v2.v2conf.iq;

import android.util.Log;

import com.v2.util.Utils;
import com.v2.util.V2ProjectUtils;
import com.v2.util.V2SharePreferences;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class IQPacketListener implements PacketListener
{
    IQProcessor mIQProc = null;

    /**
     * Time of the previous isFastRepeatExecution call. It starts at 0, so the first call is never
     * treated as a repeat.
     */
    long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 200;
    IQPacket mIQPacket;
    SyncRunnable mMyRunnable;

    /**
     * One SyncRunnable is reused for the listener's lifetime so that removeCallbacks can cancel
     * the one already posted.
     */
    IQPacketListener(IQProcessor Proc){
        mIQProc = Proc;
        mMyRunnable = new SyncRunnable();
    }

    public void processPacket(Packet packet) {

        if(packet instanceof Message){
            Message msg = (Message)packet;
            Log.d("IQPacket_Message",packet.toXML());
            String type = msg.getType().toString();
            if(type.equals("chat") || type.equals("groupchat")){
                String from = msg.getFrom();
                Utils.printDebug("from : "+from);
                // Keeps the text after the last '/'; for example "room/user1" gives "user1". With
                // no '/', lastIndexOf returns -1 and the whole string is kept.
                String fromUser = from.substring(from.lastIndexOf("/") + 1, from.length());
                Utils.printDebug("message.getSubject():"+msg.getSubject() +"   fromUser:"+fromUser);
                // empty bodies and whiteboard change notices are not chat messages
                if(msg.getBody() != null && msg.getBody().length() != 0 && !isWbChangeInfo(msg)){
                    mIQProc.DoChatMsg(msg);
                }

            }else if (type.equals("transfile") || type.equals("grouptransfile") ) {

                String from = msg.getFrom();
                // The sender is rewritten on the packet itself, so both processor calls see only
                // the trimmed name.
                msg.setFrom(from.substring(from.lastIndexOf("/") + 1, from.length()));
                mIQProc.DoFileTransMsg(msg);
                mIQProc.DoChatMsg(msg);
            }

        }else if(packet instanceof IQPacket){

            IQPacket iqp = (IQPacket)packet;


			// Only the first top-level element named query is examined. An IQ without one is
			// logged and ignored.
			IQPacket.Element elem = iqp.GetElement("query");

			if (elem == null) {
				Log.e("processPacket", "elem == null");
				return;
			}

			String namespace = elem.GetNamespace();
			Log.d("IQPacket_NameSpace", namespace);
			Log.d("Agreement_IQPacket", namespace + "  ///  " +packet.toXML());

			if (namespace == null) {
				Log.e("recv iq", "namespace is null");
				return;
			}

            // Each namespace is an exact string match that selects one handler.
            if (namespace.equals("dalsavel:conf:user")) {
                mIQProc.DoConfUser(iqp);
            }else if (namespace.equals("dalsavel:object:share")) {
                Utils.printDebug3(" ============V2Application.serverVersion:"+ V2ProjectUtils.serverVersion +"  V2SharePreferences  serverVersion:"+ V2SharePreferences.getIntanse().getStringValue("serverVersion",""));
				Utils.printDebug3("============DoNewObjectShare");
				mIQProc.DoNewObjectShare(iqp);
            } else if (namespace.equals("dalsavel:conf:capability")) {
                mIQProc.DoCapability(iqp);
            }else if (namespace.equals("dalsavel:conf:videostatus")) {
                mIQProc.DoVideoStatus(iqp);
            } else if (namespace.equals("dalsavel:mg:createudpforaudio")) {
                mIQProc.DoCreateUdpForAudio(iqp);
            } else if (namespace.equals("dalsavel:voice:mute")) {
                mIQProc.DoVoiceMute(iqp);
            } else if (namespace.equals("dalsavel:voice:accept")) {
                mIQProc.DoVoiceAccept(iqp);
            } else if (namespace.equals("dalsavel:video:accept")) {
                mIQProc.DoVideoAccept(iqp);
            } else if (namespace.equals("dalsavel:conf:enter")) {
                mIQProc.DoConfEnter(iqp);
            } else if (namespace.equals("dalsavel:share:browse")) {
                mIQProc.DoSharedBrowse(iqp);
            } else if (namespace.equals("dalsavel:conf:chair")) {
                mIQProc.DoConfChair(iqp);
            } else if (namespace.equals("dalsavel:conf:sendvideo")) {
                mIQProc.DoSendVideo(iqp);
            } else if (namespace.equals("dalsavel:conf:sync")) {
                mIQProc.DoConfSync(iqp);
            } else if (namespace.equals("dalsavel:conf:syncmmidlist")) {
                // only the last list received within 80 ms is processed
                V2ProjectUtils.getInstance().mHandler.removeCallbacks(mMyRunnable);
                // The pending runnable is removed before the packet is stored and the runnable
                // reposted. So lists arriving at 0, 50 and 100 ms produce one DoSyncList call at
                // about 180 ms, using the 100 ms packet.
                setSyncIQPacket(iqp);
                V2ProjectUtils.getInstance().mHandler.postDelayed(mMyRunnable,80);
            } else if (namespace.equals("dalsavel:video:close")) {
                mIQProc.DoVideoClose(iqp);

            } else if (namespace.equals("dalsavel:video:refuse")) {
                mIQProc.DoVideoRefuse(iqp);
            } else if (namespace.equals("dalsavel:conf:alarm")) {
                mIQProc.DoConfAlarm(iqp);
            } else if (namespace.equals("dalsavel:conf:wannaTransportMM")) {
                mIQProc.DoWannaTransportMM(iqp);
            }else if (namespace.equals("dalsavel:conf:lock")) {
				mIQProc.DoConfLock(iqp);
			}  else if (namespace.equals("dalsavel:conf:kick")) {
				// The kick flag is set before the handler runs, so DoConfKick and anything it
				// triggers can already see it.
				V2ProjectUtils.getInstance().isKickConf = true;
				mIQProc.DoConfKick(iqp);
			}else if (namespace.equals("dalsavel:conf:statusTransferOk")) {
				mIQProc.DostatusTransferOk();
            }else if (namespace.equals("dalsavel:conf:wannaEnter")) {
                mIQProc.DoWannaEnter(iqp);

            } else if (namespace.equals("dalsavel:conf:mmsrc")) {
                mIQProc.DoMMsrc(iqp);
			} else if (namespace.equals("dalsavel:conf:deviceremove")) {
				mIQProc.DoDeviceRemove(iqp);
			} else if (namespace.equals("dalsavel:conf:mode")) {
				mIQProc.DoConfMode(iqp);
            } else if (namespace.equals("dalsavel:voice:apply")) {
                mIQProc.DoVoiceApply(iqp);
            } else if (namespace.equals("dalsavel:voice:muteall")) {
                mIQProc.DoVoiceMuteAll(iqp);
            //wb
            }else if (namespace.equals(  "dalsavel:wb:ctrl")) {
                mIQProc.DoWbCtrl(iqp);
            } else if (namespace.equals(  "dalsavel:voice:refuse")) {
                mIQProc.DoVoiceRefuse(iqp);
            } else if (namespace.equals(  "dalsavel:conf:video")) {
                mIQProc.DoConfVideo(iqp);
            } else if (namespace.equals(  "dalsavel:conf:chairadv")) {
                mIQProc.DoChatForbid(iqp);
            }
            else if (namespace.equals(  "dalsavel:mg:createtransport")) {
                mIQProc.DoCreatetransport(iqp);
            }
            else if (namespace.equals(  "dalsavel:file:transmit")) {
                Log.i("TAG","====================== dalsavel:file:transmit");
                mIQProc.DoTransferFile(iqp);
            }
            else if (namespace.equals(  "dalsavel:conf:videorevolve")) {
                // ignored
            }
            // doc share
            else if (namespace.equals(  "dalsavel:doc:share")) {
                mIQProc.DoDocShare(iqp);
            } else if (namespace.equals(  "dalsavel:conf:eraisinghand")) {
                mIQProc.DoRaisingHand(iqp);
            } else if (namespace.equals(  "dalsavel:s2s:status")) {
                mIQProc.DoS2SStatus(iqp);
            } else if (namespace.equals(  "dalsavel:conf:callingname")) {

                // Calling-name requests are dropped unless V2SharePreferences reports a registered
                // user.
                if(!V2SharePreferences.getIntanse().isRegisterUser()){
                    return;
                }

                mIQProc.DoCallingName(iqp);
            } else if (namespace.equals(  "dalsavel:conf:calluser")) {
                mIQProc.DoCallUser(iqp);
            } else if (namespace.equals(  "dalsavel:video:reset")) {
                mIQProc.DoVideoReset(iqp);
            }
			else if (namespace.equals(  "dalsavel:conf:screenshare")) {
                mIQProc.DoScreenShare(iqp);
            } else if (namespace.equals(  "dalsavel:conf:desktopshare")) {
                mIQProc.DoDesktopShare(iqp);
            }

            else if (namespace.equals(  "dalsavel:layoutmix:accept")) {

                // This namespace triggers sendWannaEnterMsg without passing on the packet.
                mIQProc.sendWannaEnterMsg();
            }
            else if (namespace.equals(  "dalsavel:videomix:add")) {
                // ignored
            }
			else if(namespace.equals("dalsavel:voice:lock")){
				mIQProc.DoLockSpeak(iqp);


			}
			else if(namespace.equals("dalsavel:web:share")){
				mIQProc.sentWebShare(iqp);


			}

        }

	}

    private void setSyncIQPacket(IQPacket iqPacket){
        mIQPacket = iqPacket;
    }

    private IQPacket getSyncIQPacket(){
        return mIQPacket;
    }

    /**
     * Reads mIQPacket when it runs, not when it was posted, so it processes the most recently
     * stored sync list.
     */
    private class SyncRunnable implements Runnable{

        @Override
        public void run() {
            mIQProc.DoSyncList(getSyncIQPacket());
        }
    }

    /**
     * A notice needs a subject of exactly "wbChangeInfo" and a body containing '#'.
     */
    private boolean isWbChangeInfo(Message message){
        if(message.getSubject() != null &&
                message.getSubject().equals("wbChangeInfo") && message.getBody() != null
                && message.getBody().contains("#")){
            return true;
        }
        return false;
    }
    /**
     * Returns true when called less than 200 ms after the previous call, and lastClickTime is
     * updated on every call. For example, calls at 1000 and 1150 make the second true, and a third
     * at 1400 returns false.
     */
    public boolean isFastRepeatExecution(){
        boolean isFastRepeatClick = true;
        long curClickTime = System.currentTimeMillis();
        Utils.printDebug("isFastRepeatExecution  curClickTime:"+curClickTime +"  "+"lastClickTime:"+lastClickTime);
        if((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME){
            isFastRepeatClick = false;
        }

        lastClickTime = curClickTime;
        Utils.printDebug("isFastRepeatExecution  flag:"+isFastRepeatClick);
        return isFastRepeatClick;
    }

}
