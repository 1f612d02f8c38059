/*
 * Lists the five states of an online test attempt: answering, unmarked, marked, not started and
 * absent, coded 1 to 5 with labels. parse converts a stored code to its constant, and
 * getEnumValues lists all five in code order.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 考试状态：1-开始答题  2-未评阅  3-已评阅 4-未开始 5-缺考
 */
public enum OnlineTestStateEnum  implements IDictionary{
    /**
     * 开始答题
     */
    StartAnswerQuestion(1,"开始答题"),
    /**
     * 未评阅
     */
    UnMarked(2,"未评阅"),
    
    /**
     * 已评阅
     */
    Marked(3,"已评阅"),
    
    /**
     * 未开始
     */
    NotStarted(4,"未开始"),
    
    /**
     * 缺考
     */
    LackTest(5,"缺考");
    
    /**
     * The constructor can come before the field declarations because value and label are instance
     * fields, assigned as each constant is built.
     */
    OnlineTestStateEnum(int value, String label) {
        this.value = value;
        this.label = label;
    }

    private int      value;
    private String     label;


    public int getValue() {
        return value;
    }

    
    public String getLabel() {
        return label;
    }
    
    /**
     * 转成枚举类型
     * @param i
     * @return OnlineTestStateEnum
     */
    public static OnlineTestStateEnum parse(int i){
    	// Any code outside 1 to 5 reaches default and returns null; there is no constant for 0.
    	OnlineTestStateEnum result = null;
    	switch(i){
    	case 1:
    		result = StartAnswerQuestion;
    		break;
    	case 2:
    		result = UnMarked;
    		break;
    	case 3:
    		result = Marked;
    		break;
    	case 4:
    		result = NotStarted;
    		break;
    	case 5:
    		result = LackTest;
    		break;
		default:
    		break;
    	}
    	return result;
    }

	/**
	 * 函数功能说明： 获取枚举列表
	 * @return List<OnlineTestStateEnum>
	 */
	public static List<OnlineTestStateEnum> getEnumValues() {
		return Arrays.asList(values());
	}


}
