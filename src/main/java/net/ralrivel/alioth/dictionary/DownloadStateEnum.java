/*
 * Gives each download state a code from 1 to 5 and a display label: waiting, downloading,
 * completed, failed and paused. parse turns a stored code back into its state, and getEnumValues
 * lists the states in that order.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 下载状态枚举
 * 
 */
public enum DownloadStateEnum implements IDictionary {
    Waiting(1, "等待中"),
    
    Downloading(2, "下载中"),
    
    Succeed(3, "已完成"),
    
    Failed(4, "下载失败"),
    
    Paused(5, "已暂停");
    
    private int value;
    
    private String label;
    
    private DownloadStateEnum(int value, String label){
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
     * Codes 1 to 5 map one to one in declaration order; 0 or anything above 5 returns null.
     */
    public static DownloadStateEnum parse(int i){
        switch (i) {
        case 1:
            return Waiting;
        case 2:
            return Downloading;
        case 3:
            return Succeed;
        case 4:
            return Failed;
        case 5:
            return Paused;
        default:
            return null;
        }
    }
    
    public static List<DownloadStateEnum> getEnumValues(){
       return  Arrays.asList(DownloadStateEnum.values());
    }
}
