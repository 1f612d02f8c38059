/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * told of each chat, created here or by a message from the other side.
 */
package org.jivesoftware.smack;

public interface ChatManagerListener {
    void chatCreated(Chat chat, boolean createdLocally);
}
