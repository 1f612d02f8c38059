/*
 * Serializes a presence stanza by hand: an optional escaped to attribute, then, when SetXmlns has
 * supplied a namespace, one empty x child carrying it.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.StringUtils;

public class IQPresence extends Packet
{
	private  String         mstrXmlns    = null;

	public void SetXmlns(String xmlns)
	{
		this.mstrXmlns = xmlns;
	}

	public String toXML() 
	{
		StringBuilder buf = new StringBuilder();
		buf.append("<presence ");
		// Omitted entirely when getTo is null.
		if (getTo() != null)
		{
			buf.append("to=\"").append(StringUtils.escapeForXML(getTo()))
			.append("\"");
		}
		{
			buf.append(">");
		}
		if(mstrXmlns != null)
		{
			buf.append("<x xmlns=\"").append(mstrXmlns).append("\"/>");
		}
		buf.append("</presence>");
		return buf.toString();
	}

}
