/*
 * Maps the app edition codes 0 to 4 to constants with display labels, read through the IDictionary
 * getters. parse goes from a code back to a constant, and getEnumValues lists all five.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 应用版本类型枚举
 * 
 */
public enum AppVersionSettingEnum implements IDictionary {
    SINGLE(0, "单独打包"),
    
    Common(1,"普通版"),
    
    Advanced(2, "高级版"),
    
    InformalEducation(3, "非学历"),
    
    G3(4, "G3");
    
    private int value;
    
    private String label;
    
    private AppVersionSettingEnum(int value, String label){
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
     * Codes outside 0 to 4, including negative ones, fall to default and return null, so callers
     * need a null check before calling getValue or getLabel.
     */
    public static AppVersionSettingEnum parse(int i){
        switch (i) {
        case 0:
            return SINGLE;
        case 1:
            return Common;
        case 2:
            return Advanced;
        case 3:
            return InformalEducation;
        case 4:
            return G3;
        default:
            return null;
        }
    }
    
    /**
     * Keeps declaration order, so SINGLE with code 0 comes first.
     */
    public static List<AppVersionSettingEnum> getEnumValues(){
        return Arrays.asList(AppVersionSettingEnum.values());
    }
}
