/*
 * Stand-in for CyberGarage's HTTP package (org.cybergarage.http), which no registry serves: told
 * of each request a server of an HTTPServerList receives.
 */
package org.cybergarage.http;

public interface HTTPRequestListener {

    void httpRequestReceived(HTTPRequest httpRequest);
}
