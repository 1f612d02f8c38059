/*
 * Builds a ReconnectionIQ from a pull parser by stepping through events until the closing query
 * tag. It reads four attributes from each user start tag and adds one GroupUser when that user
 * element closes.
 */
package org.jivesoftware.smackx.provider;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smackx.packet.ReconnectionIQ;
import org.xmlpull.v1.XmlPullParser;

public class ReconnectionIQProvider implements IQProvider
{

	public ReconnectionIQProvider()
	{
		super();
	}

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception
	{
		ReconnectionIQ result = new ReconnectionIQ();
		boolean done = false;
		String name = "";
		String nick = "";
		String affiliation = "";
		String online = "";

		while (!done)
		{
			int eventType = parser.next();

			if (eventType == XmlPullParser.START_TAG && "user".equals(parser.getName()))
			{
				// getAttributeValue returns null for an absent attribute, so a user missing one
				// gets null there instead of the previous user's value.
				name = parser.getAttributeValue("", "name");
				nick = parser.getAttributeValue("", "nick");
				affiliation = parser.getAttributeValue("", "affiliation");
				online = parser.getAttributeValue("", "online");
			}
			else if (eventType == XmlPullParser.END_TAG && "user".equals(parser.getName()))
			{
				result.addUser(new ReconnectionIQ.GroupUser(name, nick, affiliation, online));
			}
			else if (eventType == XmlPullParser.END_TAG && "query".equals(parser.getName()))
			{
				done = true;
			}
		}
		return result;
	}

}
