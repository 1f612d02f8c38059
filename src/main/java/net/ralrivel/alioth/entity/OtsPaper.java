/*
 * Describes one paper: its key number, name, creator, total score, visibility, form, difficulty,
 * time length and grading mode, plus links to question categories and its structure nodes. The
 * psOutputDto list holds those nodes, and each node carries its own questions, so the paper's
 * questions are reached through its structure rather than stored on the paper. All values are kept
 * exactly as set; the total score is not computed from the nodes.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OtsPaper implements Serializable{

	private static final long serialVersionUID = 1819375421132364826L;

	/** 逻辑主键 */
    private String number;
    /**
     * Display name only; identity is carried by the number field, not by this one.
     */
    private String name;
    /** 创建者 */
    private String creatorId;
    /** 总分数 */
    private float score;
    /** 0 非公开的，1 公开的 */
    private int isPrivate;
    /** 试卷形式  单科 组合*/
    private int paperForm;
    /** 综合性 */
    private int comprehensive;
    // 试卷大小
    private int currentQuestionNum;
    // 试卷时长
    private int answerTimeLength;
    /** 试卷成绩类型 得分率 得分*/
    private int achievementType;
    /** 试卷难度 */
    private int difficultyDegree;
    /** 试卷科目知识点内容树关联 */
    private List<String> questionCategoryItemCodes = new ArrayList<String>();
    /** 试卷使用次数 */
    private int usedCount;
    /** 试卷阅卷方式*/
    private int judgementmode;
    /** 试卷目录 */
    private String paperCategoryId;
    /** 试卷内容树id */
    private String questionCategoryId;
    
    /**
     * Structure nodes of the paper, starting as an empty list so callers can add nodes at once;
     * the tree shape comes from each node's parentId, not from the order of this list.
     */
    private List<OtsPsOutputDto> psOutputDto = new ArrayList<OtsPsOutputDto>();
    

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getCurrentQuestionNum() {
        return currentQuestionNum;
    }

    public void setCurrentQuestionNum(int currentQuestionNum) {
        this.currentQuestionNum = currentQuestionNum;
    }

    public int getAnswerTimeLength() {
        return answerTimeLength;
    }

    public void setAnswerTimeLength(int answerTimeLength) {
        this.answerTimeLength = answerTimeLength;
    }

    public int getAchievementType() {
        return achievementType;
    }

    public void setAchievementType(int achievementType) {
        this.achievementType = achievementType;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it alter this paper.
     */
    public List<String> getQuestionCategoryItemCodes() {
        return questionCategoryItemCodes;
    }

    public void setQuestionCategoryItemCodes(List<String> questionCategoryItemCodes) {
        this.questionCategoryItemCodes = questionCategoryItemCodes;
    }

    public int getPaperForm() {
        return paperForm;
    }

    public void setPaperForm(int paperForm) {
        this.paperForm = paperForm;
    }

    /**
     * Per the field comment, 0 means not public and 1 public; the int is not range-checked, so any
     * other value is stored as well.
     */
    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getComprehensive() {
        return comprehensive;
    }

    public void setComprehensive(int comprehensive) {
        this.comprehensive = comprehensive;
    }

    public int getDifficultyDegree() {
        return difficultyDegree;
    }

    public void setDifficultyDegree(int difficultyDegree) {
        this.difficultyDegree = difficultyDegree;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    /**
     * Paper-level grading mode; OtsPaperQuestion keeps its own judgmentMode per question, and
     * nothing here keeps the two in step.
     */
    public int getJudgementmode() {
        return judgementmode;
    }

    public void setJudgementmode(int judgementmode) {
        this.judgementmode = judgementmode;
    }

    public String getPaperCategoryId() {
        return paperCategoryId;
    }

    public void setPaperCategoryId(String paperCategoryId) {
        this.paperCategoryId = paperCategoryId;
    }

    public String getQuestionCategoryId() {
        return questionCategoryId;
    }

    public void setQuestionCategoryId(String questionCategoryId) {
        this.questionCategoryId = questionCategoryId;
    }

    /**
     * Same list object as the field, so adding a node through it changes this paper's structure.
     */
    public List<OtsPsOutputDto> getPsOutputDto() {
        return psOutputDto;
    }

    public void setPsOutputDto(List<OtsPsOutputDto> psOutputDto) {
        this.psOutputDto = psOutputDto;
    }

    
}
