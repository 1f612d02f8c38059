/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx.filetransfer), whose vendor-patched form no
 * registry serves: an accepted file. recieveFile (the fork's spelling) answers the offer and
 * returns; the in-band bytestream's blocks are written to the file as they come, and at its close
 * the fork's receive listeners hear the end (the moment it came).
 */
package org.jivesoftware.smackx.filetransfer;

import android.util.Log;

import com.dalsavel.data.ReceiveFileListener;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class IncomingFileTransfer {
    private final XMPPConnection connection;
    private final StreamPackets.Offer offer;
    private List<ReceiveFileListener> listeners;

    IncomingFileTransfer(XMPPConnection connection, StreamPackets.Offer offer) {
        this.connection = connection;
        this.offer = offer;
    }

    public void setFileListener(List<ReceiveFileListener> listeners) {
        this.listeners = listeners;
    }

    public void recieveFile(final File file) throws XMPPException {
        // The file is neither checked nor created here; Smack's IncomingFileTransfer throws
        // IllegalArgumentException for a null or unwritable file, and XMPPException when it cannot
        // create one, before answering the offer.
        final String peer = offer.getFrom();
        connection.addPacketListener(new PacketListener() {
            private OutputStream out;

            public void processPacket(Packet packet) {
                StreamPackets.Bytestream block = (StreamPackets.Bytestream) packet;
                try {
                    if ("open".equals(block.kind)) {
                        out = new FileOutputStream(file);
                    } else if ("data".equals(block.kind)) {
                        out.write(java.util.Base64.getDecoder().decode(block.data.trim()));
                    } else {
                        out.close();
                        connection.removePacketListener(this);
                        if (listeners != null) {
                            for (ReceiveFileListener listener : listeners) {
                                listener.onEndReceive(file.getName(), System.currentTimeMillis());
                            }
                        }
                    }
                } catch (IOException e) {
                    Log.e("IncomingFileTransfer", "writing " + file + " failed", e);
                }
                answer(block, null);
            }
        }, new PacketFilter() {
            public boolean accept(Packet packet) {
                return packet instanceof StreamPackets.Bytestream && peer.equals(packet.getFrom())
                        && offer.sid.equals(((StreamPackets.Bytestream) packet).sid);
            }
        });
        answer(offer, new StreamPackets.Offer(offer.sid, null, 0, null));
    }

    /** The result of a request, with the given child (or none). */
    private void answer(final IQ request, final IQ child) {
        IQ result = new IQ() {
            public String getChildElementXML() {
                return child == null ? null : child.getChildElementXML();
            }
        };
        result.setType(IQ.Type.RESULT);
        result.setPacketID(request.getPacketID());
        result.setTo(request.getFrom());
        connection.sendPacket(result);
    }
}
