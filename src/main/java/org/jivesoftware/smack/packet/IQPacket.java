package org.jivesoftware.smack.packet;

/**
 * IQ whose child element is whatever raw XML string was last given to SetQuery, sent without
 * escaping.
 */
public class IQPacket extends org.jivesoftware.smack.packet.IQ
{
	public String	mXmlns;
	public String mQuery = null;

	public IQPacket() {
	}
	
	public void SetQuery(String query)
	{
		this.mQuery = query;
	}

	/**
	 * Returns the child element section of the IQ XML.
	 *
	 * @return the child element section of the IQ XML.
	 */
	public String getChildElementXML()
	{
		// Returns null until SetQuery is called, so the IQ then has no child element.
		return mQuery;
	}
}
