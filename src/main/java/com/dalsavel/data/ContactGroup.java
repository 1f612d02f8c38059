/*
 * Holds a named group's contacts together with a separate set of online usernames. Member-list
 * access locks on the list itself, and getMyUsers returns a filtered copy so callers never touch
 * the stored list. Online tracking is keyed by username strings and is independent of membership,
 * except that removing a member also drops its name from the online set.
 */
package com.dalsavel.data;

import java.util.ArrayList;
import java.util.List;

public class ContactGroup {
    /**
     * No duplicates are added, so getCountOfOnline counts distinct usernames. Access is not
     * synchronized.
     */
    private List<String> onlineUsers = new ArrayList<String>();
    private List<ContactUser> myUsers = new ArrayList<ContactUser>();
    private String name;

    public ContactGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns a new list each time, so changes to it do not affect the group. Users whose isValid
     * returns false are hidden but stay stored.
     */
    public List<ContactUser> getMyUsers() {
        synchronized (myUsers) {
            List<ContactUser> tmp = new ArrayList<ContactUser>();
            for (ContactUser cu : myUsers) {
                if (cu.isValid()) {
                    tmp.add(cu);
                }
            }
            return tmp;
        }
    }

    /**
     * Locks the old list and then swaps in the given list itself, not a copy. Later operations
     * lock on the new list.
     */
    public void setMyUsers(List<ContactUser> myUsers) {
        synchronized (this.myUsers) {
            this.myUsers = myUsers;
        }
    }

    public void addContactUser(ContactUser cu) {
        synchronized (myUsers) {
            if (!this.myUsers.contains(cu)) {
                this.myUsers.add(cu);
            }
        }
    }

    /**
     * contains and remove rely on ContactUser equality.
     */
    public void removeContactUser(ContactUser cu) {
        synchronized (myUsers) {
            if (this.myUsers.contains(cu)) {
                this.myUsers.remove(cu);
                decreaseOnline(cu.getUsername());
            }
        }
    }

    /**
     * Every nickname is followed by a comma, for example "[name: Friends, my users: {Ann,Bob,}]".
     * The list is read without the lock.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[name: ");
        sb.append(this.name);
        sb.append(", ");
        sb.append("my users: ");
        sb.append("{");
        for (ContactUser cu : myUsers) {
            sb.append(cu.getNickname());
            sb.append(",");
        }
        sb.append("}]");
        return sb.toString();
    }

    public void increaseOnline(String username) {
        if (!onlineUsers.contains(username)) {
            onlineUsers.add(username);
        }
    }

    public void decreaseOnline(String username) {
        if (onlineUsers.contains(username)) {
            onlineUsers.remove(username);
        }
    }

    public int getCountOfOnline() {
        return this.onlineUsers.size();
    }

}
