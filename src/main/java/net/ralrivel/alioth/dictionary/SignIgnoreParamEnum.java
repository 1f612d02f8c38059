/*
 * Pairs the codes 1 to 5 with lowercase parameter-name labels such as "title" and "content",
 * readable through the IDictionary getters, with lookup by code and a list of all constants.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 消息应用签名忽略参数的枚举类型定义
 *
 */
public enum SignIgnoreParamEnum implements IDictionary{
	/** Attachments*/
	Attachments(1,"attachments"),
	/** 主题*/
	title(2,"title"),
	/** 作者*/
	author(3,"author"),
	/** 地点*/
	location(4,"location"),
	/** 内容*/
	content(5,"content");
	
	/**
	 * Numeric code returned by getValue; parse switches on this same number.
	 */
	private int value;
	/**
	 * Holds the parameter name exactly as written, all lowercase even where the constant name is
	 * capitalized, as with Attachments.
	 */
	private String label;
	
	private SignIgnoreParamEnum(int value, String label){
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
	 * Codes 1 to 5 map to their constants; every other value returns null.
	 */
	public static SignIgnoreParamEnum parse(int i){
		SignIgnoreParamEnum sipe = null;
		switch (i) {
		case 1:
			sipe = SignIgnoreParamEnum.Attachments;
			break;
		case 2:
			sipe = SignIgnoreParamEnum.title;
			break;
		case 3:
			sipe = SignIgnoreParamEnum.author;
			break;
		case 4:
			sipe = SignIgnoreParamEnum.location;
			break;
		case 5:
			sipe = SignIgnoreParamEnum.content;
			break;
		default:
			break;
		}
		return sipe;
	}
	
	/**
	 * Gives the constants in declaration order, which is also ascending code order; Arrays.asList
	 * returns a fixed-size list, so add or remove throws.
	 */
	public static List<SignIgnoreParamEnum> getEnumValues(){
		return Arrays.asList(SignIgnoreParamEnum.values());
	}
}
