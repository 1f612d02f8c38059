/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx.filetransfer), whose vendor-patched form no
 * registry serves: a file another user offers, to be accepted.
 */
package org.jivesoftware.smackx.filetransfer;

import org.jivesoftware.smack.XMPPConnection;

public class FileTransferRequest {
    private final XMPPConnection connection;
    private final StreamPackets.Offer offer;

    FileTransferRequest(XMPPConnection connection, StreamPackets.Offer offer) {
        this.connection = connection;
        this.offer = offer;
    }

    public String getFileName() {
        return offer.name;
    }

    public IncomingFileTransfer accept() {
        return new IncomingFileTransfer(connection, offer);
    }
}
