/*
 * Models four subscription states with codes 0 to 3, where 0 is the not-subscribable state rather
 * than an absent value; parse looks a state up by code and getEnumValues lists all four.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

public enum SubscribeStateEnum implements IDictionary {
	
	/**不可预约*/
	NoCanSubscribe(0,"不可预约"),
	/** 预约*/
	CanSubscribe(1,"预约"),
	/** 取消预约*/
	AlreadySubscribeCanCancel(2,"取消预约"),
	/** 已经预约，不可取消*/
	AlreadySubscribeNoCanCancel(3,"已经预约，不可取消");
	
	
	private int value;
	private String label;
	
	private SubscribeStateEnum(int value, String label){
		this.value = value;
		this.label = label;
	}
	
	@Override
	public int getValue() {
		return value;
	}

	@Override
	public String getLabel() {
		return label;
	}
	
	/**
	 * Code 0 is a real constant here, so only negative codes and codes above 3 return null.
	 */
	public static SubscribeStateEnum parse(int i){
		SubscribeStateEnum sse = null;
		switch (i) {
		case 0:
			sse = NoCanSubscribe;
			break;
		case 1:
			sse = CanSubscribe;
			break;
		case 2:
			sse = AlreadySubscribeCanCancel;
			break;
		case 3:
			sse = AlreadySubscribeNoCanCancel;
			break;
		default:
			break;
		}
		return sse;
	}

	public static List<SubscribeStateEnum> getEnumValues() {
		return Arrays.asList(SubscribeStateEnum.values());
	}
}
