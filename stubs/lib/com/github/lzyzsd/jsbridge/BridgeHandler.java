/*
 * Stand-in for the JsBridge library's X5 build (com.github.lzyzsd.jsbridge), which no registry
 * serves: a handler that the page calls by name.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
