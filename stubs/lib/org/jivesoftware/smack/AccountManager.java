/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack), whose vendor-patched form no registry serves:
 * the account on the server (jabber:iq:register): created on a connection that has not logged in,
 * its password changed or deleted by the logged-in user, its registration fields read.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {
    private final XMPPConnection connection;

    static {
        ProviderManager.getInstance().addIQProvider("query", "jabber:iq:register", new IQProvider() {
            public IQ parseIQ(XmlPullParser parser) throws Exception {
                Map<String, String> fields = new HashMap<String, String>();
                int depth = parser.getDepth();
                while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                    if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                        String name = parser.getName();
                        StringBuilder text = new StringBuilder();
                        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth + 1)) {
                            if (parser.getEventType() == XmlPullParser.TEXT && parser.getDepth() == depth + 1) {
                                text.append(parser.getText());
                            }
                        }
                        fields.put(name, text.toString());
                    }
                }
                Registration registration = new Registration();
                registration.setAttributes(fields);
                return registration;
            }
        });
    }

    AccountManager(XMPPConnection connection) {
        this.connection = connection;
    }

    /**
     * Only the username and password are sent; Smack's AccountManager first reads the server's
     * registration fields and sends every field the server asks for, failing when the server does
     * not allow account creation.
     */
    public void createAccount(String username, String password) throws XMPPException {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("username", username);
        fields.put("password", password);
        send(fields, false);
    }

    public void changePassword(String newPassword) throws XMPPException {
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("username", StringUtils.parseName(connection.getUser()));
        fields.put("password", newPassword);
        send(fields, false);
    }

    /**
     * Sent without checking for a login, whereas Smack throws IllegalStateException when the
     * connection is not authenticated.
     */
    public void deleteAccount() throws XMPPException {
        send(new HashMap<String, String>(), true);
    }

    /** A field of the account's registration as the server gives it, or null. */
    public String getAccountAttribute(String name) {
        // The server is asked again on every call, whereas Smack fetches the registration fields
        // once and keeps them.
        Registration get = new Registration();
        get.setTo(connection.getServiceName());
        try {
            return ((Registration) connection.request(get)).getAttributes().get(name);
        } catch (XMPPException e) {
            return null;
        } catch (ClassCastException e) {
            return null;
        }
    }

    private void send(Map<String, String> fields, boolean remove) throws XMPPException {
        Registration set = new Registration();
        set.setType(IQ.Type.SET);
        set.setTo(connection.getServiceName());
        set.setAttributes(fields);
        set.setRemove(remove);
        connection.request(set);
    }
}
