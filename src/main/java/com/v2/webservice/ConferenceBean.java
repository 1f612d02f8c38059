/*
 * Holds one conference's attributes as eighteen plain string fields, each filled through its
 * setter and read back through its getter, with no checks or conversion in between. Because it
 * implements Serializable, a whole instance can be written out with Java serialization, for
 * example to pass it between components in a Bundle.
 */
package com.v2.webservice;

import java.io.Serializable;

public class ConferenceBean implements Serializable{
	
	/**
	 * Every field stays null until its setter runs, and each setter stores the caller's text as
	 * given.
	 */
	private String confid;
	
	private String encrypt;
	
	private String subject;
	
	private String topic;
	
	private String jid;
	
	private String confType;
	
	/**
	 * The conference password and the chairman password sit alongside the other fields and are
	 * written out with them whenever the object is serialized.
	 */
	private String confpwd;
	
	/**
	 * Start and end times are kept as text; no format is imposed and nothing checks that endtime
	 * comes after begintime.
	 */
	private String begintime;
	
	private String flashuse;
	
	private String allowvistor;
	
	/**
	 * The client limit and current client count are stored as strings, so comparing them means
	 * parsing first and handling null or non-numeric text.
	 */
	private String maxclient;
	
	private String curclient;
	
	/**
	 * Bandwidth is also kept as unparsed text, with no unit attached here.
	 */
	private String bandwidth;
	
	private String chairmanpwd;
	
	private String endtime;
	
	private String hoster;
	
	private String confShow;
	
	private String confmonitor;

	public String getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(String bandwidth) {
		this.bandwidth = bandwidth;
	}

	public String getMaxclient() {
		return maxclient;
	}

	public void setMaxclient(String maxclient) {
		this.maxclient = maxclient;
	}

	public void setConfShow(String confShow) {
		this.confShow = confShow;
	}
	
	public String getConfShow() {
		return confShow;
	}
	
	public String getJid() {
		return jid;
	}

	public String getSubject() {
		return subject;
	}

	public String getBegintime() {
		return begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getTopic() {
		return topic;
	}

	public String getHoster() {
		return hoster;
	}

	public String getChairmanpwd() {
		return chairmanpwd;
	}

	public void setChairmanpwd(String chairmanpwd) {
		this.chairmanpwd = chairmanpwd;
	}

	public String getConfpwd() {
		return confpwd;
	}

	public void setConfpwd(String confpwd) {
		this.confpwd = confpwd;
	}

	public String getConfType() {
		return confType;
	}

	public void setConfType(String confType) {
		this.confType = confType;
	}

	public String getConfid() {
		return confid;
	}
	
	public void setJid(String jid) {
		this.jid = jid;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setHoster(String hoster) {
		this.hoster = hoster;
	}

	public void setConfid(String confid) {
		this.confid = confid;
	}

	public String getFlashuse() {
		return flashuse;
	}

	public void setFlashuse(String flashuse) {
		this.flashuse = flashuse;
	}

	public String getCurclient() {
		return curclient;
	}

	public void setCurclient(String curclient) {
		this.curclient = curclient;
	}

	public String getEncrypt() {
		return encrypt;
	}

	public void setEncrypt(String encrypt) {
		this.encrypt = encrypt;
	}

	public String getAllowvistor() {
		return allowvistor;
	}

	public void setAllowvistor(String allowvistor) {
		this.allowvistor = allowvistor;
	}

	public String getConfmonitor() {
		return confmonitor;
	}

	public void setConfmonitor(String confmonitor) {
		this.confmonitor = confmonitor;
	}
}
