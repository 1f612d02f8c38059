/*
 * Tracks the progress of a homework assignment through four codes. parse converts a stored code
 * back into its constant, and getEnumValues lists the constants in progress order.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 作业状态<p/>
 * 1-未写作; 2-草稿; 3-已提交; 4-已评阅
 */
public enum HomeworkConditionEnum implements IDictionary{
    
    NoParticipation(1, "未写作"),
    
    Draft(2, "草稿"),
    
    AlreadySubmit(3,"已提交"),

    AlreadyAppraise(4, "已评阅");
    
    private int value;
    
    private String label;
    
    private HomeworkConditionEnum(int value,String label){
        this.value = value;
        this.label = label;
    }
    
    @Override
    public int getValue(){
        return value;
    }
    
    @Override
    public String getLabel(){
        return label;
    }
    
    /**
     * Codes outside 1 to 4 return null rather than falling back to NoParticipation, so the caller
     * has to handle a missing status.
     */
    public static HomeworkConditionEnum parse(int i){
        switch (i) {
        case 1:
            return NoParticipation;
        case 2:
            return Draft;
        case 3:
            return AlreadySubmit;
        case 4:
            return AlreadyAppraise;
        default:
            return null;
        }
    }
    
    public static List<HomeworkConditionEnum> getEnumValues(){
        return Arrays.asList(HomeworkConditionEnum.values());
     }
}
