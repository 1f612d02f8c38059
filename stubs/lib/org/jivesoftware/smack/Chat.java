/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * a conversation with one contact (type chat messages of one thread); each message of it goes to
 * all of its listeners.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Message;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Chat {
    private final ChatManager manager;
    private final String participant;
    private final String threadID;
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

    Chat(ChatManager manager, String participant, String threadID) {
        this.manager = manager;
        this.participant = participant;
        this.threadID = threadID;
    }

    public String getParticipant() {
        return participant;
    }

    public String getThreadID() {
        return threadID;
    }

    public void sendMessage(String text) throws XMPPException {
        Message message = new Message();
        message.setBody(text);
        sendMessage(message);
    }

    /** Sends the message to the participant as a chat message of this thread. */
    public void sendMessage(Message message) throws XMPPException {
        message.setTo(participant);
        message.setType(Message.Type.chat);
        message.setThread(threadID);
        manager.send(message);
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public Collection<MessageListener> getListeners() {
        return Collections.unmodifiableCollection(listeners);
    }

    void deliver(Message message) {
        // The message's thread is left as it came, whereas Smack's Chat sets it to this chat's
        // thread ID before telling the listeners.
        for (MessageListener listener : listeners) {
            listener.processMessage(this, message);
        }
    }
}
