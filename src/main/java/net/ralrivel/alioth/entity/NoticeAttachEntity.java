package net.ralrivel.alioth.entity;

/**
 * 通知附件: the same attachment fields as a submitted paper's attachment.
 */
public class NoticeAttachEntity extends UserTextAccessorys {
}
