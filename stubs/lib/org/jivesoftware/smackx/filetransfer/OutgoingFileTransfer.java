/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx.filetransfer), whose vendor-patched form no
 * registry serves: sends a file to a user's resource on a thread of its own: the offer, then, once
 * accepted, the file over an in-band bytestream; the fork's send listeners hear the end (the
 * moment it came, as its caller told them the moment the send began).
 */
package org.jivesoftware.smackx.filetransfer;

import android.util.Log;

import com.dalsavel.data.SendFileListener;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class OutgoingFileTransfer {
    private final XMPPConnection connection;
    private final String peer;
    private List<SendFileListener> listeners;

    OutgoingFileTransfer(XMPPConnection connection, String peer) {
        this.connection = connection;
        this.peer = peer;
    }

    public void setSendFilelisteners(List<SendFileListener> listeners, Long startTime) {
        this.listeners = listeners;
    }

    public void sendFile(final File file, final String description) throws XMPPException {
        // No check runs before the thread starts; Smack's OutgoingFileTransfer throws
        // IllegalArgumentException for a null, missing or unreadable file and
        // IllegalStateException when a transfer is already running.
        Thread sender = new Thread("File Transfer " + file.getName()) {
            public void run() {
                try {
                    send(file, description);
                    if (listeners != null) {
                        for (SendFileListener listener : listeners) {
                            listener.onEndSend(file.getName(), System.currentTimeMillis());
                        }
                    }
                } catch (Exception e) {
                    Log.e("OutgoingFileTransfer", "sending " + file + " to " + peer + " failed", e);
                }
            }
        };
        sender.setDaemon(true);
        sender.start();
    }

    private void send(File file, String description) throws XMPPException, IOException {
        String sid = "jsi_" + UUID.randomUUID();
        request(new StreamPackets.Offer(sid, file.getName(), file.length(), description));
        request(new StreamPackets.Bytestream("open", sid, null, 0));
        InputStream in = new FileInputStream(file);
        try {
            byte[] block = new byte[StreamPackets.BLOCK_SIZE];
            int seq = 0;
            for (int n = in.read(block); n > 0; n = in.read(block)) {
                String data = java.util.Base64.getEncoder().encodeToString(Arrays.copyOf(block, n));
                request(new StreamPackets.Bytestream("data", sid, data, seq++));
            }
        } finally {
            in.close();
        }
        request(new StreamPackets.Bytestream("close", sid, null, 0));
    }

    private void request(IQ iq) throws XMPPException {
        iq.setTo(peer);
        iq.setType(IQ.Type.SET);
        connection.request(iq);
    }
}
