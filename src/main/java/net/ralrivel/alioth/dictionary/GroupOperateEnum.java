/*
 * Names the two group operations, add as 1 and delete as 2, with display labels read through
 * IDictionary.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 群组操作类型枚举
 * 
 */
public enum GroupOperateEnum implements IDictionary {
    
    Add(1, "添加"),
    
    Delete(2, "删除");
    
    private int value;
    
    private String label;
    
    private GroupOperateEnum(int value, String label){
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
     * Codes other than 1 and 2 return null, so an unrecognised operation is treated as neither add
     * nor delete.
     */
    public static GroupOperateEnum parse(int i){
        switch (i) {
        case 1:
            return Add;
        case 2:
            return Delete;
        default:
            return null;
        }
    }
    
    public static List<GroupOperateEnum> getEnumValues(){
       return  Arrays.asList(GroupOperateEnum.values());
    }
}
