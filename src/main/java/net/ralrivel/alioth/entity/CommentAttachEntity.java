package net.ralrivel.alioth.entity;

/**
 * 作业附件 of a comment: the same fields as a submitted paper's attachment.
 */
public class CommentAttachEntity extends UserTextAccessorys {
}
