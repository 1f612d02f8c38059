/*
 * Gives each exam status a code from 1 to 6 with a display label: reviewed, awaiting grading, not
 * started, unfinished, ended, and reviewed and expired. parse goes from a stored code back to its
 * status.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 考试状态
 *
 */
public enum ExamStateEnum implements IDictionary{
    Comments(1, "已评阅"),
    
    UnComments(2, "待评分"),
    
    NotStarted(3, "未开始"),
    
    UnFinished(4, "未完成"),

    Ended(5,"已结束"),

    /**
     * Code 6 is a status of its own that combines reviewed with expired; it is not a flag added to
     * Comments.
     */
    CommentsAndExpired(6, "已评阅且已过期");
    
    private final int value;
    
    private final String label;
    
    private ExamStateEnum(int value, String label){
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
     * Codes outside 1 to 6 return null.
     */
    public static ExamStateEnum parse(int i){
        switch (i) {
        case 1:
            return Comments;
        case 2:
            return UnComments;
        case 3:
            return NotStarted;
        case 4: 
            return UnFinished;
        case 5:
            return Ended;
        case 6:
            return CommentsAndExpired;
        default:
            return null;
        }
    }
    
    public static List<ExamStateEnum> getEnumValues(){
       return  Arrays.asList(ExamStateEnum.values());
    }
}
