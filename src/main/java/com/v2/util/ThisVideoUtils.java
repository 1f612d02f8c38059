/*
 * String tokens for a video switch and for middle, max and low quality levels.
 */
package com.v2.util;

public class ThisVideoUtils {
	
	//视频切换
	public static final String VIDEOSWITCH = "switch";
	
	//标清-视频
	public static final String VIDEOMIDDLE = "middle";
	
	//高清-视频
	public static final String VIDEOMAXVIDEO = "max";
	
	//低清-视频
	public static final String VIDEOLOW = "low";


}
