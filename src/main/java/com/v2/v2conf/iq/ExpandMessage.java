/*
 * Smack message that keeps its own type and body plus four extra text fields, and writes them out
 * itself in toXML. Inside the message element it writes body, an empty x element carrying a
 * namespace, then jid, desc and size, and finally any extensions.
 */
package com.v2.v2conf.iq;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

public class ExpandMessage extends Message
{
    private String X_Element = null;
    private String JID = null;
    private String Desc = null;
    private String Size = null;
    /**
     * toXML reads these fields rather than the base class's type.
     */
    private String type = null;
    private String body = null;

    public String getX_Element() {
        return X_Element;
    }

    public void setX_Element(String x_Element) {
        X_Element = x_Element;
    }

    public String getJID() {
        return JID;
    }

    public void setJID(String jID) {
        JID = jID;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getBody()
    {
        return body;
    }

    public void setBody(String body){
        this.body = body;
    }

    public String toXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<message");
        if (getPacketID() != null) {
            buf.append(" id=\"").append(StringUtils.escapeForXML(getPacketID())).append("\"");
        }
        if (getTo() != null) {
            buf.append(" to=\"").append(StringUtils.escapeForXML(getTo())).append("\"");
        }
        if (getFrom() != null) {
            buf.append(" from=\"").append(StringUtils.escapeForXML(getFrom())).append("\"");
        }
        // The attribute is omitted only when type equals "normal". Any other value, including
        // null, is appended as is.
        if (!"normal".equals(type)) {
            buf.append(" type=\"").append(type).append("\"");
        }
        buf.append(">");
        if (body != null) {
            buf.append("<body>").append(StringUtils.escapeForXML(body)).append("</body>");
        }

        if (X_Element != null) {
            // X_Element becomes the namespace of an empty x element; for example "abc" gives <x
            // xmlns="abc"/>.
            buf.append("<x xmlns=\"").append(StringUtils.escapeForXML(X_Element)).append("\"/>");
        }

        if (JID != null) {
            buf.append("<jid>").append(StringUtils.escapeForXML(JID)).append("</jid>");
        }

        if (Desc != null) {
            buf.append("<desc>").append(StringUtils.escapeForXML(Desc)).append("</desc>");
        }

        if (Size != null) {
            buf.append("<size>").append(StringUtils.escapeForXML(Size)).append("</size>");
        }

        // Extensions added through the Smack packet API come after the custom children.
        buf.append(getExtensionsXML());
        buf.append("</message>");
        return buf.toString();
    }

}
