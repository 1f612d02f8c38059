package net.ralrivel.alioth.entity;

/**
 * 题目填空区域作答描述
 */
public class OtsOptionInputArea extends OtsBaseOption {

	/**
	 * Adds no fields of its own; all state comes from OtsBaseOption.
	 */
	private static final long serialVersionUID = 1011589369785762280L;
	
	
}
