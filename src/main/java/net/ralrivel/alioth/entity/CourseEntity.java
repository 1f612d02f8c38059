/*
 * Groups cached videos under one course name. knowledgeList is stored by reference, so later
 * changes to the list passed in show through here. content has only a getter, so it carries
 * whatever value arrives already set.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 缓存的课程: a course name with its cached videos.
 */
public class CourseEntity extends CommonEntity {
    private String courseName;
    private String content;
    private List<CourseCacheEntity> knowledgeList;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getContent() {
        return content;
    }

    public List<CourseCacheEntity> getKnowledgeList() {
        return knowledgeList;
    }

    public void setKnowledgeList(List<CourseCacheEntity> knowledgeList) {
        this.knowledgeList = knowledgeList;
    }
}
