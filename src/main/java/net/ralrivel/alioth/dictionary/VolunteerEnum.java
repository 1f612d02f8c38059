/*
 * Ranks choices as first, second and third preference plus a self-proposed topic, with codes 1 to
 * 4. It offers lookup by code and by exact label, and the two handle misses differently: the int
 * parse defaults to FirstVolunteer, while the String parse returns null.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 第几志愿枚举
 */
public enum VolunteerEnum implements IDictionary{
	/** 第一志愿*/
	FirstVolunteer(1,"第一志愿"),
	/** 第二志愿*/
	SecondVolunteer(2,"第二志愿"),
	/** 第三志愿*/
	ThirdVolunteer(3,"第三志愿"),
	/** 自拟题目*/
	Other(4,"自拟题目");
	
	private VolunteerEnum(int value,String label){
		this.value = value;
		this.label = label;
	}
 
	private int value;
	private String label;
	
	@Override
	public int getValue() {
		return value;
	}

	@Override
	public String getLabel() {
		return label;
	}
	
	/**
	 * An unknown code such as 0 or 5 keeps the initial FirstVolunteer, so a bad code cannot be
	 * told apart from a real first choice.
	 */
	public static VolunteerEnum parse(int i){
		VolunteerEnum ve = VolunteerEnum.FirstVolunteer;
		switch (i) {
		case 1:
			ve = VolunteerEnum.FirstVolunteer;
			break;
		case 2:
			ve = VolunteerEnum.SecondVolunteer;
			break;
		case 3:
			ve = VolunteerEnum.ThirdVolunteer;
			break;
		case 4:
			ve = VolunteerEnum.Other;
			break;
		default:
			break;
		}
		return ve;
	}
	
	/**
	 * Exact, case-sensitive label match; a null or unknown label returns null.
	 */
	public static VolunteerEnum parse(String s){
		VolunteerEnum ve = null;
		if(VolunteerEnum.FirstVolunteer.getLabel().equals(s)){
			ve = VolunteerEnum.FirstVolunteer;
		}else if(VolunteerEnum.SecondVolunteer.getLabel().equals(s)){
			ve = VolunteerEnum.SecondVolunteer;
		}else if(VolunteerEnum.ThirdVolunteer.getLabel().equals(s)){
			ve = VolunteerEnum.ThirdVolunteer;
		}else if(VolunteerEnum.Other.getLabel().equals(s)){
			ve = VolunteerEnum.Other;
		}
		return ve;
	}
	
	public static List<VolunteerEnum> getEnumValues(){
		return Arrays.asList(VolunteerEnum.values());
	}
	

}
