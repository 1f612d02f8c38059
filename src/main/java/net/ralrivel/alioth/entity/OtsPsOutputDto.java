/*
 * Represents one node of a paper's structure tree, such as a section. id and parentId link nodes
 * into the tree, level records depth, and sequence and usedsequence give order. Each node also
 * carries its questions, counts, scores, name and comment. OtsPaper keeps the nodes as a flat
 * list, so the tree shape exists only through parentId.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试卷结构节点数据
 */
public class OtsPsOutputDto implements Serializable {

	/**
	 * Fixed serialization version id; changing it breaks reading nodes that were serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 8163999033216874322L;

	/**
     * id
     */
    private String id;

    /**
     * 父级id
     */
    private String parentId;

    /**
     * 目录排序
     */
    private String usedsequence;

    /**
     * 题目序号
     */
    private String sequencenumber;

    /**
     * 题目顺序
     */
    private int sequence;

    /**
     * 总分数
     */
    private float totalscore;

    /**
     * 每道题分数
     */
    private float eachQuestionScore;

    /**
     * 题目列表
     */
    private List<OtsPaperQuestion> paperQuestionList = new ArrayList<OtsPaperQuestion>();

    /**
     * 题目总数
     */
    private int totalquestion;
    
    /**
     * 层级
     */
    private int level;

    /**
     * 名称
     */
    private String name;
    
    /**
     * 注释
     */
    private String comment;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public String getUsedsequence() {
		return usedsequence;
	}
	public void setUsedsequence(String usedsequence) {
		this.usedsequence = usedsequence;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getSequencenumber() {
        return sequencenumber;
    }

    public void setSequencenumber(String sequencenumber) {
        this.sequencenumber = sequencenumber;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getTotalquestion() {
        return totalquestion;
    }

    public void setTotalquestion(int totalquestion) {
        this.totalquestion = totalquestion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Starts empty, so a node with no questions returns an empty list; totalquestion is set
     * separately and is not taken from this list's size.
     */
    public List<OtsPaperQuestion> getPaperQuestionList() {
        return paperQuestionList;
    }

    public void setPaperQuestionList(List<OtsPaperQuestion> paperQuestionList) {
        this.paperQuestionList = paperQuestionList;
    }

	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	/**
	 * Stored as given and never multiplied out: with 4 questions at 2.5 each, totalscore reads 10
	 * only if setTotalscore was called with 10.
	 */
	public float getEachQuestionScore() {
		return eachQuestionScore;
	}
	public void setEachQuestionScore(float eachQuestionScore) {
		this.eachQuestionScore = eachQuestionScore;
	}
	public float getTotalscore() {
		return totalscore;
	}
	public void setTotalscore(float totalscore) {
		this.totalscore = totalscore;
	}
	
	
}
