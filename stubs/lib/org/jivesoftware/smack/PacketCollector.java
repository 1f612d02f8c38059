/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * keeps the packets of a connection that its filter accepts until they are taken.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PacketCollector {
    private final XMPPConnection connection;
    private final PacketFilter filter;
    /**
     * Unbounded, so no packet is ever dropped, whereas Smack's collector caps its queue and drops
     * the oldest packet when it is full.
     */
    private final LinkedBlockingQueue<Packet> packets = new LinkedBlockingQueue<Packet>();

    PacketCollector(XMPPConnection connection, PacketFilter filter) {
        this.connection = connection;
        this.filter = filter;
    }

    /** The next packet, waiting at most timeout ms; null when none came. */
    public Packet nextResult(long timeout) {
        try {
            return packets.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** Stops collecting. */
    public void cancel() {
        connection.removePacketCollector(this);
    }

    void offer(Packet packet) {
        if (filter == null || filter.accept(packet)) {
            packets.offer(packet);
        }
    }
}
