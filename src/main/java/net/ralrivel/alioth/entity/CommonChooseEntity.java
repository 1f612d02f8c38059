/*
 * Represents one selectable option: its code, a user count, a checked flag held as an int, and an
 * availability boolean. It implements Serializable directly instead of extending CommonEntity.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * 通用选项实体类
 */
public class CommonChooseEntity implements Serializable {
    /**
     * 选项编码
     */
    private String code;
    /**
     * 人数
     */
    private int userCount;
    /**
     * 是否选中
     */
    private int isChecked;
    /**
     * Starts as true, so an option counts as available until setIsAvailable(false) is called.
     */
    private boolean isAvailable = true;
    

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

}
