/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.provider), whose vendor-patched form no registry
 * serves: builds an IQ from its child element; the parser stands on the child's start tag and is
 * left on its end tag.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.IQ;
import org.xmlpull.v1.XmlPullParser;

public interface IQProvider {
    IQ parseIQ(XmlPullParser parser) throws Exception;
}
