/*
 * Receives packets from the connection and drops one that repeats the previous packet's ID,
 * recipient and sender. The rest are routed by type through the connection manager. Messages go to
 * the P2P media manager, and presences go to the contact manager's subscription handling.
 */
package com.ralmevel;

import android.util.Log;

import com.dalsavel.data.ConnectionManager;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

public class PacketEventDispatcher implements PacketListener {
    private ConnectionManager connectionManager;
    /**
     * These three fields hold only the most recent packet, so only back-to-back repeats are
     * dropped. A sequence A, B, A delivers A twice.
     */
    private String old_packetID = "";//上一次收到的packet的packetID
    private String To = "";
    private String From = "";
	public PacketEventDispatcher(ConnectionManager connectionManager) {
		this.connectionManager = connectionManager;
		Log.d("v2_android", "new PacketEventDispatcher ");
	}

	public void processPacket(Packet packet) {
		Log.d("v2_packet", "processPacket :" + packet.toXML());
		//初步过滤 重复的消息
		if(old_packetID.equals(packet.getPacketID())&&To.equals(packet.getTo())&&From.equals(packet.getFrom())){
			Log.d("v2_packet", "received this packet before");
			return;
		}
		Log.d("v2_packet", "processPacket2 :" + packet.getPacketID());
		
		// A null field is not stored, and the previous value stays. A packet with a null ID never
		// matches as a repeat, because equals(null) is false.
		if(packet.getPacketID()!=null)
		old_packetID=packet.getPacketID();
		if(packet.getTo()!=null)
			To = packet.getTo();
		if(packet.getFrom()!=null)
			From = packet.getFrom();
		
		if (packet instanceof Message) {
			parseMessage(packet);
		} else if (packet instanceof IQ) {
			parseIQ(packet);
		} else if (packet instanceof Presence) {
			parsePresence(packet);
		}
	}

	private void parseMessage(Packet packet) {
		Message m = (Message) packet;
		Log.d("v2_packet", "processPacket3 :" + packet.getPacketID());
		connectionManager.getContactManager().getP2pMediaManager().processMessage(m);
	}

	private void parseIQ(Packet packet) {
		IQ iq = (IQ) packet;
	}

	private void parsePresence(Packet packet) {
		Presence p = (Presence) packet;
		connectionManager.getContactManager().processSubscription(p);
	}

}
