/*
 * Names the kinds of personal-detail change a user can make, covering mobile phone, messaging
 * account, email, postal address and postcode, coded 1 to 5 with labels. getValue and getLabel
 * override IDictionary methods, parse turns a code into a constant, and getEnumValues lists the
 * five in code order.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * File Name:PersonalInformationReviseEnum
 * 
 *         修改类型枚举
 */
public enum PersonalInformationReviseEnum implements IDictionary{

    MobilePhone(1,"移动电话修改"),
    CommonQQ(2,"常用QQ修改"),
    Email(3,"电子邮箱修改"),
    PostalAddress(4,"通讯地址修改"),
    PostCode(5,"邮编编码修改");
    
    private PersonalInformationReviseEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    private int value;
    private String label;
    /**
     * 转换枚举
     * 
     * @param i
     * @return 返回枚举
     */
    public static  PersonalInformationReviseEnum parse(int i) {

        // Codes outside 1 to 5 reach default, which sets result to null again, so the method
        // returns null for them.
        PersonalInformationReviseEnum result = null;
        switch (i) {
	        case 1:
	            result = MobilePhone;
	            break;
	        case 2:
	        	result = CommonQQ;
	            break;
	        case 3:
	        	result = Email;
	            break;
	        case 4:
	        	result = PostalAddress;
	            break;
	        case 5:
	        	result = PostCode;
	        	break;
	        default:
	        	result = null;
	        	break;
        }
        return result;
    }
    
    /**
     * The list is fixed-size and backed by a new copy of values(), so changes to it never affect
     * the enum.
     */
    public static List<PersonalInformationReviseEnum> getEnumValues(){
    	return Arrays.asList(values());
    }

	@Override
	public int getValue() {
		return this.value;
	}

	@Override
	public String getLabel() {
		return this.label;
	}
}
