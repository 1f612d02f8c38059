/*
 * Catalogues eleven question kinds, each with a numeric code from 1 to 11, a Chinese label and an
 * ext string equal to the constant's own name. Three lookups map back to constants: parse by code,
 * getQuestionTypeEnumByExt by that name and getQuestionTypeEnumByLabel by label, and each returns
 * null when nothing matches. All three fields are final, so each code, label and ext is fixed once
 * the constants are built.
 */
package net.ralrivel.alioth.dictionary;

import java.util.Arrays;
import java.util.List;

/**
 * 题目类型
 *
 *
 */
public enum QuestionTypeEnum implements IDictionary {

    /**
     * 单选题
     */
    SingleSelection(1,"单选题","SingleSelection"),
    /**
     * 多选题
     */
    MultiSelection(2,"多选题","MultiSelection"),
    /**
     * 填空题
     */
    BlankFilling(3,"填空题","BlankFilling"),
    /**
     * 判断题
     */
    Judgement(4,"判断题","Judgement"),
    /**
     * 判断改错题
     */
    JudgementCorrectsMistakes(5,"判断改错","JudgementCorrectsMistakes"),
    /**
     * 简答题
     */
    EssayQuestion(6,"简答题","EssayQuestion"),
    /**
     * 作文题
     */
    Composition(7,"作文题","Composition"),
    /**
     * 完形填空
     */
    ClozeTest(8,"完形填空","ClozeTest"),
    /**
     * 阅读理解
     */
    ReadingComprehension(9,"阅读理解","ReadingComprehension"),
    /**
     * 交际用语
     */
    Conversation(10,"交际用语","Conversation"),

    /**
     * 复合题
     */
    Composite(11,"复合题","Composite");
    
    
    private final int value;
    private final String label;
    /**
     * In every entry this holds the same text as the constant name; for example, ClozeTest has ext
     * ClozeTest. getQuestionTypeEnumByExt matches on this field.
     */
    private final String ext;

    private QuestionTypeEnum(int value, String label, String ext) {
        this.value = value;
        this.label = label;
        this.ext = ext;
    }
    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
    
    public String getExt() {
        return ext;
    }
    

    /**
     * A switch over 1 to 11; default sets null explicitly, so 0, 12 or negative codes give null.
     */
    public static QuestionTypeEnum parse(int i) {
        QuestionTypeEnum result = null;
        switch (i) {
            case 1:
                result = SingleSelection;
                break;
            case 2:
                result = MultiSelection;
                break;
            case 3:
                result = BlankFilling;
                break;
            case 4:
                result = Judgement;
                break;
            case 5:
                result = JudgementCorrectsMistakes;
                break;
            case 6:
                result = EssayQuestion;
                break;
            case 7:
                result = Composition;
                break;
            case 8:
                result = ClozeTest;
                break;
            case 9:
                result = ReadingComprehension;
                break;
            case 10:
                result = Conversation;
                break;
            case 11:
                result = Composite;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    /**
     * Scans values() linearly with exact, case-sensitive equals on ext. Input such as
     * singleselection or null finds nothing and returns null, where valueOf with the same text
     * would throw.
     */
    public static QuestionTypeEnum getQuestionTypeEnumByExt(String store) {
        for (QuestionTypeEnum k : QuestionTypeEnum.values()) {
            if (k.getExt().equals(store)) {
                return k;
            }
        }
        return null;
    }

    /**
     * Runs the same scan on the label. Matching is exact, so JudgementCorrectsMistakes is found
     * only by its stored label 判断改错, not by the 判断改错题 text in its Javadoc.
     */
    public static QuestionTypeEnum getQuestionTypeEnumByLabel(String label) {
        for (QuestionTypeEnum k : QuestionTypeEnum.values()) {
            if (k.getLabel().equals(label)) {
                return k;
            }
        }
        return null;
    }

    public static List<QuestionTypeEnum> getEnumValues() {
        return Arrays.asList(values());
    }
}
