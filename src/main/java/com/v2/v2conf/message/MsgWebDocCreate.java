/*
 * Announces web documents as a list of WebDocInfo, created empty in the constructor; the
 * serialVersionUID follows the Msg_WebDocCreate ordinal, so reordering Messages changes it.
 */
package com.v2.v2conf.message;

import com.v2.v2conf.WebDocInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgWebDocCreate extends ConfMessage implements Serializable {
    private static final long serialVersionUID = Messages.Msg_WebDocCreate.ordinal();

    public ArrayList<WebDocInfo> mWebDocList;

    public MsgWebDocCreate() {
        mMsgType = Messages.Msg_WebDocCreate;
        mWebDocList = new ArrayList<WebDocInfo>();
    }
}
