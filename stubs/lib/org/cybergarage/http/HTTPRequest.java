/*
 * Stand-in for CyberGarage's HTTP package (org.cybergarage.http), which no registry serves: one
 * request received by an HTTPServer (nanohttpd parses it).
 */
package org.cybergarage.http;

import fi.iki.elonen.NanoHTTPD;

public class HTTPRequest {
    private final NanoHTTPD.IHTTPSession session;
    private HTTPResponse response;

    HTTPRequest(NanoHTTPD.IHTTPSession session) {
        this.session = session;
    }

    /** The request line's address: the path, and the query when there is one. */
    public String getURI() {
        String query = session.getQueryParameterString();
        return query == null || query.isEmpty() ? session.getUri() : session.getUri() + "?" + query;
    }

    public ParameterList getParameterList() {
        return new ParameterList(session.getParameters());
    }

    /** Answers the request with the response. */
    public boolean post(HTTPResponse httpResponse) {
        // This stub only stores the response, and the server sends it once the listener returns,
        // whereas CyberGarage writes it to the socket at once.
        response = httpResponse;
        return true;
    }

    HTTPResponse getResponse() {
        return response;
    }
}
