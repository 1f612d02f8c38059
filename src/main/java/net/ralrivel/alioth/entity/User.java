/*
 * Holds the logged-in user's id and role; both have getters only, so a User carries what was saved
 * and is not changed here.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

/**
 * 当前登录用户, as the web page saves it.
 */
public class User extends CommonEntity {
    private String userId;
    /**
     * 角色, a RoleTypeEnum value.
     */
    private int roleCode;

    public String getUserId() {
        return userId;
    }

    public int getRoleCode() {
        return roleCode;
    }
}
