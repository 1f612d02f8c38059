/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * the chats of a connection. A chat message goes to the chat of its thread, else to the chat with
 * its sender (by bare address), else to a new chat its listeners are told of first.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {
    private final XMPPConnection connection;
    private final Map<String, Chat> threadChats = new ConcurrentHashMap<String, Chat>();
    private final Map<String, Chat> userChats = new ConcurrentHashMap<String, Chat>();
    private final List<ChatManagerListener> listeners = new CopyOnWriteArrayList<ChatManagerListener>();

    ChatManager(XMPPConnection connection) {
        this.connection = connection;
        connection.addPacketListener(new PacketListener() {
            public void processPacket(Packet packet) {
                Message message = (Message) packet;
                // Only messages of type chat reach a chat here, whereas Smack's ChatManager takes
                // every message that is neither groupchat nor headline, normal ones included.
                if (message.getType() != Message.Type.chat || message.getFrom() == null) {
                    return;
                }
                Chat chat = message.getThread() == null ? null : threadChats.get(message.getThread());
                if (chat == null) {
                    chat = getUserChat(message.getFrom());
                }
                if (chat == null) {
                    chat = createChat(StringUtils.parseBareAddress(message.getFrom()),
                            message.getThread() == null ? UUID.randomUUID().toString() : message.getThread(), false);
                }
                chat.deliver(message);
            }
        }, new org.jivesoftware.smack.filter.PacketTypeFilter(Message.class));
    }

    public Chat createChat(String userJID, MessageListener listener) {
        Chat chat = createChat(userJID, UUID.randomUUID().toString(), true);
        chat.addMessageListener(listener);
        return chat;
    }

    /** The chat with a contact (its resource ignored), or null. */
    public Chat getUserChat(String userJID) {
        return userJID == null ? null : userChats.get(StringUtils.parseBareAddress(userJID).toLowerCase());
    }

    public void addChatListener(ChatManagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChatListener(ChatManagerListener listener) {
        listeners.remove(listener);
    }

    void send(Message message) {
        connection.sendPacket(message);
    }

    private Chat createChat(String userJID, String threadID, boolean createdLocally) {
        Chat chat = new Chat(this, userJID, threadID);
        threadChats.put(threadID, chat);
        userChats.put(StringUtils.parseBareAddress(userJID).toLowerCase(), chat);
        for (ChatManagerListener listener : listeners) {
            listener.chatCreated(chat, createdLocally);
        }
        return chat;
    }
}
