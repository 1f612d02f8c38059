package net.ralrivel.lib.entity;

import java.io.Serializable;

/**
 * Base of the entities that the server's responses are parsed into.
 */
public class CommonEntity implements Serializable {
}
