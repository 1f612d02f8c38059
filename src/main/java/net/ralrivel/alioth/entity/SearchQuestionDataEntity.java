/*
 * Wraps a list of OtsPaperQuestion on top of CommonEntity; the list is null until setQuestionList
 * is called.
 */
package net.ralrivel.alioth.entity;

import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

public class SearchQuestionDataEntity extends CommonEntity
{
    /**
     * 试卷集合
     */
    private List<OtsPaperQuestion> QuestionList;

    public List<OtsPaperQuestion> getQuestionList()
    {
        return QuestionList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getQuestionList.
     */
    public void setQuestionList(List<OtsPaperQuestion> list)
    {
        QuestionList = list;
    }
    
    
}
