/*
 * Carries a numeric code and message; toString formats them as "V2Error code: message".
 */
package com.v2.util.bean;

/**
 * Error handed to the SDK listeners; a null V2Error means success.
 */
public class V2Error {
	public int code;
	public String message;

	@Override
	public String toString() {
		return "V2Error " + code + ": " + message;
	}
}
