/*
 * Encodes gender as male 1, female 2 and undisclosed 3, each with a display label. One parse takes
 * a stored code and defaults to Gentleman; the other takes a display label and returns null when
 * no label matches.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 性别
 * 
 */
public enum GenderEnum implements IDictionary {
    
    Gentleman(1, "男"),
    
    Lady(2, "女"),
    
    Secret(3,"保密");
    
    private int value;
    
    private String label;
    
    private GenderEnum(int value,String label){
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
    
    public static GenderEnum parse(int sex){
        // Starts as Gentleman and the switch has no default case, so 0 or any unknown code also
        // returns Gentleman, never null.
        GenderEnum gender = Gentleman;
        switch (sex) {
        case 1:
            gender = Gentleman;
            break;
        case 2:
            gender = Lady;
            break;
        case 3:
            gender = Secret;
            break;
        }
        return gender ;
    }
    
    public static GenderEnum parse(String lable){
        // Matches the exact Chinese label; a null or unknown label returns null, and calling
        // equals on the constant's label keeps null from throwing.
        return Gentleman.getLabel().equals(lable)?Gentleman:Lady.getLabel().equals(lable)?Lady:Secret.getLabel().equals(lable)?Secret:null; 
    }
    
    public static List<GenderEnum> getEnumValues(){
       return  Arrays.asList(GenderEnum.values());
    }
}
