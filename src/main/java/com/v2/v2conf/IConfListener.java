/*
 * Gets each conference message TheConference receives; TheConference.onReceive ignores the boolean
 * returned.
 */
package com.v2.v2conf;

import com.v2.v2conf.message.ConfMessage;

/**
 * Told of each message of the conference that TheConference runs (the older SDK's listener, used by
 * com.raldetra.ConferenceUtils).
 */
public interface IConfListener {
	boolean OnConfMessage(ConfMessage msg);
}
