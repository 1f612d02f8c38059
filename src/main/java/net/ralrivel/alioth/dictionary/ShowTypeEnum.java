/*
 * Maps the integer codes 1 to 3 to display-type constants, each carrying a code and a label read
 * through the IDictionary getters; parse turns a stored code back into its constant.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 选择显示类型枚举
 *
 */
public enum ShowTypeEnum implements IDictionary{
	/** 标签 */
	Tag(1,"标签"),
	/** 管理员列表 */
	Manager(2,"管理员列表"),
	/** 学生： */
	Student(3,"学生");
	
	private int value;
	private String label;
	
	private ShowTypeEnum(int value, String label){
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
	 * Any code other than 1, 2 or 3, such as 0, falls to the default branch and returns null, so
	 * callers must check the result.
	 */
	public static ShowTypeEnum parse(int i){
		ShowTypeEnum showTypeEnum = null;
		switch (i) {
		case 1:
			showTypeEnum = Tag;
			break;
		case 2:
			showTypeEnum = Manager;
			break;
		case 3:
			showTypeEnum = Student;
			break;
		default:
			break;
		}
		return showTypeEnum;
	}
	
	public static List<ShowTypeEnum> getEnumValues(){
		return Arrays.asList(ShowTypeEnum.values());
	}

}
