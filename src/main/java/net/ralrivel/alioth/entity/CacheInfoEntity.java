/*
 * One chapter of the tree: its own videos sit in activityList and its sub-chapters in childrens,
 * which are of this same type, so the tree can be of any depth.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 课程缓存的章节: a node of the chapter tree that the page hands over, with its videos and its
 * sub-chapters.
 */
public class CacheInfoEntity extends CommonEntity {
    private String name;
    /**
     * Nothing here gives either list a default, so a chapter without videos or sub-chapters may
     * hold null.
     */
    private List<CacheActivityEntity> activityList;
    private List<CacheInfoEntity> childrens;

    public String getName() {
        return name;
    }

    public List<CacheActivityEntity> getActivityList() {
        return activityList;
    }

    public List<CacheInfoEntity> getChildrens() {
        return childrens;
    }
}
