/*
 * Holds the answer paper record id for a paper's answer result.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;

/**
 * 试卷作答结果
 */
public class OtsPaperAnswerResult implements Serializable {

    private String answerPaperRecordId;
}
