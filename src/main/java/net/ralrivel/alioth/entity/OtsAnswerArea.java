/*
 * Describes the answer area of a question: the selectable choices, the blank-filling input areas
 * and a flag saying whether the choices may be shown in shuffled order.
 */
package net.ralrivel.alioth.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 题目答案区域
 */
public class OtsAnswerArea implements Serializable {

	private static final long serialVersionUID = -2694837855930451917L;

	/**
	 * Starts as an empty list, so callers can add choices without a null check; inputAreaList
	 * below has no initializer and stays null until set.
	 */
	private List<OtsOptionChoice> optionList = new ArrayList<OtsOptionChoice>();
	
	private List<OtsOptionInputArea> inputAreaList;

    /**
     * 全部选项是否允许乱序展示，true允许，false不允许
     */
    private boolean reorder;
	
	public List<OtsOptionChoice> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<OtsOptionChoice> optionList) {
		this.optionList = optionList;
	}

	public List<OtsOptionInputArea> getInputAreaList() {
		return inputAreaList;
	}

	public void setInputAreaList(List<OtsOptionInputArea> inputAreaList) {
		this.inputAreaList = inputAreaList;
	}

    public boolean isReorder() {
        return reorder;
    }

    public void setReorder(boolean reorder) {
        this.reorder = reorder;
    }
}
