/*
 * Stand-in for ksoap2-android 2.4/2.5 (org.ksoap2), which no registry serves: a SOAP Fault
 * answer, by its faultcode and faultstring.
 */
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;

    public String getMessage() {
        return faultstring;
    }

    /** Reads the Fault element the parser stands on, through its end tag. */
    static SoapFault parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapFault fault = new SoapFault();
        int depth = parser.getDepth();
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // Only faultcode and faultstring are kept; ksoap2's SoapFault also reads faultactor
            // and detail.
            if ("faultcode".equals(parser.getName())) {
                fault.faultcode = parser.nextText();
            } else if ("faultstring".equals(parser.getName())) {
                fault.faultstring = parser.nextText();
            }
        }
        return fault;
    }
}
