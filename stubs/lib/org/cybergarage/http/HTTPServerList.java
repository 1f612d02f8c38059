/*
 * Stand-in for CyberGarage's HTTP package (org.cybergarage.http), which no registry serves: the
 * HTTP servers of this host on one port. Here that is one server, on the loopback address
 * 127.0.0.1, which is where the app's player fetches from.
 */
package org.cybergarage.http;

import java.util.ArrayList;

public class HTTPServerList extends ArrayList<HTTPServer> {

    public HTTPServer getHTTPServer(int n) {
        return get(n);
    }

    /** Opens a server on the port; false when it can't be bound. */
    public boolean open(int port) {
        close();
        clear();
        HTTPServer server = new HTTPServer("127.0.0.1", port);
        if (!server.open()) {
            return false;
        }
        add(server);
        return true;
    }

    public void addRequestListener(HTTPRequestListener listener) {
        for (HTTPServer server : this) {
            server.addRequestListener(listener);
        }
    }

    public void start() {
        for (HTTPServer server : this) {
            server.startServing();
        }
    }

    public void stop() {
        for (HTTPServer server : this) {
            server.stop();
        }
    }

    public void close() {
        stop();
    }
}
