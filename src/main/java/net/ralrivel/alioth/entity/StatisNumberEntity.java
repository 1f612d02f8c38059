/*
 * Holds two head counts, graduationNumber and studyingNumber, as strings on top of CommonEntity.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class StatisNumberEntity extends CommonEntity
{
    /**
     * 结业人数
     */
    private String graduationNumber;
    
    /**
     * 在读人数
     */
    private String studyingNumber;

    /**
     * The counts are Strings, so numeric use needs parsing; Integer.parseInt throws
     * NumberFormatException on null or on any non-digit text, and both fields are null until set.
     */
    public String getGraduationNumber()
    {
        return graduationNumber;
    }

    public void setGraduationNumber(String graduationNumber)
    {
        this.graduationNumber = graduationNumber;
    }

    public String getStudyingNumber()
    {
        return studyingNumber;
    }

    public void setStudyingNumber(String studyingNumber)
    {
        this.studyingNumber = studyingNumber;
    }
    
    
    
}
