/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx.packet), whose vendor-patched form no
 * registry serves: a message's chat state element (XEP-0085).
 */
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.ChatState;

public class ChatStateExtension implements PacketExtension {
    public static final String NAMESPACE = "http://jabber.org/protocol/chatstates";

    private final ChatState state;

    public ChatStateExtension(ChatState state) {
        this.state = state;
    }

    public ChatState getState() {
        return state;
    }

    public String getElementName() {
        return state.name();
    }

    public String getNamespace() {
        return NAMESPACE;
    }

    public String toXML() {
        return "<" + state.name() + " xmlns=\"" + NAMESPACE + "\"/>";
    }
}
