/*
 * Models one roster contact: identity, presence, subscription type, avatar image strings, mic and
 * camera flags, and the ContactGroup objects it belongs to. Group membership lives in myGroups,
 * and the membership methods lock on that list. setPresence reports the new availability to every
 * group the contact is in, and removeContactGroup(null) also asks each of those groups to drop the
 * contact. isValid accepts only a two-way subscription, which CurrentUser uses to filter its
 * lists. hasChanged compares this local copy with a Smack RosterEntry.
 */
package com.dalsavel.data;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;

/**
 * 联系人
 */
public class ContactUser {
    private String userJID;

    private String username;

    private String nickname;

    private Presence presence;

    /**
     * Roster subscription type; isValid and hasChanged read it, and a null value makes isValid
     * false.
     */
    private RosterPacket.ItemType type;

    private String bigImage;

    private String smallImage;

    private String alias;

    private boolean isMicAvailable = true;

    private boolean isCameraAvailable = true;

    /**
     * Groups this contact belongs to. The membership methods lock on whichever list object this
     * field holds at the time, so after setMyGroups later calls lock the new list.
     */
    private List<ContactGroup> myGroups = new ArrayList<ContactGroup>();

    public ContactUser() {

    }
    
	/**
	 * 是否被拥有者删除
	 */
	private boolean removedByOwner = false;
	
	/**
	 * 是否被拥有者订阅
	 */
	private boolean subscribedByOwner = false;
	
    public ContactUser(String userJID, String username, String nickname,
            Presence presence, RosterPacket.ItemType type) {
        super();
        this.userJID = userJID;
        this.username = username;
        this.presence = presence;
        this.nickname = nickname;
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    /**
     * Returns the live list, so any change a caller makes to it changes this contact's membership
     * directly.
     */
    public List<ContactGroup> getMyGroups() {
        synchronized (myGroups) {
            return myGroups;
        }
    }

    public void setMyGroups(List<ContactGroup> myGroups) {
        synchronized (this.myGroups) {
            this.myGroups = myGroups;
        }
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Presence getPresence() {
        return presence;
    }

    /**
     * Stores the presence, then makes one call per group, keyed by username: increaseOnline when
     * the presence is available, decreaseOnline otherwise. A repeated call with the same presence
     * reports to the groups again.
     */
    public void setPresence(Presence presence) {
        this.presence = presence;
        for (ContactGroup cg : myGroups) {
            if (presence.isAvailable()) {
                cg.increaseOnline(username);
            } else {
                cg.decreaseOnline(username);
            }
        }
    }

    /**
     * @return the type
     */
    public RosterPacket.ItemType getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(RosterPacket.ItemType type) {
        this.type = type;
    }

    public String getUserJID() {
        return userJID;
    }

    public void setUserJID(String userName) {
        this.userJID = userName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String userName) {
        this.username = userName;
    }

    public boolean isCameraAvailable() {
        return isCameraAvailable;
    }

    public void setCameraAvailable(boolean isCameraAvailable) {
        this.isCameraAvailable = isCameraAvailable;
    }

    public boolean isMicAvailable() {
        return isMicAvailable;
    }

    public void setMicAvailable(boolean isMicAvailable) {
        this.isMicAvailable = isMicAvailable;
    }

    /**
     * 联系人是否被用户删除
     * 
     * @return
     */
    public boolean isRemovedByOwner() {
    	return removedByOwner;
    }
    
    /**
     * 设置删除状态
     * 
     * @param removed
     */
    public void setRemovedByOwner(boolean removed) {
    	removedByOwner = removed;
    }
    
    /**
     * 是否被拥有者订阅
     * @return
     */
    public boolean isSubscribedByOwner() {
    	return subscribedByOwner;
    }
    
    /**
     * 设置订阅状态
     * 
     * @param subscribed
     */
    public void setSubscribedByOwner(boolean subscribed) {
    	this.subscribedByOwner = subscribed;
    }
    
    /**
     * 
     * 将此联系人列到指定的联系人组
     * @param g
     */
    public void addContactGroup(ContactGroup g) {
        // Adds the group once; a group already present by equals is ignored.
        synchronized (myGroups) {
            if (!myGroups.contains(g)) {
                myGroups.add(g);
            }
        }
    }

    /**
     * 将此联系人从指定的联系人组中删除 如果g为null，则从所有联系人组中删除
     * @param g
     */
    public void removeContactGroup(ContactGroup g) {
        synchronized (myGroups) {
            // A null group means leave every group: each group is first told to drop this contact,
            // then the local list is emptied. With a specific group only this contact's own list
            // changes, because g.removeContactUser is not called on that path.
            if (g == null) {
                for (ContactGroup cg : myGroups) {
                    cg.removeContactUser(this);
                }
                if (!myGroups.isEmpty()) {
                    myGroups.clear();
                }
            } else {
                if (myGroups.contains(g)) {
                    myGroups.remove(g);
                }
            }
        }
    }

    /**
     * 更改此用户本地数据，不能更改用户名和JID
     * @param nickname
     * @param type
     */
    public void updateContactUser(String nickname, RosterPacket.ItemType type) {
        this.setType(type);
        this.setNickname(nickname);
    }

    @Override
    public String toString() {
        // Each group name is followed by a comma, so groups Friends and Work print as my groups:
        // {Friends,Work,}. JID, presence and type are not included.
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append("username: ").append(username);
        sb.append(", ");

        sb.append("nickname: ").append(nickname);
        sb.append(", ");

        sb.append("bigImage: ").append(bigImage);
        sb.append(", ");

        sb.append("smallImage: ").append(smallImage);
        sb.append(", ");

        sb.append("my groups: ").append("{");
        for (ContactGroup g : myGroups) {
            sb.append(g.getName());
            sb.append(",");
        }
        sb.append("}");

        sb.append("]");
        return sb.toString();
    }

    /**
     * 联系人是否有效
     * @return
     */
    public boolean isValid() {
        // Only ItemType.both counts as valid; any other type, or null, gives false.
        if (RosterPacket.ItemType.both.equals(type)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 联系人是否在多个分组内
     * @return
     */
    public boolean isInMultiGroup() {
        return myGroups.size() > 1;
    }

    /**
     * 联系人是否是未归档联系人
     * @return
     */
    public boolean isUnfiled() {
        // A contact in no group is unfiled, including one whose groups were all removed through
        // removeContactGroup(null).
        if (myGroups.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 联系人是否在线
     * @return
     */
    public boolean isOnline() {
        // Checks only the presence type, so an available presence with mode away still counts as
        // online. Presence must be set first, since a null presence throws NullPointerException.
        if (Presence.Type.available.equals(presence.getType())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查联系人是否已经改变，主要是配置roster提供的联系人是否与本地属性不一致(只检查接口传过来的)
     * @param entry
     * @return
     */
    public boolean hasChanged(RosterEntry entry) {
        // A roster entry with no name matches only a contact with no nickname.
        if (entry.getName() == null ? this.nickname != null : !entry.getName().equals(this.nickname)) {
            return true;
        }
        // The subscription type must match exactly for the contact to count as unchanged.
        if (!entry.getType().equals(this.type)) {
            return true;
        }
        // Equal group counts, together with the loop below finding each local group name among the
        // entry's groups, are taken to mean the same groups. Example: local {Friends, Family}
        // against entry {Friends, Work} passes the count check, then Family finds no match and the
        // method returns true.
        if (entry.getGroups().size() != myGroups.size()) {
            return true;
        }
        // Check the groups which belong to me
        for (ContactGroup cg : myGroups) {
            boolean check = false;
            for (RosterGroup rg : entry.getGroups()) {
                if (cg.getName().equals(rg.getName())) {
                    check = true;
                    break;
                }
            }
            if (!check) {
                return true;
            }
        }

        return false;
    }
}
