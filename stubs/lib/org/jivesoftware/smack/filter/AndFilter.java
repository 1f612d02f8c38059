/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.filter), whose vendor-patched form no registry
 * serves: accepts the packets that every one of its filters accepts.
 */
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Packet;

public class AndFilter implements PacketFilter {
    private final PacketFilter[] filters;

    public AndFilter(PacketFilter... filters) {
        this.filters = filters;
    }

    public boolean accept(Packet packet) {
        for (PacketFilter filter : filters) {
            if (!filter.accept(packet)) {
                return false;
            }
        }
        return true;
    }
}
