/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * a group of the roster. A group lives on the server only through its entries: renaming it and
 * adding or removing an entry set the entries' groups there.
 */
package org.jivesoftware.smack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RosterGroup {
    private final Roster roster;
    private String name;
    private final List<RosterEntry> entries = new CopyOnWriteArrayList<RosterEntry>();

    RosterGroup(Roster roster, String name) {
        this.roster = roster;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Moves every entry of the group to the new name on the server (the roster's pushes then bring
     * the group under its new name); a group with no entry is renamed here.
     */
    public void setName(String name) {
        // Smack leaves an empty group's name as it is, since only entries carry groups to the
        // server.
        if (entries.isEmpty()) {
            roster.rename(this, name);
            this.name = name;
        }
        for (RosterEntry entry : entries) {
            List<String> groups = entry.groupNames();
            groups.remove(this.name);
            groups.add(name);
            roster.send(entry, entry.getName(), groups);
        }
    }

    public Collection<RosterEntry> getEntries() {
        return new ArrayList<RosterEntry>(entries);
    }

    public void addEntry(RosterEntry entry) throws XMPPException {
        List<String> groups = entry.groupNames();
        if (!groups.contains(name)) {
            groups.add(name);
            roster.set(entry.getUser(), entry.getName(), groups);
        }
    }

    public void removeEntry(RosterEntry entry) throws XMPPException {
        List<String> groups = entry.groupNames();
        if (groups.remove(name)) {
            roster.set(entry.getUser(), entry.getName(), groups);
        }
    }

    boolean contains(RosterEntry entry) {
        return entries.contains(entry);
    }

    void add(RosterEntry entry) {
        if (!entries.contains(entry)) {
            entries.add(entry);
        }
    }

    void remove(RosterEntry entry) {
        entries.remove(entry);
    }
}
