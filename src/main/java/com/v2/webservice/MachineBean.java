/*
 * Holds one machine's description as six string fields, each with a plain getter and setter and no
 * validation. Unlike ConferenceBean, it does not implement Serializable.
 */
package com.v2.webservice;

public class MachineBean {
	
	private String machineid;
	
	private String machinename;
	
	private String machinejabberdip;
	
	/**
	 * Parent machine id as text; nothing here links it to another MachineBean's machineid, so
	 * building any hierarchy is left to the code that reads it.
	 */
	private String machineparentmid;
	
	/**
	 * Both counts are strings and must be parsed before arithmetic.
	 */
	private String machinepersonnum;
	
	private String machineonlinenum;

	public String getMachineid() {
		return machineid;
	}

	public void setMachineid(String machineid) {
		this.machineid = machineid;
	}

	public String getMachinename() {
		return machinename;
	}

	public void setMachinename(String machinename) {
		this.machinename = machinename;
	}

	public String getMachinejabberdip() {
		return machinejabberdip;
	}

	public void setMachinejabberdip(String machinejabberdip) {
		this.machinejabberdip = machinejabberdip;
	}

	public String getMachineparentmid() {
		return machineparentmid;
	}

	public void setMachineparentmid(String machineparentmid) {
		this.machineparentmid = machineparentmid;
	}

	public String getMachinepersonnum() {
		return machinepersonnum;
	}

	public void setMachinepersonnum(String machinepersonnum) {
		this.machinepersonnum = machinepersonnum;
	}

	public String getMachineonlinenum() {
		return machineonlinenum;
	}

	public void setMachineonlinenum(String machineonlinenum) {
		this.machineonlinenum = machineonlinenum;
	}
}
