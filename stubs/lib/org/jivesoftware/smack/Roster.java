/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * the contact list (jabber:iq:roster). It is loaded at login, kept in step with the server's
 * pushes (entries added, updated, deleted; groups follow their entries, and a group left with no
 * entry goes) and with the contacts' presences, and tells its listeners. Creating an entry sets it
 * on the server and asks the contact for a subscription; subscription requests are accepted,
 * rejected or left to the caller as the subscription mode says.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Roster {
    public enum SubscriptionMode {
        accept_all, reject_all, manual
    }

    private final XMPPConnection connection;
    private final Map<String, RosterEntry> entries = new LinkedHashMap<String, RosterEntry>();
    private final Map<String, RosterGroup> groups = new LinkedHashMap<String, RosterGroup>();
    /** Each contact's available resources and their presence. */
    private final Map<String, Map<String, Presence>> presences = new ConcurrentHashMap<String, Map<String, Presence>>();
    private final List<RosterListener> listeners = new CopyOnWriteArrayList<RosterListener>();
    private volatile SubscriptionMode subscriptionMode = SubscriptionMode.accept_all;

    Roster(XMPPConnection connection) {
        this.connection = connection;
        connection.addPacketListener(new PacketListener() {
            public void processPacket(Packet packet) {
                RosterPacket push = (RosterPacket) packet;
                if (push.getType() == IQ.Type.SET) {
                    process(push);
                    IQ result = new IQ() {
                        public String getChildElementXML() {
                            return null;
                        }
                    };
                    result.setType(IQ.Type.RESULT);
                    result.setPacketID(push.getPacketID());
                    result.setTo(push.getFrom());
                    Roster.this.connection.sendPacket(result);
                }
            }
        }, new PacketTypeFilter(RosterPacket.class));
        connection.addPacketListener(new PacketListener() {
            public void processPacket(Packet packet) {
                presence((Presence) packet);
            }
        }, new PacketTypeFilter(Presence.class));
    }

    /** Asks the server for the whole roster and takes it in. */
    void reload() throws XMPPException {
        process((RosterPacket) connection.request(new RosterPacket()));
    }

    public void setSubscriptionMode(SubscriptionMode subscriptionMode) {
        this.subscriptionMode = subscriptionMode;
    }

    public void addRosterListener(RosterListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeRosterListener(RosterListener listener) {
        listeners.remove(listener);
    }

    public synchronized Collection<RosterEntry> getEntries() {
        return new ArrayList<RosterEntry>(entries.values());
    }

    /** The entry of an address (its resource ignored), or null. */
    public synchronized RosterEntry getEntry(String user) {
        return user == null ? null : entries.get(key(user));
    }

    public synchronized RosterGroup getGroup(String name) {
        return groups.get(name);
    }

    /**
     * Package-private here, whereas Smack's Roster offers getGroups publicly.
     */
    synchronized Collection<RosterGroup> getGroups() {
        return new ArrayList<RosterGroup>(groups.values());
    }

    /** A group known here until an entry joins it; an existing group is returned as it is. */
    public synchronized RosterGroup createGroup(String name) {
        // Smack's Roster throws IllegalArgumentException when the group already exists, rather
        // than returning it.
        RosterGroup group = groups.get(name);
        if (group == null) {
            group = new RosterGroup(this, name);
            groups.put(name, group);
        }
        return group;
    }

    synchronized void rename(RosterGroup group, String name) {
        groups.remove(group.getName());
        groups.put(name, group);
    }

    /** Sets the entry on the server, then asks the contact to let this user see its presence. */
    public void createEntry(String user, String name, String[] groups) throws XMPPException {
        List<String> names = new ArrayList<String>();
        if (groups != null) {
            for (String group : groups) {
                names.add(group);
            }
        }
        set(user, name, names);
        Presence subscribe = new Presence(Presence.Type.subscribe);
        subscribe.setTo(user);
        connection.sendPacket(subscribe);
    }

    /** Removes the entry on the server, which ends the subscriptions both ways. */
    public void removeEntry(RosterEntry entry) throws XMPPException {
        if (entry == null || getEntry(entry.getUser()) == null) {
            return;
        }
        RosterPacket remove = new RosterPacket();
        remove.setType(IQ.Type.SET);
        remove.addItem(new RosterPacket.Item(entry.getUser(), null, RosterPacket.ItemType.remove, null));
        connection.request(remove);
    }

    /** The presence of a contact's available resource, or an unavailable one from the contact. */
    public Presence getPresence(String user) {
        // The first resource found in the map wins, whereas Smack picks the presence of highest
        // priority and, on a tie, by its mode.
        Map<String, Presence> resources = presences.get(key(user));
        if (resources != null) {
            for (Presence presence : resources.values()) {
                return presence;
            }
        }
        Presence unavailable = new Presence(Presence.Type.unavailable);
        unavailable.setFrom(user);
        return unavailable;
    }

    /** Sets an entry's name and groups on the server and waits for its answer. */
    void set(String user, String name, List<String> groups) throws XMPPException {
        connection.request(item(user, name, groups));
    }

    /** Sets an entry's name and groups on the server without waiting. */
    void send(RosterEntry entry, String name, List<String> groups) {
        connection.sendPacket(item(entry.getUser(), name, groups));
    }

    private static RosterPacket item(String user, String name, List<String> groups) {
        RosterPacket set = new RosterPacket();
        set.setType(IQ.Type.SET);
        RosterPacket.Item item = new RosterPacket.Item(user, name, RosterPacket.ItemType.none, null);
        item.groups.addAll(groups);
        set.addItem(item);
        return set;
    }

    private static String key(String user) {
        return StringUtils.parseBareAddress(user).toLowerCase();
    }

    private void process(RosterPacket packet) {
        List<String> added = new ArrayList<String>();
        List<String> updated = new ArrayList<String>();
        List<String> deleted = new ArrayList<String>();
        synchronized (this) {
            for (RosterPacket.Item item : packet.getItems()) {
                String key = key(item.user);
                RosterEntry entry = entries.get(key);
                if (item.type == RosterPacket.ItemType.remove) {
                    if (entry != null) {
                        entries.remove(key);
                        for (RosterGroup group : groups.values()) {
                            group.remove(entry);
                        }
                        deleted.add(item.user);
                    }
                    continue;
                }
                if (entry == null) {
                    entry = new RosterEntry(this, item.user, item.name, item.type);
                    entries.put(key, entry);
                    added.add(item.user);
                } else {
                    entry.update(item.name, item.type);
                    updated.add(item.user);
                }
                for (RosterGroup group : groups.values()) {
                    if (!item.groups.contains(group.getName())) {
                        group.remove(entry);
                    }
                }
                for (String name : item.groups) {
                    createGroup(name).add(entry);
                }
            }
            for (RosterGroup group : new ArrayList<RosterGroup>(groups.values())) {
                if (group.getEntries().isEmpty()) {
                    groups.remove(group.getName());
                }
            }
        }
        for (RosterListener listener : listeners) {
            if (!added.isEmpty()) {
                listener.entriesAdded(added);
            }
            if (!updated.isEmpty()) {
                listener.entriesUpdated(updated);
            }
            if (!deleted.isEmpty()) {
                listener.entriesDeleted(deleted);
            }
        }
    }

    private void presence(Presence presence) {
        String from = presence.getFrom();
        if (from == null) {
            return;
        }
        if (presence.getType() == Presence.Type.subscribe && subscriptionMode != SubscriptionMode.manual) {
            Presence answer = new Presence(subscriptionMode == SubscriptionMode.accept_all
                    ? Presence.Type.subscribed : Presence.Type.unsubscribed);
            answer.setTo(from);
            connection.sendPacket(answer);
            return;
        }
        if (presence.getType() != Presence.Type.available && presence.getType() != Presence.Type.unavailable) {
            return;
        }
        String key = key(from);
        String resource = from.indexOf('/') < 0 ? "" : from.substring(from.indexOf('/') + 1);
        Map<String, Presence> resources = presences.get(key);
        if (presence.isAvailable()) {
            if (resources == null) {
                resources = new ConcurrentHashMap<String, Presence>();
                presences.put(key, resources);
            }
            resources.put(resource, presence);
        } else if (resources != null) {
            resources.remove(resource);
        }
        if (getEntry(from) != null) {
            for (RosterListener listener : listeners) {
                listener.presenceChanged(presence);
            }
        }
    }
}
