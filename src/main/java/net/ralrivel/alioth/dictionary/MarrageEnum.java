/*
 * Encodes marital status as married 1, unmarried 2 and undisclosed 3, each with a display label.
 * parse by code defaults to Marrage for unknown codes, while parse by label returns null when no
 * label matches.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 婚否
 * 
 */
public enum MarrageEnum implements IDictionary{
    
    Marrage(1, "已婚"),
    
    UnMarrage(2, "未婚"),
    
    Secret(3,"保密");
    
    private int value;
    
    private String label;
    
    private MarrageEnum(int value,String label){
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
    
    public static MarrageEnum parse(int sex){
        // With no default case, 0 or any unknown code returns Marrage, never null, so a value
        // never set in storage reads as married.
        MarrageEnum marrage = Marrage;
        switch (sex) {
        case 1:
            marrage = Marrage;
            break;
        case 2:
            marrage = UnMarrage;
            break;
        case 3:
            marrage = Secret;
            break;
        }
        return marrage ;
    }
    
    public static MarrageEnum parse(String lable){
        // Checks UnMarrage first, but the labels are distinct, so the order does not change the
        // result. Null or unmatched text returns null without throwing.
        return UnMarrage.getLabel().equals(lable)?UnMarrage:
            Marrage.getLabel().equals(lable)?Marrage:Secret.getLabel().equals(lable)?Secret:null; 
    }
    
    public static List<MarrageEnum> getEnumValues(){
       return  Arrays.asList(MarrageEnum.values());
    }
}
