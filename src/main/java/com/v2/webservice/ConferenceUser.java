/*
 * Holds one conference user's four text fields; only username has a getter, so realname, role and
 * mobile can be set but not read back through this class.
 */
package com.v2.webservice;

/**
 * One User record of a conference user query (username, realname, role, mobile).
 */
public class ConferenceUser {

	private String username;

	private String realname;

	private String role;

	private String mobile;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
