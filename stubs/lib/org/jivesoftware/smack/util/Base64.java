/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.util), whose vendor-patched form no registry
 * serves: Base64 text of bytes, in one line when asked.
 */
package org.jivesoftware.smack.util;

public class Base64 {
    public static final int DONT_BREAK_LINES = 8;

    public static String encodeBytes(byte[] source, int off, int len, int options) {
        byte[] part = java.util.Arrays.copyOfRange(source, off, off + len);
        // Broken lines end in \r\n here, where Smack's Base64 ends them in \n.
        return (options & DONT_BREAK_LINES) != 0 ? java.util.Base64.getEncoder().encodeToString(part)
                : java.util.Base64.getMimeEncoder().encodeToString(part);
    }
}
