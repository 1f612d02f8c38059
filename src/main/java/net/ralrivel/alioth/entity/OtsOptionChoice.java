package net.ralrivel.alioth.entity;

/**
 * 题目选项
 */
public class OtsOptionChoice extends OtsBaseOption {
}
