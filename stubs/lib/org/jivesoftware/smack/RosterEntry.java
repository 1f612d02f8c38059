/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * one contact of the roster: address, name, subscription and groups as the server last said.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.RosterPacket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RosterEntry {
    private final Roster roster;
    private final String user;
    private String name;
    private RosterPacket.ItemType type;

    RosterEntry(Roster roster, String user, String name, RosterPacket.ItemType type) {
        this.roster = roster;
        this.user = user;
        this.name = name;
        this.type = type;
    }

    public String getUser() {
        return user;
    }

    public String getName() {
        return name;
    }

    /** Renames the contact on the server; the roster's push brings the new name back. */
    public void setName(String name) {
        // Sent even when the name is unchanged, and the local name stays until the push; Smack
        // skips an unchanged name and sets the new one locally at once.
        roster.send(this, name, groupNames());
    }

    public RosterPacket.ItemType getType() {
        return type;
    }

    public Collection<RosterGroup> getGroups() {
        List<RosterGroup> groups = new ArrayList<RosterGroup>();
        for (RosterGroup group : roster.getGroups()) {
            if (group.contains(this)) {
                groups.add(group);
            }
        }
        return groups;
    }

    void update(String name, RosterPacket.ItemType type) {
        this.name = name;
        this.type = type;
    }

    List<String> groupNames() {
        List<String> names = new ArrayList<String>();
        for (RosterGroup group : getGroups()) {
            names.add(group.getName());
        }
        return names;
    }

    public String toString() {
        return (name == null ? "" : name + ": ") + user;
    }
}
