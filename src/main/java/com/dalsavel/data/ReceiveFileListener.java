/*
 * Callbacks marking the start and end of receiving a file, with its sender and size.
 */
package com.dalsavel.data;

public interface ReceiveFileListener {
    void onStartReceive(String from, long size);
    void onEndReceive(String from, long size);
}
