/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx), whose vendor-patched form no registry
 * serves: a chat's message listener that is also told of the other side's chat states.
 */
package org.jivesoftware.smackx;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;

public interface ChatStateListener extends MessageListener {
    void stateChanged(Chat chat, ChatState state);
}
