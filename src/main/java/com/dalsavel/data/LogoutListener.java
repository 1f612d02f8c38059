/*
 * Logout hook; CurrentUser and P2PMediaManager implement it to clear session state.
 */
package com.dalsavel.data;

/**
 * 监听用户注销事件
 */
public interface LogoutListener {
    void logout();
}
