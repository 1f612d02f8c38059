/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * told of the roster's changes, by the addresses of the entries, and of contacts' presences.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Presence;

import java.util.Collection;

public interface RosterListener {
    void entriesAdded(Collection<String> addresses);

    void entriesUpdated(Collection<String> addresses);

    void entriesDeleted(Collection<String> addresses);

    void presenceChanged(Presence presence);
}
