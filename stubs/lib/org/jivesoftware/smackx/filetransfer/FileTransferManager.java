/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx.filetransfer), whose vendor-patched form no
 * registry serves: sends files to users and tells its listeners of the files they offer.
 */
package org.jivesoftware.smackx.filetransfer;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FileTransferManager {
    private final XMPPConnection connection;
    private final List<FileTransferListener> listeners = new CopyOnWriteArrayList<FileTransferListener>();

    public FileTransferManager(XMPPConnection connection) {
        this.connection = connection;
        StreamPackets.init();
    }

    public void addFileTransferListener(FileTransferListener listener) {
        if (listeners.isEmpty()) {
            connection.addPacketListener(new PacketListener() {
                public void processPacket(Packet packet) {
                    StreamPackets.Offer offer = (StreamPackets.Offer) packet;
                    for (FileTransferListener each : listeners) {
                        each.fileTransferRequest(new FileTransferRequest(connection, offer));
                    }
                }
            }, new PacketFilter() {
                public boolean accept(Packet packet) {
                    return packet instanceof StreamPackets.Offer && ((IQ) packet).getType() == IQ.Type.SET;
                }
            });
        }
        listeners.add(listener);
    }

    public OutgoingFileTransfer createOutgoingFileTransfer(String userID) {
        // Any userID is taken here; Smack's FileTransferManager throws IllegalArgumentException
        // unless it is a full address with name, server and resource.
        return new OutgoingFileTransfer(connection, userID);
    }
}
