/*
 * Holds the logged-in user's own profile and the master lists of contacts and groups. Adding skips
 * items already present by equals. Removing a contact also asks every group to drop it, and
 * removing a group takes it off every contact's list. The list getters return new filtered lists:
 * only contacts with a two-way subscription, and only groups holding at least one such contact.
 * Each list has its own lock, and logout empties both.
 */
package com.dalsavel.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.packet.Presence;

/**
 * 当前用户对象
 */
public class CurrentUser implements LogoutListener{

    private String userJID;

    private String username;

    private String nickname;

    private Presence presence;

    private String bigImage;

    private String smallImage;

    private boolean isMicAvailable = true;

    private boolean isCameraAvailable = true;

    /**
     * Offline messages are loaded until this is turned off.
     */
    private boolean loadOfflineMessageEnabled = true;

    /**
     * Every contact, valid or not; getContactUserList hands out only the valid ones.
     */
    private List<ContactUser> contactUserList = new ArrayList<ContactUser>();

    private List<ContactGroup> contactGroupList = new ArrayList<ContactGroup>();

    public CurrentUser() {

    }

    public CurrentUser(String userJID, String username, String nickname,
            String bigImage, String smallImage, Presence presence) {
        this();
        this.userJID = userJID;
        this.username = username;
        this.nickname = nickname;
        this.bigImage = bigImage;
        this.smallImage = smallImage;
        this.presence = presence;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Presence getPresence() {
        return presence;
    }

    public void setPresence(Presence presence) {
        this.presence = presence;
    }

    public String getUserJID() {
        return userJID;
    }

    public void setUserJID(String userJID) {
        this.userJID = userJID;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public List<ContactUser> getContactUserList() {
        // Builds a fresh list, so callers may change it without touching the stored contacts.
        // Contacts whose subscription is not both are left out.
        List<ContactUser> contacts = new ArrayList<ContactUser>();
        synchronized (contactUserList) {
            for (ContactUser u : contactUserList) {
                if (u.isValid()) {
                    contacts.add(u);
                }
            }
        }
        return contacts;
    }

    public List<ContactGroup> getContactGroupList() {
        // A group is added at its first valid member, and the break ends the scan so the group
        // appears once. Example: a group holding a to-only contact and a both contact is included
        // once; a group with only to-only contacts, or with no contacts, is left out.
        List<ContactGroup> list = new ArrayList<ContactGroup>();

        synchronized (contactGroupList) {
            for (ContactGroup ug : contactGroupList) {
                for (ContactUser u : ug.getMyUsers()) {
                    if (u.isValid()) {
                        list.add(ug);
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * 向当前联系人列表中添加 联系人
     * @param user
     */
    public void addContactUser(ContactUser user) {
        synchronized (contactUserList) {
            if (!contactUserList.contains(user)) {
                contactUserList.add(user);
            }
        }
    }

    /**
     * 从当前联系人列表中删除指定联系人
     * @param user
     */
    public void removeContactUser(ContactUser user) {
        // Groups are iterated holding both list locks, the user list's first.
        synchronized (contactUserList) {
            synchronized (contactGroupList) {
                for (ContactGroup g : contactGroupList) {
                    g.removeContactUser(user);
                }
            }
            // The contact is dropped from the groups first, and from the master list after, while
            // the user-list lock is still held.
            contactUserList.remove(user);
        }
    }

    /**
     * 向联系人列表中 添加联系人组
     * @param group
     */
    public void addContactGroup(ContactGroup group) {
        synchronized (contactGroupList) {
            if (!contactGroupList.contains(group)) {
                contactGroupList.add(group);
            }
        }
    }

    /**
     * 从联系人列表中删除联系人组
     * @param group
     */
    public void removeContactGroup(ContactGroup group) {
        synchronized (contactGroupList) {
            // Each contact drops the group from its own list. A null group would make every
            // contact leave all its groups, because ContactUser.removeContactGroup treats null
            // that way.
            Iterator<ContactUser> it = contactUserList.iterator();
            while(it.hasNext()){
            	ContactUser user = it.next();
                user.removeContactGroup(group);
            }
            contactGroupList.remove(group);
        }
    }

    /**
     * 根据用户名返回用户对象
     * @param usr
     * @return
     */
    public ContactUser getContactUser(String usr) {
        synchronized (contactUserList) {
            for (ContactUser c : contactUserList) {
                // The first contact whose username equals usr is returned; the result is null when
                // none matches.
                if (c.getUsername().equals(usr)) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * 根据组名返回组对象
     * @param grp
     * @return
     */
    public ContactGroup getContactGroup(String grp) {
        synchronized (contactGroupList) {
            for (ContactGroup g : contactGroupList) {
               // equals is called on grp, so grp must not be null. The first group with that name
               // is returned.
               if(grp.equals(g.getName())){
                   return g;
               }
            }
        }
        return null;
    }
    
    /**
     * 清除没有联系人的 联系人组
     */
    public void refreshContactGroupList(){
        synchronized (contactGroupList) {
            // Iterating a copy lets the loop remove from contactGroupList. The group is found
            // again by name, which re-enters the same lock (Java monitors are reentrant) and
            // removes the first group of that name.
            for (ContactGroup g : new ArrayList<ContactGroup>(contactGroupList)) {
                if(g.getMyUsers().isEmpty()){
                  contactGroupList.remove(getContactGroup(g.getName()));
                }
            }
         }
    }

   /**
    * 设置是否加载离线消息
    * @param loadOfflineMessageEnabled
    */
    public void setLoadOfflineMessageEnabled(boolean loadOfflineMessageEnabled) {
		this.loadOfflineMessageEnabled = loadOfflineMessageEnabled;
	}

    /**
     * 是否加载离线消息
     * @return true 加载  false 不加载
     */
	public boolean isLoadOfflineMessageEnabled() {
		return loadOfflineMessageEnabled;
	}

	@Override
	public synchronized void logout() {
	    // Groups are cleared before contacts, each under its own lock. The contact objects keep
	    // their own group lists.
	    synchronized (contactGroupList) {
	        contactGroupList.clear();
	    }
	    synchronized (contactUserList) {
	        contactUserList.clear();
	    }
	}
}
