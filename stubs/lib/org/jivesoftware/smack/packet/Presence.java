/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.packet), whose vendor-patched form no registry
 * serves: a presence stanza by its type, with the fork's device status (a deviceStatus child).
 */
package org.jivesoftware.smack.packet;

public class Presence extends Packet {
    private final Type type;
    private String deviceStatus;

    public Presence(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public boolean isAvailable() {
        return type == Type.available;
    }

    /** Whether the presence asks for, grants, cancels or refuses a subscription. */
    public boolean isSubscription() {
        return type == Type.subscribe || type == Type.subscribed || type == Type.unsubscribe
                || type == Type.unsubscribed;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String toXML() {
        StringBuilder buf = new StringBuilder("<presence");
        buf.append(attributesXML());
        // Only the type and deviceStatus are written here; Smack's Presence also writes its
        // status, priority and mode children, which this stub does not keep.
        if (type != Type.available) {
            appendAttribute(buf, "type", type.name());
        }
        buf.append('>');
        appendElement(buf, "deviceStatus", deviceStatus);
        buf.append(getExtensionsXML());
        buf.append("</presence>");
        return buf.toString();
    }

    public String toString() {
        return type + (deviceStatus == null ? "" : " (" + deviceStatus + ")");
    }

    public enum Type {
        available, unavailable, subscribe, subscribed, unsubscribe, unsubscribed, error;

        /** A missing or unknown type attribute means available. */
        public static Type fromString(String name) {
            return enumValue(Type.class, name, available);
        }
    }
}
