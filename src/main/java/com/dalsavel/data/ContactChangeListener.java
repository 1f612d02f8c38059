/*
 * Callbacks for contacts being added, updated or deleted, and for incoming presence changes.
 */
package com.dalsavel.data;

import org.jivesoftware.smack.packet.Presence;

public interface ContactChangeListener {
    void onContactUpdate(String from);

    void onContactDelete(String from);

    void onContactAdd(String from);

    void onPresenceChanged(Presence presence);
}
