/*
 * Callbacks that report avatar download and upload results and error codes to interested
 * listeners.
 */
package com.dalsavel.data;

public interface AvatarListener {
    void downloadSuccessful(String[] users);

    void uploadSuccessful(String userName);

    void errorOccured(int errorCode);
}
