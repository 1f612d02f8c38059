/*
 * Stand-in for ksoap2-android 2.4/2.5 (org.ksoap2), which no registry serves: a SOAP 1.1
 * envelope. It writes the request around bodyOut and reads the answer's body (or its Fault) into
 * bodyIn; SoapSerializationEnvelope writes and reads the body itself.
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;

    /** Only SOAP 1.1 (VER11) is written. */
    public SoapEnvelope(int version) {
    }

    public String toXML() {
        StringBuilder buf = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        buf.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
        writeBody(buf);
        buf.append("</v:Body></v:Envelope>");
        return buf.toString();
    }

    /** Reads the answer: bodyIn becomes the Body's first element, a SoapFault for a Fault. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Everything before Body, the Header included, is skipped; ksoap2 reads the answer's
        // headers into headerIn, a field this stub lacks.
        while (!(parser.next() == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("no SOAP Body in the answer");
            }
        }
        parser.nextTag();
        if ("Fault".equals(parser.getName())) {
            bodyIn = SoapFault.parse(parser);
        } else {
            bodyIn = readBody(parser);
        }
    }

    protected abstract void writeBody(StringBuilder buf);

    /** Reads the element the parser stands on, through its end tag. */
    protected abstract Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException;
}
