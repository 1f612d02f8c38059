/*
 * Defines three user account states with codes 1 to 3 and labels, exposed through the IDictionary
 * getters; parse maps a stored code back to its state.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 用户状态枚举
 *
 */
public enum UserStatusEnum implements IDictionary {
	/** 	正常*/
	Valid(1,"正常"),
	/** 未激活*/
	NotValid(2,"未激活"),
	/** 停用*/
	Stoped(3,"停用");
	
	
	/**
	 * Declaring the fields after the constructor is legal in Java; the constructor assigns them
	 * either way.
	 */
	private UserStatusEnum(int value, String label){
		this.value = value;
		this.label = label;
	}
	
	private int value;
	private String label;
	
	@Override
	public int getValue() {
		return this.value;
	}

	@Override
	public String getLabel() {
		return this.label;
	}
	
	/**
	 * Returns null for any code outside 1 to 3, so the result must be checked before calling
	 * getLabel or getValue on it.
	 */
	public static UserStatusEnum parse(int i){
		UserStatusEnum userStatusEnum = null;
		switch (i) {
		case 1:
			userStatusEnum = UserStatusEnum.Valid;
			break;
		case 2:
			userStatusEnum = UserStatusEnum.NotValid;
			break;
		case 3:
			userStatusEnum = UserStatusEnum.Stoped;
			break;
		default:
			break;
		}
		return userStatusEnum;
	}
	
	public static List<UserStatusEnum> getEnumValues(){
		return Arrays.asList(UserStatusEnum.values());
	}

}
