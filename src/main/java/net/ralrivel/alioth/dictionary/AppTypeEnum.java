/*
 * Maps the app platform codes 1 to 3 to constants with a display label, read through the
 * IDictionary value and label getters. parse turns a stored code back into a constant, and
 * getEnumValues lists all constants in declaration order.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * APP平台类型枚举
 * 
 */
public enum AppTypeEnum implements IDictionary {
    
    IPhone(1, "苹果"),
    
    Android(2, "安卓"),
    
    Windows(3, "Windows");
    
    private int value;
    
    private String label;
    
    private AppTypeEnum(int value, String label){
        this.value =value;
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
     * Takes a stored value back to its constant; any other value returns null, so callers must
     * handle null.
     */
    public static AppTypeEnum parse(int i){
        switch (i) {
        case 1:
            return IPhone;
        case 2:
            return Android;
        case 3:
            return Windows;
        default:
            return null;
        }
    }
    
    /**
     * Returns a new fixed-size list over a fresh values() array on each call, so set works but add
     * or remove throws UnsupportedOperationException.
     */
    public static List<AppTypeEnum> getEnumValues(){
        return Arrays.asList(AppTypeEnum.values());
    }
}
