/*
 * Lists result codes for exam booking operations, 0 for success and -1 to -9 for distinct refusals
 * and failures, each with a user-facing message as its label. parse maps a code back to its
 * constant, and getEnumValues lists the constants from 0 down to -9.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 返回码枚举类
 */
public enum ReturnCodeEnum implements IDictionary {
    /**
     * 成功
     */
	SubscribeSucceed(0, "成功"),
    /**
     * 没有当前考试批次
     */
    NoBatch(-1, "没有当前考试批次"),

    /**
     * 现在未到预约开始时间
     */
    NoSubscribeToTime(-2, "现在未到预约开始时间！请在预约时间范围内预约"),
    
    /**
     *考试批次尚未发布，不能作此操作
     */
    ExamBatchNoPush(-3,"考试批次尚未发布，不能作此操作"),
    /**
     * 你所属的学习中心未安排考试
     */
    NoExam(-4,"你所属的学习中心未安排考试"),
    
    /**
     * 现在已过预约截止时间，只能查询预约结果
     */
    OnlyQuerySubscribe(-5,"现在已过预约截止时间，只能查询预约结果"),

    /**
     * Inside this enum, an expression naming Exception, as in parse, resolves to this constant; as
     * a type the name still means java.lang.Exception.
     */
    Exception(-6, "异常"),
    
    /**
     * 此门课程不能预约，原因是因为没有选课或者进行了免考、免修操作
     */
    NoSubscribe(-7,"此门课程不能预约，原因是因为没有选课或者进行了免考、免修操作"),
    /**
     * 同场次已经预约了另一门课程
     */
    AlreadySubscribe(-8,"同场次已经预约了另一门课程"),
    
    /**
     * 失败
     */
    Fail(-9, "失败");
    
    
    
    

    private int value;
    private String label;

    ReturnCodeEnum(int value, String label) {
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
     * Each case matches the constant's own code, so parse(-5) gives OnlyQuerySubscribe. Positive
     * codes and anything below -9 return null.
     */
    public static ReturnCodeEnum parse(int i) {
    	ReturnCodeEnum result = null;
        switch (i) {
            case 0:
                result = SubscribeSucceed;
                break;
            case -1:
                result = NoBatch;
                break;
            case -2:
                result = NoSubscribeToTime;
                break;
            case -3:
                result = ExamBatchNoPush;
                break;
            case -4:
                result = NoExam;
                break;

            case -5:
                result = OnlyQuerySubscribe;
                break;

            case -6:
                result = Exception;
                break;

            case -7:
                result = NoSubscribe;
                break;
            case -8:
                result = AlreadySubscribe;
                break;
            case -9:
                result = Fail;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The list is fixed-size and built over a new array from values().
     */
    public static List<ReturnCodeEnum> getEnumValues() {
        return Arrays.asList(values());
    }

}
