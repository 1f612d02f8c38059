/*
 * Names the two sort directions, ascending as 1 and descending as 2, each with a display label,
 * and converts a stored code back to a constant through parse.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 升序降序
 * 
 */
public enum AscDescEnum implements IDictionary {
    
    Asc(1, "升序"),
    
    Desc(2, "降序"),
    ;
    
    private int value;
    
    private String label;
    
    private AscDescEnum(int value, String label){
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
     * Any code other than 1 or 2, including 0, gives null rather than a default direction.
     */
    public static AscDescEnum parse(int i){
        switch (i) {
        case 1:
            return Asc;
        case 2:
            return Desc;
        default:
            return null;
        }
    }
    
    public static List<AscDescEnum> getEnumValues(){
        return Arrays.asList(AscDescEnum.values());
    }
    
}
