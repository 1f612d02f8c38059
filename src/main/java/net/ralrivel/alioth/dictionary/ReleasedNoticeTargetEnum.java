/*
 * Enumerates destinations for an unreleased notice: the unreleased list, the data library,
 * forwarding and contacts, coded 1 to 4 with labels. parse maps codes back to constants.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 未发布接口的状态选项
 */
public enum ReleasedNoticeTargetEnum implements IDictionary {

    /**
     * 未发布列表
     */
    UnReleased(1,"未发布列表"),
    /**
     * 资料库
     */
    DataBase(2,"资料库"),
    /**
     * 转发
     */
    Forward(3,"转发"),
    
    /**
     * 联系人
     */
    Contact(4,"联系人");
    
    
    private int value;
    private String label;

    ReleasedNoticeTargetEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Codes outside 1 to 4 return null.
     */
    public static ReleasedNoticeTargetEnum parse(int i){
    	ReleasedNoticeTargetEnum result = null;
    	switch(i){
	    	case 1:
	    		result = UnReleased;
	    		break;
	    	case 2:
	    		result = DataBase;
	    		break;
	    	case 3:
	    		result = Forward;
	    		break;
	    	case 4:
	    		// This case has no break and falls into default, which only breaks, so 4 still
	    		// returns Contact; any statement added to default would also run for 4.
	    		result = Contact;
			default:
	    		break;
    	}
    	return result;
    }

    public static List<ReleasedNoticeTargetEnum> getEnumValues() {
        return Arrays.asList(values());
    }
}
