/*
 * Stand-in for CyberGarage's HTTP package (org.cybergarage.http), which no registry serves: an
 * HTTP server on one address and port, handing the HTTP work to nanohttpd. Each request goes to
 * the listeners; one that posts a response answers it, else the answer is 404.
 */
package org.cybergarage.http;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;

public class HTTPServer extends NanoHTTPD {
    private final List<HTTPRequestListener> listeners = new CopyOnWriteArrayList<HTTPRequestListener>();
    private volatile boolean serving;

    HTTPServer(String bindAddress, int port) {
        super(bindAddress, port);
    }

    /** Binds the address and port; false when they can't be had. */
    boolean open() {
        try {
            start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isOpened() {
        return isAlive();
    }

    public String getBindAddress() {
        return getHostname();
    }

    public int getBindPort() {
        return getListeningPort();
    }

    void addRequestListener(HTTPRequestListener listener) {
        listeners.add(listener);
    }

    /** Requests are answered from here on, until stop. */
    void startServing() {
        serving = true;
    }

    @Override
    public void stop() {
        serving = false;
        super.stop();
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (!serving) {
            return newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE, MIME_PLAINTEXT, "");
        }
        HTTPRequest request = new HTTPRequest(session);
        for (HTTPRequestListener listener : listeners) {
            listener.httpRequestReceived(request);
            HTTPResponse response = request.getResponse();
            if (response != null) {
                // A code that nanohttpd's Status does not list goes out as 200 here, whereas
                // CyberGarage writes any code into the status line.
                Response.IStatus status = Response.Status.lookup(response.getStatusCode());
                return newFixedLengthResponse(status == null ? Response.Status.OK : status, MIME_PLAINTEXT, response.getContent());
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
    }
}
