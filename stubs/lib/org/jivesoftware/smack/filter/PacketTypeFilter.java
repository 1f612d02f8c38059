/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.filter), whose vendor-patched form no registry
 * serves: accepts the packets of one class and its subclasses.
 */
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Packet;

public class PacketTypeFilter implements PacketFilter {
    private final Class<?> packetType;

    public PacketTypeFilter(Class<?> packetType) {
        // Unlike real Smack, classes that are not Packet subclasses are not rejected here.
        this.packetType = packetType;
    }

    public boolean accept(Packet packet) {
        return packetType.isInstance(packet);
    }
}
