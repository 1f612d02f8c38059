/*
 * Holds one user's settings as a userId plus five int flags on top of CommonEntity. All are read
 * and written through plain getters and setters, with no check on the flag values and no constants
 * naming them.
 */
package net.ralrivel.alioth.entity;

import net.ralrivel.lib.entity.CommonEntity;

public class SettingEntity extends CommonEntity
{

    private String userId;
 // 添加好友是否需要验证
    private int addMeNeedVerify;
    /**
     * The seeMy fields, like addMeNeedVerify, are ints that start at 0; the class accepts any int
     * for them.
     */
    private int seeMyInfo;
    private int seeMySns;
    private int seeMyChatGroup;
    private int seeMySnsMsg;
    
    /**
     * userId is null until set, and nothing here ties the flags to a particular user.
     */
    public String getUserId()
    {
        return userId;
    }
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    public int getAddMeNeedVerify()
    {
        return addMeNeedVerify;
    }
    public void setAddMeNeedVerify(int addMeNeedVerify)
    {
        this.addMeNeedVerify = addMeNeedVerify;
    }
    public int getSeeMyInfo()
    {
        return seeMyInfo;
    }
    public void setSeeMyInfo(int seeMyInfo)
    {
        this.seeMyInfo = seeMyInfo;
    }
    public int getSeeMySns()
    {
        return seeMySns;
    }
    public void setSeeMySns(int seeMySns)
    {
        this.seeMySns = seeMySns;
    }
    public int getSeeMyChatGroup()
    {
        return seeMyChatGroup;
    }
    public void setSeeMyChatGroup(int seeMyChatGroup)
    {
        this.seeMyChatGroup = seeMyChatGroup;
    }
    public int getSeeMySnsMsg()
    {
        return seeMySnsMsg;
    }
    public void setSeeMySnsMsg(int seeMySnsMsg)
    {
        this.seeMySnsMsg = seeMySnsMsg;
    }
    
}
