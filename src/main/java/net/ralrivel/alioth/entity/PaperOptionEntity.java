package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * A part of a server response that the app keeps as it comes and reads nothing of.
 */
public class PaperOptionEntity extends CommonEntity {
}
