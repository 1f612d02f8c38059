/*
 * Holds one question as shown and answered in the app: its text, options, type, user answers,
 * correctness, running score and order, with child questions of the same class for composite
 * questions. User input sits in userShortAnswer for short answers or in userBlankFillingAnswer for
 * blanks, and answerPairList covers left-right matching. parentIndex links a child back to its
 * parent by index.
 */
package net.ralrivel.alioth.entity;

import android.text.Spanned;

import java.util.HashMap;
import java.util.List;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 试卷题目
 */
public class PaperQuestionEntity extends CommonEntity {

    /**
     * Explicit serialization version id of 1; changing it breaks reading instances that were
     * serialized with it.
     */
    private static final long serialVersionUID = 1L;

    /** 题目id */
    private String questionId;
    
    /** 题目编号 */
    private String number;
    
    private String name;
    
    private String parse;
    
    private List<PaperOptionEntity> options;
    
    /**
     * Marked transient, so Java serialization skips the rendered Spanned and the field is null
     * after deserialization until it is set again.
     */
    private transient
    Spanned spanned;
    
    /** 题型名称 */
	private String questionTypeName; 
	
    /**
     * questionType is an int code, while questionTypeName holds the readable name; the two are set
     * separately.
     */
    private int questionType;  //题型
    
    /** 用户填答的简单问答题的答案内容 */
    private String userShortAnswer;
    
    /** 用户是否答对 */
    private boolean isRight;
    
    /** 题目运行时的当前分数 */
    private float score;
    
    /** 题目的记录顺序 */
    private int index;
    
    /** 题目的展示顺序 */
    private String orderNumber;
    
    /** 题目解析 */
	private String solution;
	
	/**
	 * Children use this same class, so a composite question forms a tree; each child's parentIndex
	 * holds its parent's index.
	 */
	private List<PaperQuestionEntity> subquestionList;
	
	/** 用户填答的填空题的每个空（key）及其相应的答案内容 */
	private HashMap<Integer, String> userBlankFillingAnswer;
	
	/** 父题目的index */
	private int parentIndex;
	
 	/** 题目的答案区域,左右连线 */
 	private List<OtsAnswerPair> answerPairList;
    
 	/** 答案打分 */
	private OtsPaperQuestionAnswer answer;
	
	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
	
	 public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getParse() {
		return parse;
	}

	public void setParse(String parse) {
		this.parse = parse;
	}
	
	/**
	 * Named after the boolean field isRight, so the accessors are isRight and setIsRight; code
	 * that maps properties by name must use these names.
	 */
	public boolean isRight() {
		return isRight;
	}

	public void setIsRight(boolean isRight) {
		this.isRight = isRight;
	}

    public String getSolution() {
		return solution;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

    public List<PaperOptionEntity> getOptions() {
		return options;
	}

	public void setOptions(List<PaperOptionEntity> options) {
		this.options = options;
	}

	public Spanned getSpanned() {
		return spanned;
	}

	public void setSpanned(Spanned spanned) {
		this.spanned = spanned;
	}

	public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getUserShortAnswer() {
        return userShortAnswer;
    }

    public void setUserShortAnswer(String userShortAnswer) {
        this.userShortAnswer = userShortAnswer;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The letter after get and set is a lowercase s, so any name-based property mapping must use
     * getsubquestionList and setsubquestionList.
     */
    public List<PaperQuestionEntity> getsubquestionList() {
        return subquestionList;
    }

    public void setsubquestionList(List<PaperQuestionEntity> subquestionList) {
        this.subquestionList = subquestionList;
    }

    public String getQuestionTypeName() {
		return questionTypeName;
	}

	public void setQuestionTypeName(String questionTypeName) {
		this.questionTypeName = questionTypeName;
	}

	public int getParentIndex() {
		return parentIndex;
	}

	public void setParentIndex(int parentIndex) {
		this.parentIndex = parentIndex;
	}

	/**
	 * Keys are blank numbers and values the text typed into each blank; the map is null until set,
	 * so a map has to be supplied before entries are added.
	 */
	public HashMap<Integer, String> getUserBlankFillingAnswer() {
		return userBlankFillingAnswer;
	}

	public void setUserBlankFillingAnswer(HashMap<Integer, String> userBlankFillingAnswer) {
		this.userBlankFillingAnswer = userBlankFillingAnswer;
	}

	public List<OtsAnswerPair> getAnswerPairList() {
		return answerPairList;
	}

	public void setAnswerPairList(List<OtsAnswerPair> answerPairList) {
		this.answerPairList = answerPairList;
	}

}
