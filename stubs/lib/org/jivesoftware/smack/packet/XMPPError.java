/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.packet), whose vendor-patched form no registry
 * serves: the error element of a stanza, by its legacy code and its condition (the name of its
 * urn:ietf:params:xml:ns:xmpp-stanzas child); a server that gives only one of them gets the other
 * from the table RFC 3920 keeps for them.
 */
package org.jivesoftware.smack.packet;

public class XMPPError {
    private static final String[][] CONDITIONS = {
            {"400", "bad-request"}, {"401", "not-authorized"}, {"403", "forbidden"}, {"404", "item-not-found"},
            {"405", "not-allowed"}, {"406", "not-acceptable"}, {"407", "registration-required"},
            {"409", "conflict"}, {"500", "internal-server-error"}, {"501", "feature-not-implemented"},
            {"503", "service-unavailable"}, {"504", "remote-server-timeout"}};

    private final int code;
    private final String condition;

    public XMPPError(int code) {
        this(code, null);
    }

    public XMPPError(int code, String condition) {
        for (String[] known : CONDITIONS) {
            if (code == 0 && known[1].equals(condition)) {
                code = Integer.parseInt(known[0]);
            } else if (condition == null && known[0].equals(String.valueOf(code))) {
                condition = known[1];
            }
        }
        this.code = code;
        this.condition = condition;
    }

    public int getCode() {
        return code;
    }

    public String getCondition() {
        return condition;
    }

    /** condition(code), e.g. conflict(409). */
    public String toString() {
        // A null condition prints as "null" here, where Smack's XMPPError leaves it out; Smack
        // also adds the error's message text after the code, which this stub does not keep.
        return condition + "(" + code + ")";
    }
}
