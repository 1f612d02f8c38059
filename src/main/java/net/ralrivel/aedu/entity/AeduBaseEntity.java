/*
 * No setter or constructor sets the fields, so only reflection, such as a JSON parser, fills them.
 */
package net.ralrivel.aedu.entity;

import java.io.Serializable;

/**
 * The platform's answer: code (0 is success), msg, and the data of type T.
 */
public class AeduBaseEntity<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
