/*
 * Stand-in for ksoap2-android 2.4/2.5 (org.ksoap2.transport), which no registry serves: posts a
 * SOAP envelope to url over the connection the subclass opens, and parses the answer (or the
 * error stream of a failed request, where a SOAP Fault comes) into the envelope.
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class HttpTransportSE {
    protected String url;
    /** Set by callers; this stand-in keeps no request or response dumps. */
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = envelope.toXML().getBytes("UTF-8");
        ServiceConnection connection = getServiceConnection();
        try {
            connection.setRequestProperty("User-Agent", "ksoap2");
            // A null soapAction is passed on as it is; ksoap2 sends an empty quoted action ("") in
            // its place.
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("Content-Length", String.valueOf(request.length));
            connection.setRequestMethod("POST");
            connection.connect();
            OutputStream os = connection.openOutputStream();
            os.write(request);
            os.close();
            InputStream is;
            try {
                is = connection.openInputStream();
            } catch (IOException e) {
                is = connection.getErrorStream();
                if (is == null) {
                    throw e;
                }
            }
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(is, "UTF-8");
                envelope.parse(parser);
            } finally {
                is.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    protected abstract ServiceConnection getServiceConnection() throws IOException;
}
