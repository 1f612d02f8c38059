/*
 * Base class that the message classes extend; it holds the Messages type tag, which each subclass
 * constructor sets so a receiver can dispatch on it.
 */
package com.v2.v2conf.message;

import java.io.Serializable;

public class ConfMessage implements Serializable {

	private static final long serialVersionUID = 66L;
	
	public Messages mMsgType;
	
}
