/*
 * Callbacks marking the start and end of sending a file, with its recipient and size.
 */
package com.dalsavel.data;

public interface SendFileListener {
    void onStartSend(String sendto, long size);
    void onEndSend(String sendto, long size);
}
