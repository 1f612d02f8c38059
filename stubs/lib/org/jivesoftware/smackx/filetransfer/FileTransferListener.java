/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx.filetransfer), whose vendor-patched form no
 * registry serves: told of each file another user offers.
 */
package org.jivesoftware.smackx.filetransfer;

public interface FileTransferListener {
    void fileTransferRequest(FileTransferRequest request);
}
