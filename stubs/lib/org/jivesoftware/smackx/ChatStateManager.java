/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx), whose vendor-patched form no registry
 * serves: chat states (XEP-0085) on a connection's chats: the current state goes to the other side
 * as a chat message of the thread, and a state that comes in is told to the chat's
 * ChatStateListeners.
 */
package org.jivesoftware.smackx;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.xmlpull.v1.XmlPullParser;

import java.util.Map;
import java.util.WeakHashMap;

public class ChatStateManager {
    private static final Map<XMPPConnection, ChatStateManager> MANAGERS = new WeakHashMap<XMPPConnection, ChatStateManager>();

    static {
        PacketExtensionProvider provider = new PacketExtensionProvider() {
            public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
                ChatState state = ChatState.valueOf(parser.getName());
                parser.next();
                return new ChatStateExtension(state);
            }
        };
        for (ChatState state : ChatState.values()) {
            ProviderManager.getInstance().addExtensionProvider(state.name(), ChatStateExtension.NAMESPACE, provider);
        }
    }

    private final MessageListener incoming = new MessageListener() {
        public void processMessage(Chat chat, Message message) {
            ChatStateExtension extension = (ChatStateExtension) message.getExtension(null, ChatStateExtension.NAMESPACE);
            if (extension == null) {
                return;
            }
            for (MessageListener listener : chat.getListeners()) {
                if (listener instanceof ChatStateListener) {
                    ((ChatStateListener) listener).stateChanged(chat, extension.getState());
                }
            }
        }
    };

    private ChatStateManager(XMPPConnection connection) {
        connection.getChatManager().addChatListener(new ChatManagerListener() {
            public void chatCreated(Chat chat, boolean createdLocally) {
                chat.addMessageListener(incoming);
            }
        });
    }

    public static synchronized ChatStateManager getInstance(XMPPConnection connection) {
        ChatStateManager manager = MANAGERS.get(connection);
        if (manager == null) {
            manager = new ChatStateManager(connection);
            MANAGERS.put(connection, manager);
        }
        return manager;
    }

    /** Sends the state to the chat's other side. */
    public void setCurrentState(ChatState state, Chat chat) throws XMPPException {
        // A message goes out on every call, even when the state repeats the last one sent; Smack's
        // ChatStateManager sends nothing for a repeated state and throws IllegalArgumentException
        // on a null chat or state.
        Message message = new Message();
        message.addExtension(new ChatStateExtension(state));
        chat.sendMessage(message);
    }
}
