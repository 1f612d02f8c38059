/*
 * Defines five topic-selection states with codes 0 to 4 and resolves a state either from its code
 * or from its exact label. The two parse overloads differ on unknown input: the int form falls
 * back to BlankPage, while the String form returns null.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 毕业论文选题状态
 *
 */
public enum ThesisStateEnum implements IDictionary{
	/** 选题空白页 */
	BlankPage(0, "选题空白页"),
	/** 无资格 */
	NoQualification(1, "无资格"),
	/** 有资格 */
	Qualification(2, "有资格"),
	/** 提交成功没过选题时间 */
	CommitSuccess(3, "提交成功没过选题时间"),
	/** 提交成功已过选题时间 */
	CommitTimeOut(4,"提交成功已过选题时间");
	
	private ThesisStateEnum(int value,String label){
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
	 * Starts from BlankPage, so an unmatched code such as 7 or -1 yields BlankPage and never null;
	 * case 0 only restates that starting value.
	 */
	public static ThesisStateEnum parse(int i){
		ThesisStateEnum tse = ThesisStateEnum.BlankPage;
		switch (i) {
		case 0:
			tse = ThesisStateEnum.BlankPage;
			break;
		case 1:
			tse = ThesisStateEnum.NoQualification;
			break;
		case 2:
			tse = ThesisStateEnum.Qualification;
			break;
		case 3:
			tse = ThesisStateEnum.CommitSuccess;
			break;
		case 4:
			tse = ThesisStateEnum.CommitTimeOut;
			break;
		default:
			break;
		}
		return tse;
	}
	
	/**
	 * Calls equals on each label with s as the argument, so a null s matches nothing and returns
	 * null without throwing; the match is exact and case-sensitive.
	 */
	public static ThesisStateEnum parse(String s){
		ThesisStateEnum tse = null;
		if(ThesisStateEnum.BlankPage.getLabel().equals(s)){
			tse = ThesisStateEnum.BlankPage;
		}else if(ThesisStateEnum.NoQualification.getLabel().equals(s)){
			tse = ThesisStateEnum.NoQualification;
		}else if(ThesisStateEnum.Qualification.getLabel().equals(s)){
			tse = ThesisStateEnum.Qualification;
		}else if(ThesisStateEnum.CommitSuccess.getLabel().equals(s)){
			tse = ThesisStateEnum.CommitSuccess;
		}else if(ThesisStateEnum.CommitTimeOut.getLabel().equals(s)){
			tse = ThesisStateEnum.CommitTimeOut;
		}
		return tse;
	}
	
	public static List<ThesisStateEnum> getEnumValues(){
		return Arrays.asList(ThesisStateEnum.values());
	}

}
