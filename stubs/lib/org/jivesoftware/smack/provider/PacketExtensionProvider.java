/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.provider), whose vendor-patched form no registry
 * serves: builds a packet extension from its element; the parser stands on the start tag and is
 * left on its end tag.
 */
package org.jivesoftware.smack.provider;

import org.jivesoftware.smack.packet.PacketExtension;
import org.xmlpull.v1.XmlPullParser;

public interface PacketExtensionProvider {
    PacketExtension parseExtension(XmlPullParser parser) throws Exception;
}
