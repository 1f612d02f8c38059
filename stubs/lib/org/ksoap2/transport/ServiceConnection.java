/*
 * Stand-in for ksoap2-android 2.4/2.5 (org.ksoap2.transport), which no registry serves: the
 * seven-method HTTP connection a transport posts through.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ServiceConnection {
    void connect() throws IOException;

    void disconnect() throws IOException;

    void setRequestProperty(String key, String value) throws IOException;

    void setRequestMethod(String requestMethod) throws IOException;

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;

    InputStream getErrorStream();
}
