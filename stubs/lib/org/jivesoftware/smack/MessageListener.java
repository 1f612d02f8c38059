/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * told of each message of a chat.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Message;

public interface MessageListener {
    void processMessage(Chat chat, Message message);
}
