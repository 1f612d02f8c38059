/*
 * Describes one stored file by two ids, a name, an int type, a size, a path and a creation time.
 * Every field but userId has a setter; userId has only a getter, so it carries a value that
 * arrives already set.
 */
package net.ralrivel.alioth.entity;

import java.util.Date;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 资料库文件: one file of the material library as DatumeBaseDao indexes it.
 */
public class DatumeBaseEntity extends CommonEntity {
    private String id;
    private String resId;
    private String userId;
    private String name;
    private int filetype;
    /**
     * An int, so sizes above 2,147,483,647 do not fit.
     */
    private int size;
    private String path;
    /**
     * java.util.Date is mutable, and the getter returns the stored object itself, so changing the
     * returned Date changes this entity.
     */
    private Date createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
