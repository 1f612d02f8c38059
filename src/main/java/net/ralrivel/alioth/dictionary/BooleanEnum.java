/*
 * Encodes yes as 1 and no as 2, each with a display label, so a stored value never uses 0 for no.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 是否枚举
 * 
 */
public enum BooleanEnum implements IDictionary {
    
    True(1, "是"),
    
    False(2, "否");
    
    private int value;
    
    private String label;
    
    private BooleanEnum(int value, String label){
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
     * Only 1 and 2 are accepted; 0 and anything else return null, so a zero read from storage does
     * not mean False.
     */
    public static BooleanEnum parse(int i){
        switch (i) {
        case 1:
            return True;
        case 2:
            return False;
        default:
            return null;
        }
    }
    
    public static List<BooleanEnum> getEnumValues(){
       return  Arrays.asList(BooleanEnum.values());
    }
}
