/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.filter), whose vendor-patched form no registry
 * serves: accepts the packets of one id, such as the answer to a request.
 */
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Packet;

public class PacketIDFilter implements PacketFilter {
    private final String packetID;

    public PacketIDFilter(String packetID) {
        // Unlike real Smack, a null id is not rejected here.
        this.packetID = packetID;
    }

    public boolean accept(Packet packet) {
        return packetID.equals(packet.getPacketID());
    }
}
