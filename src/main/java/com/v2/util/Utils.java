/*
 * Static helpers shared by the app: codec and key name constants, tagged debug logging, long
 * toasts from string resources, dotted version comparison, IPv4 text checking, space trimming and
 * blocking host resolution. No method keeps state between calls, and the lazily built singleton
 * has no fields of its own.
 */
package com.v2.util;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Utils {

	private static volatile Utils singleton;
	public static final String ISAC_16K ="isac";
	public static final String OPUS ="opus";
	public static final String ILBC_8K ="ilbc";
	public static final String EXTERNAL_SCREEN_USERS ="external_screen_users";
	public static int MAX_VIDEO_NUM = 4;
	public static enum UserType{
		CHAIR,
		MYSELF,
		OTHER,
	};
    
    private Utils() {
    	
    }  
    public static final String SERVER_VERSON_LOCAL = "7.0.0.19";
    
    /**
     * The volatile field plus a second check under the lock mean that racing first calls build
     * only one instance and never see a partly built one.
     */
    public static Utils getInstance() {  
        if (singleton == null) {    
            synchronized (Utils.class) {    
                if (singleton == null) {    
                	singleton = new Utils();    
                }    
            }    
        }    
        return singleton;    
    }
    
	public static void printDebug(String message){
		Log.d("cv1",message);
	}
	
	public static void printDebug2(String message){
		Log.d("cv2",message);
	}
	
	public static void printDebug3(String message){
		Log.d("cv3",message);
	}
	
	
	public static void printDebug4(String message){
		Log.d("cv4",message);
	}
	
	public static void printDebug5(String message){
		Log.d("cv5",message);
	}
	
	public static void printDebug(String className, String message){
		Log.d(className,message);
	}
	
	/**
	 * toastString is a string resource id, looked up through the context's resources and shown for
	 * the long duration; an unknown id makes getString throw.
	 */
	public static void showToast(Context context,int toastString){
		Toast mToast = Toast.makeText(context, null, Toast.LENGTH_LONG);
		mToast.setText(context.getResources().getString(toastString));
		mToast.show();
	}
	
	public static boolean VersionComparison(String versionServer, String versionClient) {
		printDebug3("versionServer:"+versionServer);
		if (!versionServer.contains(".")) {
			return false;
		}
		String[] newv = versionServer.split("\\.");
		String[] oldv = versionClient.split("\\.");
		int newvlength = 0;
		int oldvlength = 0;
		printDebug3("newv.length:" + newv.length);
		printDebug3("oldv.length:" + oldv.length);
		// Counts the parts left once trailing "0" parts are dropped, so 7.1.0 counts as two; an
		// all-zero version gives 0 and the method returns false.
		for (int i = newv.length - 1; i >= 0; i--) {
			printDebug3("newv[i]:" + newv[i]);
			if (!newv[i].equals("0")) {
				newvlength = i + 1;
				break;
			}
		}
		for (int i = oldv.length - 1; i >= 0; i--) {
			printDebug3("oldv[i]:" + oldv[i]);
			if (!oldv[i].equals("0")) {
				oldvlength = i + 1;
				break;
			}
		}
		if (newvlength == 0 || oldvlength == 0) {
			return false;
		}

		for (int i = 0; i < Math.min(newvlength, oldvlength); i++) {
			int newValue = Integer.valueOf(newv[i]);
			int oldValue = Integer.valueOf(oldv[i]);
			if (newValue > oldValue) {
				return true;
			} else if (newValue < oldValue) {
				return false;
			}
		}

		// When every compared part is equal, the raw part counts decide: 7.1 against 7.1 gives
		// true, while 7.1 against 7.1.0 gives false since 2 < 3.
		if (newv.length == oldv.length) {
			return true;
		} else {
			if (newv.length >= oldv.length) {
				return true;
			} else {
				return false;
			}
		}
	}
    
    public static String decryptBASE64(String key) {  
	    byte[] bt = null;
	    String s = new String(bt);
	    return s;  
    }  
      
    public static String encryptBASE64(String key){  
    	byte[] bt = key.getBytes();
    	String s = "";
        return s;   
    }
    
    public static boolean isIp(String str){  
    	boolean bReturn=false;  
    	str = trimSpaces(str);
    	if(str.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")){    		
    		String[] ip=str.split("\\.");    		
    		if(Integer.parseInt(ip[0])<255)  {    			
    	        if(Integer.parseInt(ip[1])<255) {    	        	
    	            if(Integer.parseInt(ip[2])<255) {    	            	
    	                if(Integer.parseInt(ip[3])<255) {    	                      
	                        bReturn=true;  
	                    }  
	                }  
	            }  
	        }  
    	}        
    	return bReturn;  
    }    
    
    /** 
     * 去掉字符串首尾的空格 
     * @param str 需要处理的字符串 
     * @return 去掉首尾空格后的字符串 
     */  
    public static String trimSpaces(String str){   
        // Each pass also calls trim(), which strips every leading and trailing character up to
        // U+0020, so tabs next to a space go too; a string that starts with a tab is returned
        // unchanged.
        while(str.startsWith(" ")){//循环判断字符串是否以空格开头   
            str = str.substring(1,str.length()).trim();//截掉字符串前面的空格   
        }  
        while(str.endsWith(" ")){//循环判断字符串是否以空格结束   
            str = str.substring(0,str.length()-1).trim();//截掉字符串后面的空格   
        }  
        return str;   
    }
    
    public static String GetInetAddress(String host)  
    {  
        String IPAddress = "";
        InetAddress ReturnStr1 = null;  
  
        // Above API 9 the thread policy is replaced with one that permits everything, so a lookup
        // on the main thread does not throw NetworkOnMainThreadException; the relaxed policy stays
        // on the calling thread after return.
        if(Build.VERSION.SDK_INT  > Build.VERSION_CODES.GINGERBREAD)  {
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
        }
        
        try {  
            ReturnStr1 = InetAddress.getByName(host);  
            IPAddress = ReturnStr1.getHostAddress();  
        } catch (UnknownHostException e) {  
            e.printStackTrace();
        }  
        return IPAddress;  
    }
}
