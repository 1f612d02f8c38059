/*
 * Stand-in for ksoap2-android 2.4/2.5 (org.ksoap2.transport), which no registry serves: the
 * transport that posts through the platform's HttpURLConnection (the connection the app's
 * com.v2.webservice.ServiceConnectionSE wraps).
 */
package org.ksoap2.transport;

import com.v2.webservice.ServiceConnectionSE;

import java.io.IOException;

public class AndroidHttpTransport extends HttpTransportSE {
    public AndroidHttpTransport(String url) {
        super(url);
    }

    protected ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnectionSE(url);
    }
}
