package org.jivesoftware.smackx.packet;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * IQ packet that carries the list of users of a room, inside a
 * <code>http://jabber.org/protocol/muc#xdfuser</code> query with a
 * <code>getallusers</code> extension.
 */
public class ReconnectionIQ  extends IQ
{

	/**
	 * Contains the Users of the room.
	 */
	private final List<GroupUser> users = new CopyOnWriteArrayList<GroupUser>();

	/**
	 * Adds a new user to the list.
	 */
	public void addUser(GroupUser user)
	{
		// The copy-on-write list is already thread-safe; this lock also orders adds against the
		// serialising loop in getChildElementXML.
		synchronized (users)
		{
			users.add(user);
		}
	}

	/**
	 * Returns an iterator over an unmodifiable view of the users included in the query.
	 *
	 * @return an iterator over the users included in the query.
	 */
	public Iterator<GroupUser> getUsers()
	{
		synchronized (users)
		{
			// The iterator walks a snapshot of the copy-on-write list, so users added afterwards
			// are not seen and the iterator cannot remove.
			return Collections.unmodifiableList(users).iterator();
		}
	}

	/**
	 * Returns the query element containing the users of this packet.
	 *
	 * @return the child element section of the IQ XML.
	 */
	public String getChildElementXML()
	{
		StringBuilder buf = new StringBuilder();
		// Nesting is query, then x, then users; the provider stops reading at the closing query
		// tag.
		buf.append("<query xmlns=\"http://jabber.org/protocol/muc#xdfuser\">");
		buf.append("<x xmlns=\"getallusers\" >");
		buf.append("<users>");
		synchronized (users)
		{
			// With no users this still writes an empty users element.
			for (GroupUser user : users)
			{
				buf.append(user.toXML());
			}
		}
		buf.append("</users>");
		buf.append("</x>");
		buf.append("</query>");
		return buf.toString();
	}

	/**
	 * Represents a user of the room with its nick, affiliation and online state.
	 */
	public static class GroupUser
	{

		private String name;
		private String nick;
		private String affiliation;
		private String online;

		public GroupUser(String name, String nick, String affiliation, String online)
		{
			this.name = name;
			this.nick = nick;
			this.affiliation = affiliation;
			this.online = online;
		}

		public String getName()
		{
			return name;
		}
		public String getNick()
		{
			return nick;
		}
		public String getAffiliation()
		{
			return affiliation;
		}
		public String getOnline()
		{
			return online;
		}

		// The online state is written as the "action" attribute.
		public String toXML()
		{
			StringBuilder buf = new StringBuilder();
			// With every field null this yields a user element with no attributes.
			buf.append("<user ");
			if (name != null)
			{
				buf.append(" name=\"").append(StringUtils.escapeForXML(name)).append("\"");
			}
			if (nick != null)
			{
				buf.append(" nick=\"").append(StringUtils.escapeForXML(nick)).append("\"");
			}
			if(affiliation != null)
			{
				buf.append(" affiliation=\"").append(StringUtils.escapeForXML(affiliation)).append("\"");
			}
			if (online !=null)
			{
				// Written as "action", while the provider reads "online", so a value serialised
				// here comes back as null when parsed.
				buf.append(" action=\"").append(StringUtils.escapeForXML(online)).append("\"");
			}
			buf.append("/>");
			return buf.toString();
		}
	}
}
