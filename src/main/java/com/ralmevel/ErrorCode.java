/*
 * Maps the app's error kinds to the integer codes used across the client, and turns exceptions
 * from the XMPP library into those codes. getErrorCode is a fixed lookup. getXMMPPException
 * inspects an XMPPException's message text and otherwise falls back to the XMPP error code carried
 * by the exception. Its result can therefore be one of the app's codes or a raw server code.
 */
package com.ralmevel;

import org.jivesoftware.smack.XMPPException;

public class ErrorCode {
	/**
	 * Every enum constant has a branch here, so the else is reached only for a null argument and
	 * returns 0, the same value as SUCCESS. A constant added to the enum without a matching branch
	 * will also map to 0.
	 */
	public static int getErrorCode(ErrorType errorType) {
		if (ErrorType.SUCCESS == errorType) {
			return 0;
		} else if (ErrorType.INVALID_USERNAME == errorType) {
			return 102;
		} else if (ErrorType.USER_HAS_EXIST == errorType) {
			return 101;
		} else if (ErrorType.INVALID_PASSWORD == errorType) {
			return 104;
		} else if (ErrorType.ERROR_SCOPE_USERNAME == errorType) {
			return 105;
		} else if (ErrorType.ERROR_SCOPE_PASSWORD == errorType) {
			return 106;
		} else if (ErrorType.UNKNOWN_SERVER == errorType) {
			return 107;
		} else if (ErrorType.NOT_ALLOW_NEWUSER_TO_REGISTER == errorType) {
			return 108;
		} else if (ErrorType.USERNAME_OR_PASSWORD_INVALID == errorType) {
			return 109;
		} else if (ErrorType.INVALID_IMAGE == errorType) {
			return 110;
		} else if (ErrorType.CANNOTCREATEACCOUNT == errorType) {
			return 207;
		} else if (ErrorType.NORESPONSEFROMSERVER == errorType) {
			return 203;
		} else if (ErrorType.UNABLECONNECTTOSERVER == errorType) {
			return 208;
		} else if (ErrorType.UNSUPPORTED_VERSION == errorType) {
			return 205;
		} else if (ErrorType.OTHER_ERROR_EXCEPTION == errorType) {
			return 1000;
		} else if (ErrorType.ALREADY_LOGGED == errorType) {
			return 110;
		} else if (ErrorType.ANOTHER_ACCOUNT_LOGGED == errorType) {
			return 111;
		} else if (ErrorType.CURRENT_CLIENT_NOT_LOGIN == errorType) {
			return 112;
		} else if (ErrorType.ENTERMEETING_FAILED == errorType) {
			return 516;
		} else if (ErrorType.ALREADY_IN_METTING == errorType) {
			return 518;
		} else if (ErrorType.FAILED_SET_SURFACEVIEW == errorType) {
			return 519;
		} else if (ErrorType.ERROR_MODEL == errorType) {
			return 520;
		} else if (ErrorType.FAILED_EXIT_MEETING == errorType) {
			return 521;
		} else if (ErrorType.PARAMETER_NULL == errorType) {
			return 112;
		} else {
			return 0;
		}

	}

	/**
	 * The order of these constants has no bearing on their numbers, which come only from
	 * getErrorCode. For example, the meeting constants map to 516 through 521, and
	 * OTHER_ERROR_EXCEPTION maps to 1000.
	 */
	public enum ErrorType {
		SUCCESS, INVALID_USERNAME, ERROR_SCOPE_USERNAME, INVALID_PASSWORD, ERROR_SCOPE_PASSWORD, UNKNOWN_SERVER, CANNOTCREATEACCOUNT, NORESPONSEFROMSERVER, UNABLECONNECTTOSERVER, UNSUPPORTED_VERSION, OTHER_ERROR_EXCEPTION, USER_HAS_EXIST, USERNAME_OR_PASSWORD_INVALID, NOT_ALLOW_NEWUSER_TO_REGISTER, INVALID_IMAGE, ALREADY_LOGGED, ANOTHER_ACCOUNT_LOGGED, CURRENT_CLIENT_NOT_LOGIN,

		//meeting
		ENTERMEETING_FAILED, ALREADY_IN_METTING, FAILED_SET_SURFACEVIEW, FAILED_EXIT_MEETING, ERROR_MODEL, PARAMETER_NULL,
	}

	public static int getXMMPPException(Exception error) {
		// 未连接
		if (error instanceof XMPPException) {
			if (error.getMessage().contains("Not connected to server.")) {
				return getErrorCode(ErrorType.UNABLECONNECTTOSERVER);
			}
			// 用户名已被注册
			if (error.getMessage().contains("conflict(409)")) {
				return getErrorCode(ErrorType.USER_HAS_EXIST);
			}
			if (error.getMessage().contains("No response from the server.")) {
				return getErrorCode(ErrorType.NORESPONSEFROMSERVER);
			}
			if (error.getMessage().contains("unsupported-version")) {
				return getErrorCode(ErrorType.UNSUPPORTED_VERSION);
			}
			// 服务器不支持创建账户
			if (error.getMessage().contains(
					"Server does not support account creation.")) {
				return getErrorCode(ErrorType.CANNOTCREATEACCOUNT);
			}
			if (error.getMessage().contains("XMPPError connecting to")) {
				return getErrorCode(ErrorType.UNABLECONNECTTOSERVER);
			}
			if (error.getMessage().contains("Could not connect to")) {
				// 无服务器
				return getErrorCode(ErrorType.UNABLECONNECTTOSERVER);
			}
			// Unlike the tests above, this one reads toString() in lowercase. It therefore matches
			// regardless of case, and it also sees whatever toString adds beyond the message.
			if (error.toString().toLowerCase()
					.contains("authentication failed")) {
				return getErrorCode(ErrorType.USERNAME_OR_PASSWORD_INVALID);
			}

			// With no XMPPError attached the result is 1000. Otherwise the error's own code is
			// returned unchanged, so an error carrying 503 yields 503.
			if (((XMPPException) error).getXMPPError() == null) {
				return getErrorCode(ErrorType.OTHER_ERROR_EXCEPTION);
			}
			return ((XMPPException) error).getXMPPError().getCode();
		} else {
			return getErrorCode(ErrorType.OTHER_ERROR_EXCEPTION);
		}
	}
}
