/*
 * Stand-in for Smack 3.x (org.jivesoftware.smack.packet), whose vendor-patched form no registry
 * serves: a message stanza (subject, body, thread), with the fork's file-transfer types and
 * jid/desc/size children.
 */
package org.jivesoftware.smack.packet;

public class Message extends Packet {
    private Type type = Type.normal;
    private String subject;
    private String body;
    private String thread;
    private String jid;
    private String desc;
    private String size;

    public Message() {
    }

    public Message(String to, Type type) {
        setTo(to);
        setType(type);
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        // A null type becomes normal here; real Smack throws IllegalArgumentException.
        this.type = type == null ? Type.normal : type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String toXML() {
        StringBuilder buf = new StringBuilder("<message");
        buf.append(attributesXML());
        if (type != Type.normal) {
            appendAttribute(buf, "type", type.name());
        }
        buf.append('>');
        appendElement(buf, "subject", subject);
        appendElement(buf, "body", body);
        appendElement(buf, "thread", thread);
        appendElement(buf, "jid", jid);
        appendElement(buf, "desc", desc);
        appendElement(buf, "size", size);
        // An error is never written here; real Smack appends the error's XML when the type is
        // error.
        buf.append(getExtensionsXML());
        buf.append("</message>");
        return buf.toString();
    }

    public enum Type {
        normal, chat, groupchat, headline, transfile, grouptransfile, error;

        /** A missing or unknown type attribute means normal. */
        public static Type fromString(String name) {
            return enumValue(Type.class, name, normal);
        }
    }
}
