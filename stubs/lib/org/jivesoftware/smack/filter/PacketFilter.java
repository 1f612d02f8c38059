/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.filter), whose vendor-patched form no registry
 * serves: decides which packets a listener gets.
 */
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Packet;

public interface PacketFilter {
    boolean accept(Packet packet);
}
