/*
 * Assigns each exam format a code from 0 to 7 with a display label, running from open book and
 * closed book through listening, oral and the course-end assignment. parse maps a stored code back
 * to its format, and getEnumValues lists the formats in code order.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 考试类型枚举
 * 
 */
public enum ExamTypeEnum implements IDictionary {
    
    /**
     * Codes start at 0 here, so 0 is a real value (OpenBookExam) and not a missing one.
     */
    OpenBookExam(0, "开卷"),
    
    ClosedBookExam(1, "闭卷"),

    SemiClosedBookExam(2,"半闭卷"),
    
    OnlineExam(3, "在线考试"),
    
    TestMode(4, "A4模式"),
    
    HearingTest(5,"听力"),

    OralExam(6,"口语"),
    
    GuitarLessons(7,"结课作业");
    
    private final int value;

    private final String label;

    ExamTypeEnum(int value, String label){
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
     * Each code from 0 to 7 maps to the constant declared at that position; negative or larger
     * codes return null.
     */
    public static ExamTypeEnum parse(int i){
        switch (i) {
        case 0:
            return OpenBookExam;
        case 1:
            return ClosedBookExam;
        case 2:
            return SemiClosedBookExam;
        case 3: 
            return OnlineExam;
        case 4: 
            return TestMode;
        case 5:
            return HearingTest;
        case 6:
            return OralExam;
        case 7:
            return GuitarLessons;
        default:
            return null;
        }
    }

    public static List<ExamTypeEnum> getEnumValues(){
        return  Arrays.asList(ExamTypeEnum.values());
     }
}
