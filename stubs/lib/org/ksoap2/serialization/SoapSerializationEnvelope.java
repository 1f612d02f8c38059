/*
 * Stand-in for ksoap2-android 2.4/2.5 (org.ksoap2.serialization), which no registry serves: an
 * envelope whose body is a SoapObject. The request's properties are written as child elements
 * with their values as text (in the operation's namespace when dotNet is set); the answer's
 * first body element is read back into a SoapObject.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    protected void writeBody(StringBuilder buf) {
        SoapObject body = (SoapObject) bodyOut;
        String tag = dotNet ? body.name : "n0:" + body.name;
        buf.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(body.namespace)).append("\">");
        for (int i = 0; i < body.propertyNames.size(); i++) {
            String name = body.propertyNames.get(i);
            Object value = body.propertyValues.get(i);
            // Properties get no xsi:type attribute here, while ksoap2, unless implicitTypes is
            // set, types each one (i:type="d:string" for a String).
            buf.append('<').append(name).append('>');
            if (value != null) {
                buf.append(escape(value.toString()));
            }
            buf.append("</").append(name).append('>');
        }
        buf.append("</").append(tag).append('>');
    }

    protected Object readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(parser.getNamespace(), parser.getName());
        int depth = parser.getDepth();
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            StringBuilder text = new StringBuilder();
            SoapObject child = null;
            int childDepth = parser.getDepth();
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == childDepth)) {
                if (parser.getEventType() == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (child == null) {
                        child = new SoapObject(null, name);
                    }
                    child.addProperty(parser.getName(), readBody(parser));
                }
            }
            object.addProperty(name, child != null ? child : text.toString());
        }
        return object;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
