/*
 * Holds the parameters for entering one conference room in a process-wide singleton: server and
 * host addresses, port, account and conference identifiers with their keys, display name, room
 * options and the media server. Callers fill it through setters and read it back elsewhere.
 * Nothing is validated or derived, and fields that were never set stay null, 0 or false.
 */
package com.v2.util.bean;

public class RoomInfo {
	
	/**
	 * Volatile so the double-checked locking in getInstance cannot hand out a partly constructed
	 * instance.
	 */
	private static volatile RoomInfo singleton;
	private String server;
	private String host;
	private int port;
	private String account;
	private String accountKey;
	private String confId;
	private String confKey;
	private String displayName;
	private int secret;
	private int roomType;
	private boolean ssl;
	private String exParameter;
	private String enterType;
	private String mediaServer;
    
    private RoomInfo() {
    	
    }  
    
    /**
     * Locks only while the instance is still missing, and rechecks inside so that concurrent first
     * calls build just one.
     */
    public static RoomInfo getInstance() {  
        if (singleton == null) {    
            synchronized (RoomInfo.class) {    
                if (singleton == null) {    
                	singleton = new RoomInfo();    
                }    
            }    
        }    
        return singleton;    
    }
    
    /**
     * Setters overwrite the shared instance, so a new room's values replace the old ones for every
     * reader.
     */
    public void setServer(String server){
    	this.server = server;
    }
    
    public void setHost(String host){
    	this.host = host;
    }
    
    public void setPort(int port){
    	this.port = port;
    }
    
    public void setAccount(String account){
    	this.account = account;
    }
    
    public void setAccountKey(String accountKey){
    	this.accountKey = accountKey;
    }
    
    public void setConfId(String confId){
    	this.confId = confId;
    }
    
    public void setConfKey(String confKey){
    	this.confKey = confKey;
    }
    
    public void setDisplayName(String displayName){
    	this.displayName = displayName;
    }
    
    public void setSecret(int secret){
    	this.secret = secret;
    }
    
    public void setRoomType(int roomType){
    	this.roomType = roomType;
    }
    
    public void setSsl(boolean ssl){
    	this.ssl = ssl;
    }
    
    public void setExParameter(String exParameter){
    	this.exParameter = exParameter;
    }
    
    public void setEnterType(String enterType){
		this.enterType = enterType;
	}
    
    public String getServer(){
    	return server;
    }
    
    public String getHost(){
    	return host;
    }
    
    public int getPort(){
    	return port;
    }
    
    public String getAccount(){
    	return account;
    }
    
    public String getAccountKey(){
    	return accountKey;
    }
    
    public String getConfId(){
    	return confId;
    }
    
    public String getConfKey(){
    	return confKey;
    }
    
    public String getDisplayName(){
    	return displayName;
    }
    
    public int getSecret(){
    	return secret;
    }
    
    public int getRoomType(){
    	return roomType;
    }
    
    public boolean isSsl(){
    	return ssl;
    }
    
    public String getExParameter(){
    	return exParameter;
    }
    
    public String getEnterType(){
		return enterType;
	}

	public void setMediaServer(String MediaServer) {
		this.mediaServer = MediaServer;
	}

	public String getMediaServer() {
		
		return mediaServer;
	}

}
