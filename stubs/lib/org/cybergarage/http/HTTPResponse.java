/*
 * Stand-in for CyberGarage's HTTP package (org.cybergarage.http), which no registry serves: the
 * answer a listener posts to a request.
 */
package org.cybergarage.http;

public class HTTPResponse {
    private int statusCode = 200;
    private String content = "";

    public void setStatusCode(int code) {
        statusCode = code;
    }

    int getStatusCode() {
        return statusCode;
    }

    public void setContent(String text) {
        content = text;
    }

    String getContent() {
        return content;
    }
}
