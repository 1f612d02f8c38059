/*
 * Lazily creates one shared instance under a static lock, so concurrent first calls to getInstance
 * all receive the same object.
 */
package com.v2.method;

public class ListenerEventDispatch {

	private static ListenerEventDispatch singleton;
	private static final Object LOCK = new Object();
	
	public static ListenerEventDispatch getInstance(){
		
		synchronized(LOCK){
			if(singleton==null){
				singleton=new ListenerEventDispatch();
			}
		}
		return singleton;
	}
	
	public void SessionStatusListenerDispatch(String mediaType,String sessionId,String initAddress,String Sipfrom){
		
		
		
	}
	
	
}
