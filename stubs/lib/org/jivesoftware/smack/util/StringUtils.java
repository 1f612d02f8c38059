/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.util), whose vendor-patched form no registry
 * serves: XML escaping, the SHA-1 digest of jabber:iq:auth, the parts of an address
 * (user@domain/resource), the fork's addresses of a user on a connection's server, and the date
 * form the conference web service takes (its caller adds the seconds).
 */
package org.jivesoftware.smack.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jivesoftware.smack.XMPPConnection;

public class StringUtils {

    public static String escapeForXML(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /** Lower-case hex SHA-1 of the text's UTF-8 bytes. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user part of an address: "bob" of bob@host/res; "" when it has none. */
    public static String parseName(String address) {
        if (address == null) {
            return null;
        }
        int at = address.indexOf('@');
        return at <= 0 ? "" : address.substring(0, at);
    }

    /** The address without its resource: bob@host of bob@host/res. */
    public static String parseBareAddress(String address) {
        if (address == null) {
            return null;
        }
        int slash = address.indexOf('/');
        return slash < 0 ? address : address.substring(0, slash);
    }

    /** A user name, or an address, as the bare address on the connection's server. */
    public static String parseXMPPAddressWithoutResource(String user, XMPPConnection connection) {
        String bare = parseBareAddress(user);
        return bare.indexOf('@') >= 0 ? bare : bare + "@" + connection.getServiceName();
    }

    /** A user name, or an address, as the full address of the resource on the connection's server. */
    public static String parseXMPPAddress(String user, XMPPConnection connection, String resource) {
        return parseXMPPAddressWithoutResource(user, connection) + "/" + resource;
    }

    /** yyyy-MM-dd HH:mm. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }
}
