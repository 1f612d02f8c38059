/*
 * A topic row of an expandable picker: videoList holds its child rows, extend whether the row is
 * open, checked whether it is picked. Only those two flags have setters, so the picker changes
 * nothing else.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 课程专题: a topic of a course with its videos, and its state in the download picker.
 */
public class StudyCourseListDetailEntity extends CommonEntity {
    private String name;
    private int isVirtual;
    private int sequence;
    private List<StudyCourseVideoListEntity> videoList;
    private boolean extend;
    private boolean checked;

    public String getName() {
        return name;
    }

    public int getSequence() {
        return sequence;
    }

    public List<StudyCourseVideoListEntity> getVideoList() {
        return videoList;
    }

    public boolean isExtend() {
        return extend;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    /**
     * Reads videoList directly, so the list must not be null and 0 <= position < size; otherwise
     * it throws.
     */
    public StudyCourseVideoListEntity getChildItem(int position) {
        return videoList.get(position);
    }
}
