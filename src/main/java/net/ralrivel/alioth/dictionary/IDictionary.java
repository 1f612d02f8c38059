package net.ralrivel.alioth.dictionary;

/**
 * 字典项接口
 * 
 */
public interface IDictionary {
    
    /**
     * 获取枚举值
     * @return
     */
    int  getValue();
    
    /**
     * 获取枚举显示内容
     * @return
     */
    String getLabel();
}
