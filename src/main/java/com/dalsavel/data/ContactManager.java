/*
 * Keeps the app's contact model (CurrentUser, ContactUser, ContactGroup) in step with a Smack
 * roster, and routes chat, chat-state, subscription and offline-message work through one XMPP
 * connection. The main constructor builds the listener collections, then initialize() copies the
 * roster into the model and, when the user allows it, fetches offline messages. After that, roster
 * events come in through the RosterListener methods, which update the model and notify
 * ContactChangeListeners. Subscription presences must be passed to processSubscription, which
 * either notifies SubscribeListeners or accepts the request at once. isSenderAvailableMap is
 * shared state: presenceChanged and subscribe write it, and refuseSubscription reads it to choose
 * how to refuse.
 */
package com.dalsavel.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.ChatState;
import org.jivesoftware.smackx.ChatStateListener;
import org.jivesoftware.smackx.ChatStateManager;
import org.jivesoftware.smackx.OfflineMessageManager;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;

public class ContactManager implements RosterListener, LogoutListener {

	/**
	 * Property set to "true" on a presence that reports a contact going offline during a call, so
	 * ContactChangeListeners can tell a dropped call from a normal logoff.
	 */
	public static final String Offline_On_Calling = "offline_on_calling";
	/**
	 * Reserved roster name for entries created by refuseSubscription; entriesAdded and
	 * entriesUpdated remove entries with this name again, and entriesDeleted does not report their
	 * deletion.
	 */
	private static final String nickName = "assistantNick";
	/**
	 * Group used with nickName for those reserved roster entries.
	 */
	private static final String groupName = "assistantGroup";

	// variables
	private String contacts = "";
	/**
	 * Source of truth on the server; the model in currentUser only mirrors it, mostly by way of
	 * the RosterListener callbacks.
	 */
	private Roster roster;
	private CurrentUser currentUser;
	private XMPPConnection connection;
	/**
	 * All listener collections are copy-on-write, so callbacks can iterate them while listeners
	 * are added or removed on other threads.
	 */
	private Collection<SubscribeListener> subscribeListeners;
	private Collection<ContactChangeListener> contactChangeListeners;

	private OfflineMessageManager offlineMessageManager;
	private ChatManager chatManager;
	private Collection<ChatManagerListener> chatManagerListeners;
	private ChatManagerListener chatManagerListener;
	private ChatStateManager chatStateManager;
	/**
	 * Local parts of offline-message senders, in the order their first message arrived; this stays
	 * null when offline loading is disabled.
	 */
	private List<String> messageSenderList;
	/**
	 * Offline messages keyed by sender local part, for example "bob" for "bob@host/res".
	 */
	private Map<String, List<Message>> messageMap;
	/**
	 * Offline node ids per sender, which deleteOfflineMessages passes to the server to delete one
	 * sender's messages.
	 */
	private Map<String, List<String>> timestampMap;
	/**
	 * Whether a sender was last seen as available; a missing key counts as unavailable in
	 * refuseSubscription.
	 */
	private Map<String, Boolean> isSenderAvailableMap;
	private P2PMediaManager p2pMediaManager;

	// construct functions.
	public ContactManager() {
	}

	/**
	 * The model is filled at the end of construction, so currentUser receives every roster contact
	 * before any listener can be registered.
	 */
	public ContactManager(Roster roster, CurrentUser currentUser,
			XMPPConnection connection) {
		this();
		this.roster = roster;
		this.connection = connection;
		this.currentUser = currentUser;
		chatManager = connection.getChatManager();
		chatStateManager = ChatStateManager.getInstance(connection);
		subscribeListeners = new CopyOnWriteArrayList<SubscribeListener>();
		chatManagerListeners = new CopyOnWriteArrayList<ChatManagerListener>();
		contactChangeListeners = new CopyOnWriteArrayList<ContactChangeListener>();
		isSenderAvailableMap = new ConcurrentHashMap<String, Boolean>();
		p2pMediaManager = new P2PMediaManager(roster, currentUser, connection);
		// init variables.
		initialize();
	}

	/**
	 * Runs once from the constructor; offline messages are fetched only when the current user has
	 * enabled it.
	 */
	private void initialize() {
		loadContactList();
		if (currentUser.isLoadOfflineMessageEnabled()) {
			Log.v("v2_android", "begin to load offline messages.");
			loadOfflineMessages();
			Log.v("v2_android", "finish loading offline messages.");
		}
	}

	/**
	 * Manual mode makes Smack leave incoming subscription requests to the application, which
	 * handles them in processSubscription.
	 */
	private void loadContactList() {
		roster.setSubscriptionMode(Roster.SubscriptionMode.manual);
		Collection<RosterEntry> rosterEntries = roster.getEntries();
		for (Iterator<RosterEntry> rosterIt = rosterEntries.iterator(); rosterIt
				.hasNext();) {
			RosterEntry rosterEntry = rosterIt.next();
			ContactUser contactUser = new ContactUser(rosterEntry.getUser(),
					StringUtils.parseName(rosterEntry.getUser()),
					rosterEntry.getName(),
					roster.getPresence(rosterEntry.getUser()),
					rosterEntry.getType());
			// A contact in two roster groups is linked both ways with both ContactGroups; a
			// contact with no group is only added to currentUser.
			for (RosterGroup rosterGroup : rosterEntry.getGroups()) {
				ContactGroup contactGroup = currentUser
						.getContactGroup(rosterGroup.getName());
				// Groups are created lazily, so each group name yields exactly one ContactGroup
				// shared by its members.
				if (contactGroup == null) { // if contactGroup does not exist,
											// create it.
					contactGroup = new ContactGroup(rosterGroup.getName());
					currentUser.addContactGroup(contactGroup);
				}
				contactGroup.addContactUser(contactUser); // add contactUser in
															// contactGroup.
				contactUser.addContactGroup(contactGroup);
			}
			currentUser.addContactUser(contactUser); // add contactUser to
														// currentUser.
			if (contactUser.isValid()) {
				// Builds a comma-separated list of valid usernames: after "alice" the value is
				// "alice", and adding "bob" gives "alice,bob". It is built only here, so later
				// roster changes are not reflected.
				contacts = contacts
						+ (contacts.equals("") ? contactUser.getUsername()
								: ("," + contactUser.getUsername()));
			}
		}
	}

	/**
	 * Fetching with getMessages returns every stored message and leaves them on the server;
	 * deleteOfflineMessages removes them later.
	 */
	private void loadOfflineMessages() {
		if (offlineMessageManager == null) { // if offlineMessageManager has not
												// been initialized.
			offlineMessageManager = new OfflineMessageManager(connection);
			Log.v("v2_android",
					"offlineMessageManager has been initialized successully.");
		}
		// The collections are recreated on each load, before getMessages, so a failed call leaves
		// them empty.
		messageSenderList = new ArrayList<String>();
		messageMap = new HashMap<String, List<Message>>();
		timestampMap = new HashMap<String, List<String>>();
		try {
			Iterator<Message> offMsgItor = offlineMessageManager.getMessages();
			Log.v("v2_android",
					"offline messages have been load successfully.");
			String senderName = null;
			List<Message> menssageList = null;
			List<String> timestampList = null;
			// Messages are grouped by sender local part, so messages from two resources of the
			// same account share one list.
			while (offMsgItor.hasNext()) { // handle all received messages.
				Message offmessage = offMsgItor.next();
				OfflineMessageInfo offlineMessageInfo = (OfflineMessageInfo) offmessage
						.getExtension("offline",
								"http://jabber.org/protocol/offline");
				senderName = StringUtils.parseName(offmessage.getFrom());
				menssageList = messageMap.get(senderName);
				if (menssageList == null) {
					menssageList = new ArrayList<Message>();
					messageMap.put(senderName, menssageList);
					messageSenderList.add(senderName);
				}
				menssageList.add(offmessage);
				// A message without the offline extension is still listed for reading but gets no
				// node id, so only deleteOfflineMessages(null) removes it from the server.
				if (offlineMessageInfo == null)
					continue;
				timestampList = timestampMap.get(senderName);
				if (timestampList == null) {
					timestampList = new ArrayList<String>();
					timestampMap.put(senderName, timestampList);
				}
				timestampList.add(offlineMessageInfo.getNode());
			}
			Log.v("v2_android",
					"offline messages have been put into data source objects successully.");
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is registered as a roster listener only when the list goes from empty to one listener,
	 * so the roster calls this at most once per event; adding a listener that is already present
	 * changes nothing.
	 */
	public void addContactChangeListener(ContactChangeListener contactListener) {
		if (contactListener == null)
			return;
		if (contactChangeListeners.isEmpty()) {
			roster.addRosterListener(this);
		}
		if (!contactChangeListeners.contains(contactListener)) {
			contactChangeListeners.add(contactListener);
		}
	}

	/**
	 * Once the last listener is removed, roster events are no longer received and the model stops
	 * following the roster. The null check covers an instance made with the no-argument
	 * constructor.
	 */
	public void removeContactChangeListener(
			ContactChangeListener contactListener) {
		if (contactChangeListeners != null) {
			contactChangeListeners.remove(contactListener);
			if (contactChangeListeners.isEmpty()) {
				roster.removeRosterListener(this);
			}
		}
	}

	public void addSubscribeListener(SubscribeListener subscribeListener) {
		if (subscribeListener == null)
			return;
		if (!subscribeListeners.contains(subscribeListener)) {
			subscribeListeners.add(subscribeListener);
		}
	}

	public void removeSubscribeListener(SubscribeListener subscribeListener) {
		if (subscribeListeners != null) {
			subscribeListeners.remove(subscribeListener);
		}
	}

	/**
	 * Only renames the entry on the server; the ContactUser nickname changes when the roster
	 * reports the update through entriesUpdated.
	 */
	public void updateContactNickName(String user, String nickName) {
		ContactUser contactUser = currentUser.getContactUser(user);
		if (user.equals("assistantNick")) {
			user += "s";
		}
		if (contactUser != null) {
			RosterEntry rosterEntry = roster
					.getEntry(contactUser.getUserJID());
			rosterEntry.setName(nickName);
		}
	}

	/**
	 * This method can add a user to a group. If the name of group does not
	 * exist, it will be created. If no group name is specified, user will be
	 * added to <<My Contacts>>
	 * 
	 * @param user
	 *            , user's id
	 * @param nickname
	 * @param groups
	 * @throws XMPPException
	 */
	public void addContact(String user, String nickname, String[] groups)
			throws XMPPException {
		// Reduces the given user to a bare JID for the roster entry.
		String userJID = StringUtils.parseXMPPAddressWithoutResource(user,
				connection);
		if (groups == null || groups.length == 0) {
			// An empty or missing group list puts the contact in "My Contacts".
			groups = new String[] { "My Contacts" };
		}
		try {
			// Smack's createEntry adds the roster item and sends a subscription request; the model
			// gets the contact later through entriesAdded.
			roster.createEntry(userJID, nickname, groups);
		} catch (XMPPException e) {
			throw e;
		}
	}

	/**
	 * Delete a contact with specified uid from Roster
	 * 
	 * @param user
	 * @throws XMPPException
	 */
	public void deleteContact(String user) throws XMPPException {
		ContactUser contactUser = currentUser.getContactUser(user);
		if (contactUser == null) {
			return;
		}
		try {
			// The flag is set before the server removal so entriesDeleted and unsubscribe can tell
			// an owner-initiated deletion from one started by the peer.
			contactUser.setRemovedByOwner(true);
			RosterEntry rosterEntry = roster
					.getEntry(contactUser.getUserJID());
			roster.removeEntry(rosterEntry);
		} catch (XMPPException e) {
			throw e;
		}
	}

	/**
	 * Create a group with specified name
	 * 
	 * @param groupName
	 */
	public void createContactGroup(String groupName) {
		// Creates the group on the server and locally only when no local group with this name
		// exists yet.
		ContactGroup contactGroup = currentUser.getContactGroup(groupName);
		if (contactGroup == null) {
			roster.createGroup(groupName);
			contactGroup = new ContactGroup(groupName);
			currentUser.addContactGroup(contactGroup);
		}
	}

	/**
	 * Remove a group and move all contact to no group.
	 * 
	 * @param groupName
	 */
	public void removeContactGroup(String groupName) {
		ContactGroup contactGroup = currentUser.getContactGroup(groupName);
		if (contactGroup == null) {
			return;
		}
		// Takes every entry out of the server group; the local ContactGroup membership is rebuilt
		// when the roster reports each entry through entriesUpdated.
		RosterGroup rosterGroup = roster.getGroup(groupName);
		Collection<RosterEntry> rosterEntry = Collections
				.synchronizedCollection(rosterGroup.getEntries());
		for (Iterator<RosterEntry> itr = rosterEntry.iterator(); itr.hasNext();) {
			try {
				rosterGroup.removeEntry(itr.next());
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Rename a group with specified name.
	 * 
	 * @param oldName
	 * @param newName
	 */
	public void renameContactGroup(String oldName, String newName) {
		// Renames the server group and the local group under the same name, so later lookups by
		// newName find both.
		ContactGroup contactGroup = currentUser.getContactGroup(oldName);
		if (contactGroup == null) {
			return;
		}
		RosterGroup rosterGroup = roster.getGroup(oldName);
		rosterGroup.setName(newName);
		contactGroup.setName(newName);
	}

	@Override
	public void entriesAdded(Collection<String> userJIDs) {
		Log.v("v2_android", "entriesAdded has been invoked.");
		for (ContactChangeListener contactListener : contactChangeListeners) {
			for (Iterator<String> iterator = userJIDs.iterator(); iterator
					.hasNext();) {
				RosterEntry rosterEntry = roster
						.getEntry(iterator.next());
				String username = StringUtils.parseName(rosterEntry.getUser());
				ContactUser contactUser = currentUser.getContactUser(username);
				// An existing ContactUser is reused so references held elsewhere stay valid; a new
				// one is built from the roster entry's data.
				if (contactUser == null) {
					contactUser = new ContactUser(rosterEntry.getUser(),
							username, rosterEntry.getName(), roster
									.getPresence(rosterEntry.getUser()),
							rosterEntry.getType());
				}
				Log.v("v2_android", "entriesAdded...rosterEntry.type: "
						+ rosterEntry.getType() + " contactUser.type: "
						+ contactUser.getType() + " time: "
						+ System.currentTimeMillis());
				for (RosterGroup rosterGroup : rosterEntry.getGroups()) {
					ContactGroup contactGroup = currentUser
							.getContactGroup(rosterGroup.getName());
					if (contactGroup == null) { // if contactGroup does not
												// exist, create it.
						contactGroup = new ContactGroup(rosterGroup.getName());
						// A contact is added to the member list of a new or an existing group.
						currentUser.addContactGroup(contactGroup); // add
																	// contactGroup
																	// to
																	// currentUser.
					}
					contactGroup.addContactUser(contactUser);
					contactUser.addContactGroup(contactGroup); // add contactGroup
																// to contactUser
				}
				currentUser.addContactUser(contactUser); // add contactUser to
															// currentUser.
				if (contactUser.isValid()) {
					// Only valid contacts are announced; one that becomes valid later is announced
					// by entriesUpdated through its isNewMember path.
					contactListener.onContactAdd(username);
				}
				// entries cached for a refused subscription are dropped again
				if (nickName.equals(rosterEntry.getName())) {
					try {
						roster.removeEntry(rosterEntry);
					} catch (XMPPException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void entriesDeleted(Collection<String> userJIDs) {
		Log.v("v2_android", "entriesDeleted has been invoked.");
		if (!contactChangeListeners.isEmpty()) {
			for (Iterator<String> iterator = userJIDs.iterator(); iterator
					.hasNext();) {
				String username = StringUtils.parseName(iterator.next());
				ContactUser contactUser = currentUser.getContactUser(username);
				if (contactUser != null) {
					Log.v("v2_android",
							"entriesDeleted... contactUser.type: "
									+ contactUser.getType() + " time: "
									+ System.currentTimeMillis());
					// Notifies when the owner removed the contact, or when the contact has a group
					// and was not marked by an unsubscribe that carried an originator;
					// reserved-nickname entries are never reported. Example: an unfiled contact
					// the peer removed gets no onContactDelete.
					if ((contactUser.isRemovedByOwner()
							|| (!contactUser.isRemovedByOwner() 
									&& !contactUser.isUnfiled() 
									&& !contactUser.isSubscribedByOwner())) 
								&& !nickName.equals(contactUser.getNickname())) {
						for (ContactChangeListener contactListener : contactChangeListeners) {
							contactListener.onContactDelete(username);
						}
					}
					currentUser.removeContactUser(contactUser);
					// The flags are cleared after the contact leaves the model, so they describe
					// only this deletion.
					contactUser.setRemovedByOwner(false);
					contactUser.setSubscribedByOwner(false);
				}
			}
		}
	}

	@Override
	public void entriesUpdated(Collection<String> userJIDs) {
		Log.v("v2_android", "entriesUpdated has been invoked.");
		for (ContactChangeListener contactListener : contactChangeListeners) {
			for (Iterator<String> iterator = userJIDs.iterator(); iterator
					.hasNext();) {
				RosterEntry rosterEntry = roster
						.getEntry(iterator.next());
				ContactUser contactUser = currentUser.getContactUser(StringUtils
						.parseName(rosterEntry.getUser()));
				Log.v("v2_android", "entriesUpdateed...rosterEntry.type: "
						+ rosterEntry.getType() + " contactUser.type: "
						+ (contactUser != null ? contactUser.getType() : null)
						+ " time: " + System.currentTimeMillis());
				if (contactUser != null) {
					boolean isNewMember = false;
					String username = StringUtils.parseName(rosterEntry
							.getUser());
					// Read before updateContactUser changes the type: a contact that was not valid
					// and is now of type both counts as new, and is reported with onContactAdd
					// instead of onContactUpdate.
					if (!contactUser.isValid()
							&& RosterPacket.ItemType.both.equals(rosterEntry
									.getType())) {
						isNewMember = true;
					}
					// Group links are rebuilt only when the entry differs from the model, and then
					// from the entry's current groups.
					if (contactUser.hasChanged(rosterEntry)) {
						contactUser.updateContactUser(rosterEntry.getName(),
								rosterEntry.getType());
						contactUser.removeContactGroup(null);
						for (RosterGroup rosterGroup : rosterEntry.getGroups()) {
							ContactGroup contactGroup = currentUser
									.getContactGroup(rosterGroup.getName());
							if (contactGroup == null) {
								contactGroup = new ContactGroup(
										rosterGroup.getName());
								currentUser.addContactGroup(contactGroup);
							}
							contactGroup.addContactUser(contactUser);
							contactUser.addContactGroup(contactGroup);
						}
						// Called after regrouping so group membership changes are applied to
						// currentUser's group list.
						currentUser.refreshContactGroupList();
						if (RosterPacket.ItemType.both.equals(rosterEntry
								.getType()) && !isNewMember) {
							contactListener.onContactUpdate(username);
						}
					}
					// A reserved-nickname entry is removed even when nothing else changed.
					if (nickName.equals(rosterEntry.getName())) {
						try {
							roster.removeEntry(rosterEntry);
						} catch (XMPPException e) {
							e.printStackTrace();
						}
					}
					if (isNewMember) {
						Log.v("v2_android", "isNewMember onContactAdd: "
								+ username);
						contactListener.onContactAdd(username);
					}
				}
			}
		}
	}

	@Override
	public void presenceChanged(Presence presence) {
		Log.v("v2_android", "presenceChanged has been invoked.");
		for (ContactChangeListener contactListener : contactChangeListeners) {
			ContactUser contactUser = currentUser.getContactUser(StringUtils
					.parseName(presence.getFrom()));
			String username = contactUser != null ? contactUser.getUsername()
					: StringUtils.parseName(presence.getFrom());
			if (contactUser != null) {
				// Availability is stored only for known contacts; subscribe stores it for unknown
				// senders.
				isSenderAvailableMap.put(username, presence.isAvailable());
				contactUser.setPresence(presence);
			}
			// A contact that goes offline while a call with them is held has the call ended here
			// before listeners see the marked presence.
			if (!presence.isAvailable()
					&& p2pMediaManager.isHoldingMeetingOf(username)) {
				Log.v("v2_android", username
						+ " is off line when we are on calling.");
				p2pMediaManager.finishCalling(username);
				presence.setProperty(Offline_On_Calling, "true");
			}
			contactListener.onPresenceChanged(presence);
		}
	}

	public String getContacts() {
		return contacts;
	}

	/**
	 * Accept or refuse other user's subscription or unsubscription.
	 * 
	 * @param packet
	 */
	public synchronized void processSubscription(Packet packet) {
		if (!(((Presence) packet).isSubscription())) {
			return;
		}
		Presence presence = (Presence) packet;
		if (presence.getType() == Presence.Type.subscribe) {
			subscribe(presence);
		} else if (presence.getType() == Presence.Type.unsubscribe) {
			unsubscribe(presence);
		} else if (presence.getType() == Presence.Type.subscribed) {
			subscribed(presence);
		} else if (presence.getType() == Presence.Type.unsubscribed) {
			unsubscribed(presence);
		}
	}

	/**
	 * Handles a request to subscribe to the owner's presence.
	 */
	private void subscribe(Presence presence) {
		Log.v("v2_android", "subscribe has been invoked.");
		ContactUser contactUser = currentUser.getContactUser(StringUtils.parseName(presence.getFrom()));
		// Unknown senders are left for SubscribeListeners to decide. A "when" property on the
		// request marks the sender as available, and refuseSubscription uses that later.
		if (contactUser == null) {
			for (SubscribeListener subscribeListener : subscribeListeners) {
				String when = (String) presence.getProperty("when");
				String sender = StringUtils.parseName(presence.getFrom());
				isSenderAvailableMap.put(sender, when != null);
				subscribeListener.subscribe(sender, when);
			}
		} else {
			// A request from someone already in the contact list is accepted at once. It uses the
			// contact's first group, or "My Contacts" when the contact has no group.
			acceptSubscription(contactUser.getUsername(),
					contactUser.getNickname(), 
					contactUser.getMyGroups().isEmpty() ? "My Contacts"
							: contactUser.getMyGroups().get(0).getName());
		}
	}

	/**
	 * Adds or moves the user into groupName on the server and then sends a subscribed presence. A
	 * missing nickname falls back to the username, while a missing group ends the call with no
	 * reply.
	 */
	public void acceptSubscription(String user, String nickname,
			String groupName) {
		if (user == null || "".equals(user)) {
			Log.v("error", "Username must not be null or empty.(acceptSubscription)");
			return;
		}
		if (nickname == null || "".equals(nickname)) {
			Log.v("error", "Nickname must not be null or empty.(acceptSubscription)");
			nickname = user;
		}
		if (groupName == null || "".equals(groupName)) {
			Log.v("error", "GroupName must not be null or empty.(acceptSubscription)");
			return;
		}
		// Appending "s" keeps an accepted contact from carrying the reserved nickname, which would
		// get its entry removed in entriesAdded or entriesUpdated.
		if ("assistantNick".equals(nickname)
				&& groupName.equals(groupName)) {
			nickname += "s";
		}
		Log.v("v2_android", "acceptSubscription has been invoked.");
		String userJID = StringUtils
				.parseXMPPAddressWithoutResource(user, connection);
		RosterEntry rosterEntry = roster.getEntry(userJID);
		try {
			// An entry that already has groups is renamed and added to the requested group,
			// creating that group on the server and locally if needed; otherwise a new entry is
			// created in that group.
			if (rosterEntry != null && rosterEntry.getGroups().size() != 0) {
				RosterGroup rosterGroup = roster.getGroup(groupName);
				if (rosterGroup == null) {
					rosterGroup = roster.createGroup(groupName);
					currentUser.addContactGroup(new ContactGroup(groupName));
				}
				rosterEntry.setName(nickname);
				rosterGroup.addEntry(rosterEntry);
			} else {
				roster.createEntry(userJID, nickname, new String[] { groupName });
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		/*
		 * 发送同意消息
		 */
		Presence response = new Presence(
				Presence.Type.subscribed);
		response.setTo(userJID);
		connection.sendPacket(response);
	}

	/**
	 * Refuse or Accept. If we can refuse, we must unsubscribe this user. If we
	 * cannot refuse, we must accept and cache its roster entry.
	 * 
	 * @param user
	 */
	public void refuseSubscription(String user) {
		Log.v("v2_android", "refuseSubscription has been invoked.");
		String userJID = StringUtils
				.parseXMPPAddressWithoutResource(user, connection);
		if (isSenderAvailableMap.containsKey(user)
				&& isSenderAvailableMap.get(user)) {
			Presence presence = new Presence(Presence.Type.unsubscribe);
			// The originator property is the marker that unsubscribe looks for when it sets
			// subscribedByOwner on the receiving contact, which keeps entriesDeleted from
			// reporting that deletion.
			presence.setProperty("originator", user);
			presence.setTo(userJID);
			connection.sendPacket(presence);
		} else {
			String userJid = StringUtils
					.parseXMPPAddressWithoutResource(user, connection);
			RosterEntry rosterEntry = roster.getEntry(userJid);
			try {
				// The reserved entry is created only when the user has no grouped entry, so an
				// existing contact keeps its entry and groups.
				if (rosterEntry == null
						|| rosterEntry.getGroups().size() == 0) {
					roster.createEntry(userJid, nickName,
							new String[] { groupName });
				}
			} catch (XMPPException e) {
				e.printStackTrace();
			}
			Presence resp = new Presence(
					Presence.Type.subscribed);
			resp.setTo(userJid);
			connection.sendPacket(resp);
		}
	}

	/**
	 * For each SubscribeListener, removes the sender's roster entry and may notify the listener.
	 * The entry is looked up by the full sender address, so only a matching entry is handled.
	 */
	private void unsubscribe(Presence presence) {
		Log.v("v2_android", "unsubscribe has been invoked.");
		for (SubscribeListener subscribeListener : subscribeListeners) {
			RosterEntry rosterEntry = roster.getEntry(presence.getFrom());
			if (rosterEntry != null) {
				ContactUser contactUser = currentUser.getContactUser(StringUtils.parseName(presence.getFrom()));
				// The originator property set by refuseSubscription marks the contact so that
				// entriesDeleted skips its deletion.
				if (presence.getProperty("originator") != null) {
					contactUser.setSubscribedByOwner(true);
				}
				try {
					roster.removeEntry(rosterEntry);
				} catch (XMPPException e) {
					Presence response = new Presence(
							Presence.Type.unsubscribed);
					response.setTo(presence.getFrom());
					connection.sendPacket(response);
					e.printStackTrace();
				}
				// The type is read from the entry fetched before removal. Listeners hear of the
				// unsubscribe only for entries with no subscription that the owner did not delete.
				if (RosterPacket.ItemType.none
						.equals(rosterEntry.getType())
						&& !contactUser.isRemovedByOwner()) {
					subscribeListener.unsubscribe(StringUtils
							.parseName(presence.getFrom()));
				}
			}
		}
	}

	private void subscribed(Presence presence) {
		Log.v("v2_android", "subscribed has been invoked.");
		String user = StringUtils.parseName(presence.getFrom());
		for (SubscribeListener subscribeListener : subscribeListeners) {
			subscribeListener.subscribed(user);
		}
	}

	private void unsubscribed(Presence presence) {
		Log.v("v2_android", "unsubscribed has been invoked.");
		for (SubscribeListener subscribeListener : subscribeListeners) {
			subscribeListener.unsubscribed(StringUtils.parseName(presence
					.getFrom()));
		}
	}

	/**
	 * With a null group, online contacts are summed over all groups, then one is taken off for
	 * each online contact in more than one group. Example: alice online in Friends and Work and
	 * bob online in Friends give 2 + 1 - 1 = 2. Online contacts with no group are not counted.
	 */
	public int countAvailableContact(String groupName) {
		int count = 0;
		if (groupName == null) {
			for (ContactGroup contactGroup : currentUser.getContactGroupList()) {
				count += contactGroup.getCountOfOnline();
			}
			for (ContactUser contactUser : currentUser.getContactUserList()) {
				if (contactUser.isOnline() && contactUser.isInMultiGroup()) {
					count--;
				}
			}
		} else {
			ContactGroup contactGroup = currentUser.getContactGroup(groupName);
			if (contactGroup != null) {
				count = contactGroup.getCountOfOnline();
			}
		}
		return count;
	}

	/**
	 * An existing chat for the bare JID is reused; messageListener is attached only when a new
	 * chat is created.
	 */
	public Chat createChat(String jid, MessageListener messageListener) {
		jid = StringUtils
				.parseXMPPAddressWithoutResource(jid, connection);
		return chatManager.getUserChat(jid) != null ? chatManager
				.getUserChat(jid) : chatManager.createChat(jid, messageListener);
	}

	/**
	 * A null chat or message is ignored, and send errors are only logged.
	 */
	public void sendMessage(Chat chat, String msg) {
		if (chat == null || msg == null)
			return;
		try {
			chat.sendMessage(msg);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	public void sendMessage(Chat chat, Message msg) {
		if (chat == null || msg == null)
			return;
		try {
			chat.sendMessage(msg);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	public void addMessageListener(Chat chat, MessageListener listener) {
		if (listener == null)
			return;
		// A null chat is ignored, so callers can pass a chat that was never created.
		if (chat != null) {
			chat.addMessageListener(listener);
		}
	}

	public void removeMessageListener(Chat chat, MessageListener listener) {
		if (listener == null)
			return;
		if (chat != null) {
			chat.removeMessageListener(listener);
		}
	}

	public void addChatManagerListener(ChatManagerListener chatManagerListener) {
		if (chatManagerListener == null)
			return;
		// A single wrapper is registered with the ChatManager and fans out to every registered
		// listener. The chat itself delivers each message to all of its message listeners.
		if (chatManagerListeners.isEmpty()) {
			this.chatManagerListener = new ChatManagerListener() {
				@Override
				public void chatCreated(final Chat chat,
						final boolean createdLocally) {
					for (ChatManagerListener chatManagerListener : chatManagerListeners) {
						chatManagerListener.chatCreated(chat,
								createdLocally);
					}
				}
			};
			chatManager.addChatListener(this.chatManagerListener);
		}
		chatManagerListeners.add(chatManagerListener);
	}

	public void removeChatManagerListener(
			ChatManagerListener chatManagerListener) {
		if (chatManagerListener == null) {
			return;
		}
		if (chatManagerListeners.contains(chatManagerListener)) {
			chatManagerListeners.remove(chatManagerListener);
		}
		// The wrapper is unregistered once no listeners are left, and addChatManagerListener
		// registers a fresh one later.
		if (chatManagerListeners.isEmpty()) {
			chatManager.removeChatListener(this.chatManagerListener);
		}
	}

	/**
	 * Sends the owner's chat state, such as composing, for the chat; failures are only logged.
	 */
	public void setCurrentState(ChatState state, Chat chat) {
		try {
			chatStateManager.setCurrentState(state, chat);
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	public void addChatStateListener(Chat chat,
			ChatStateListener chatStateListener) {
		// A ChatStateListener is also a MessageListener, so it is attached to the chat like any
		// message listener.
		this.addMessageListener(chat, chatStateListener);
	}

	public void removeChatStateListener(Chat chat,
			ChatStateListener chatStateListener) {
		this.removeMessageListener(chat, chatStateListener);
	}

	/**
	 * The key is a sender local part as stored by loadOfflineMessages. A null key returns all
	 * messages in one new list, in no fixed order, while a sender key returns the stored list
	 * itself, so changes to it change the cache.
	 */
	public List<Message> getOfflineMessages(String jid) {
		if (messageMap == null) {
			return new ArrayList<Message>();
		}
		if (jid == null) {
			List<Message> list = new ArrayList<Message>();
			Collection<List<Message>> coll = messageMap.values();
			for (Iterator<List<Message>> iter = coll.iterator(); iter.hasNext();) {
				list.addAll(iter.next());
			}
			return list;
		} else {
			return messageMap.containsKey(jid) ? messageMap.get(jid)
					: new ArrayList<Message>();
		}
	}

	/**
	 * Returns the live sender list, or null when offline messages were never loaded.
	 */
	public List<String> getOfflineMessageSenders() {
		return messageSenderList;
	}

	/**
	 * A null timestampMap means offline messages were never loaded. Local entries are dropped only
	 * after the server call succeeds, because an exception skips the clearing.
	 */
	public void deleteOfflineMessages(String jid) {
		if (offlineMessageManager == null || timestampMap == null) {
			return;
		}
		try {
			if (jid == null) {
				offlineMessageManager.deleteMessages();
				messageMap.clear();
				timestampMap.clear();
				messageSenderList.clear();
			} else if (timestampMap.containsKey(jid)) {
				offlineMessageManager.deleteMessages(timestampMap.get(jid));
				messageMap.remove(jid);
				timestampMap.remove(jid);
				messageSenderList.remove(jid);
			}
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	public P2PMediaManager getP2pMediaManager() {
		return p2pMediaManager;
	}

	@Override
	public void logout() {
		if (messageMap != null) {
			messageMap.clear();
		}
		if (timestampMap != null) {
			timestampMap.clear();
		}
		if (subscribeListeners != null) {
			subscribeListeners.clear();
		}
		if (chatManagerListeners != null) {
			chatManagerListeners.clear();
		}
		if (contactChangeListeners != null) {
			contactChangeListeners.clear();
		}
	}
}
