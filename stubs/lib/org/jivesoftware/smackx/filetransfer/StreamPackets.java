/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx.filetransfer), whose vendor-patched form no
 * registry serves: the packets of a file transfer: the stream initiation offer of a file and its
 * acceptance (XEP-0095/0096, in-band bytestreams chosen) and the in-band bytestream's open, data
 * and close (XEP-0047), all iq stanzas the server routes between the two users.
 */
package org.jivesoftware.smackx.filetransfer;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * The si offer and in-band bytestream packets share this one class here; Smack spreads them over
 * separate packet and provider classes.
 */
class StreamPackets {
    static final String SI = "http://jabber.org/protocol/si";
    static final String FILE = "http://jabber.org/protocol/si/profile/file-transfer";
    static final String IBB = "http://jabber.org/protocol/ibb";
    static final int BLOCK_SIZE = 4096;

    static {
        ProviderManager.getInstance().addIQProvider("si", SI, new IQProvider() {
            public IQ parseIQ(XmlPullParser parser) throws Exception {
                Offer offer = new Offer(parser.getAttributeValue(null, "id"), null, 0, null);
                int depth = parser.getDepth();
                while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                    if (parser.getEventType() == XmlPullParser.START_TAG && "file".equals(parser.getName())) {
                        // Only the file's name and size are read. Smack's StreamInitiationProvider
                        // also reads the desc and the feature negotiation form, which a parsed
                        // offer here lacks.
                        offer = new Offer(offer.sid, parser.getAttributeValue(null, "name"),
                                Long.parseLong(parser.getAttributeValue(null, "size")), null);
                    }
                }
                return offer;
            }
        });
        IQProvider bytestream = new IQProvider() {
            public IQ parseIQ(XmlPullParser parser) throws Exception {
                String kind = parser.getName();
                String sid = parser.getAttributeValue(null, "sid");
                String data = "data".equals(kind) ? parser.nextText() : null;
                if (!"data".equals(kind)) {
                    parser.next();
                }
                // A received block's seq attribute is not read, so every parsed block has seq 0;
                // Smack's in-band bytestream data provider keeps the sender's seq.
                return new Bytestream(kind, sid, data, 0);
            }
        };
        for (String kind : new String[] {"open", "data", "close"}) {
            ProviderManager.getInstance().addIQProvider(kind, IBB, bytestream);
        }
    }

    /** Makes sure the providers are registered before any transfer. */
    static void init() {
    }

    /** A file offered (or, as the answer, accepted) under a stream id. */
    static class Offer extends IQ {
        final String sid;
        final String name;
        final long size;
        final String description;

        Offer(String sid, String name, long size, String description) {
            this.sid = sid;
            this.name = name;
            this.size = size;
            this.description = description;
        }

        public String getChildElementXML() {
            StringBuilder buf = new StringBuilder("<si xmlns=\"" + SI + "\"");
            String method = "<field var=\"stream-method\"><value>" + IBB + "</value></field>";
            if (name != null) {
                buf.append(" id=\"").append(StringUtils.escapeForXML(sid)).append("\" profile=\"").append(FILE)
                        .append("\"><file xmlns=\"").append(FILE).append("\" name=\"").append(StringUtils.escapeForXML(name))
                        .append("\" size=\"").append(size).append("\"><desc>").append(StringUtils.escapeForXML(description))
                        .append("</desc></file><feature xmlns=\"http://jabber.org/protocol/feature-neg\">")
                        .append("<x xmlns=\"jabber:x:data\" type=\"form\">")
                        .append(method.replace("<field ", "<field type=\"list-single\" ").replace("<value>", "<option><value>")
                                .replace("</value>", "</value></option>"));
            } else {
                buf.append("><feature xmlns=\"http://jabber.org/protocol/feature-neg\"><x xmlns=\"jabber:x:data\" type=\"submit\">")
                        .append(method);
            }
            return buf.append("</x></feature></si>").toString();
        }
    }

    /** An in-band bytestream's open, data (one block, Base64) or close. */
    static class Bytestream extends IQ {
        final String kind;
        final String sid;
        final String data;
        final int seq;

        Bytestream(String kind, String sid, String data, int seq) {
            this.kind = kind;
            this.sid = sid;
            this.data = data;
            this.seq = seq;
        }

        public String getChildElementXML() {
            String head = "<" + kind + " xmlns=\"" + IBB + "\" sid=\"" + StringUtils.escapeForXML(sid) + "\"";
            if ("open".equals(kind)) {
                return head + " block-size=\"" + BLOCK_SIZE + "\" stanza=\"iq\"/>";
            }
            if ("data".equals(kind)) {
                return head + " seq=\"" + seq + "\">" + data + "</data>";
            }
            return head + "/>";
        }
    }
}
