/*
 * Stand-in for Smack 3.x smackx (org.jivesoftware.smackx), whose vendor-patched form no registry
 * serves: the chat states of XEP-0085.
 */
package org.jivesoftware.smackx;

public enum ChatState {
    active, composing, paused, inactive, gone
}
