/*
 * Names the file modules (header image, notice and photo), each with a code and a lowercase label.
 * parse converts a stored code back to its module.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 文件模块
 * 
 */
public enum FileModelEnum implements IDictionary {
    
    /**
     * The label here is a lowercase English word rather than a Chinese display text.
     */
    HeaderImage(1, "header"),
    
    Notice(2, "notice"),
    
    Photo(3, "photo");
    
    private final int value;
    
    private final String label;
    
    private FileModelEnum(int value, String label){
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
     * Codes other than 1, 2 and 3 return null.
     */
    public static FileModelEnum parse(int i){
        switch (i) {
        case 1:
            return HeaderImage;
        case 2:
            return Notice;
        case 3:
            return Photo;
        default:
            return null;
        }
    }
    
    public static List<FileModelEnum> getEnumValues(){
       return  Arrays.asList(FileModelEnum.values());
    }
}
