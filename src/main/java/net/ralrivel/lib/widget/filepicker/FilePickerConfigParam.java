/*
 * Carries every picker option as one Serializable object: XFilePicker puts it in the launch Intent
 * and XFilePickerActivity reads it back. Unset fields keep the Java defaults 0, null or false,
 * which the activity takes to mean its built-in style.
 */
package net.ralrivel.lib.widget.filepicker;

import java.io.Serializable;

/**
 * 文件选择器配置
 */
public class FilePickerConfigParam implements Serializable {
    /**
     * 请求code,使用启动FilePicker的方式时使用
     */
    public int requestCode;

    /**
     * 标题
     */
    public String title;

    /**
     * 字体颜色
     */
    public String titleColor;
    /**
     * Used only when titleColor is null.
     */
    public int titleColorResId;

    /**
     * 字体大小
     */
    public float titleSize;

    /**
     * header背景色
     */
    public String headerBackgroundColor;
    /**
     * Used only when headerBackgroundColor is null or empty.
     */
    public int headerBackgroundColorResId;

    /**
     * 选中按钮背景
     */
    public int selectedBtnBackground;
    /**
     * Takes priority over selectedBtnBackground whenever it is not null.
     */
    public String selectedBtnBackgroundColor;

    /**
     * 选中按钮txt字体大小
     */
    public float selectedBtnTxtSize;

    /**
     * 左上角回退图标
     */
    public int backIconId;

    /**
     * 列表中文件夹图标
     */
    public int folderIconId;

    /**
     * 列表中文件图标
     */
    public int fileIconId;

    /**
     * 最多可以选中的文件数
     */
    public int maxNum;

    /**
     * 根路径
     */
    public String rootDirectory;

    /**
     * 文件大小过滤方式，配合filterFileSize使用
     */
    public boolean isGreater;

    /**
     * 过滤文件大小
     */
    public long filterFileSize;

    /**
     * 文件类型
     */
    public String[] fileTypes;
}
