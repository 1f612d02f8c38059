/*
 * Stand-in for the JsBridge library's X5 build (com.github.lzyzsd.jsbridge): the handler for a
 * call that names no registered handler. It answers nothing.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    /**
     * This stub answers nothing, whereas the library's DefaultHandler answers the page with a
     * fixed text.
     */
    @Override
    public void handler(String data, CallBackFunction function) {
    }
}
