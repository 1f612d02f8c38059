package com.dalsavel.data;

/**
 * 登录用户订阅其他联系人列表的监听器，
 *            该监听器应该放在登录时初始化，
 *            根据监听到的结果对自己的联系人做相应更改.
 */
public interface SubscribeListener {
    /**
     * 新订阅某联系人
     * @param from
     * @param nickname
     */
    void subscribe(String from, String nickname);

    /**
     * The contact has accepted our subscription request.
     */
    void subscribed(String from);
    
    /**
     * The contact has asked to stop its subscription to us.
     */
    void unsubscribe(String from);
    
    /**
     * Our subscription to the contact has been cancelled or refused.
     */
    void unsubscribed(String from);
    
}
