/*
 * Pairs each login confirmation outcome with a numeric code, a display label and a lowercase state
 * string. parseByState maps the state string back to a constant and parse maps the code back; both
 * fall back to Success instead of returning null.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 确认登录状态枚举
 *
 */

public enum ConfirmLoginStateEnum implements IDictionary {
    
    Success(1, "成功", "success"),
    
    Error(2, "错误", "error");
    
    private int    value;
    
    private String label;
    
    private String state;
    
    private ConfirmLoginStateEnum(int value, String label, String state) {
        this.value = value;
        this.label = label;
        this.state = state;
    }
    
    @Override
    public int getValue() {
        return value;
    }
    
    @Override
    public String getLabel() {
        return label;
    }
    
    public String getState() {
        return state;
    }
    
    /**
     * 通过 state 获取类型
     * @param state
     * @return
     */
    public static ConfirmLoginStateEnum parseByState(String state){
        // Starts from Success, so null, an unknown string or a different case such as "SUCCESS"
        // all yield Success. equals is called on the constant's state, so a null argument does not
        // throw.
        ConfirmLoginStateEnum status = ConfirmLoginStateEnum.Success;
        if(ConfirmLoginStateEnum.Success.getState().equals(state)){
            status = ConfirmLoginStateEnum.Success;
        }else if(ConfirmLoginStateEnum.Error.getState().equals(state)){
            status = ConfirmLoginStateEnum.Error;
        }
        return status;
    }
    
    public static ConfirmLoginStateEnum parse(int i) {
        // Unlike most parse methods in this package, an unmatched code such as 0 or 3 leaves this
        // default in place and returns Success, never null.
        ConfirmLoginStateEnum status = ConfirmLoginStateEnum.Success;
        switch (i) {
        case 1:
            status = ConfirmLoginStateEnum.Success;
            break;
        case 2:
            status = ConfirmLoginStateEnum.Error;
            break;
        default:
            break;
        }
        return status;
    }
    
    public static List<ConfirmLoginStateEnum> getEnumValues() {
        return Arrays.asList(ConfirmLoginStateEnum.values());
    }
}
