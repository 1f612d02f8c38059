/*
 * Serializable record describing a shared web document, identified by its jid. Equality looks at
 * mJid alone, and the two replace methods refresh the other attributes from another record.
 */
package com.v2.v2conf;

import com.v2.util.ConfRoomUtils;
import com.v2.v2conf.message.Messages;

import java.io.Serializable;

public class WebDocInfo implements Serializable {

    /**
     * Serial version is the ordinal of Msg_WebDocInfo, so reordering that enum changes it and
     * stored instances no longer deserialize.
     */
    private static final long serialVersionUID = Messages.Msg_WebDocInfo
            .ordinal();

    public String mJid = null;
    public String mUrl = null;
    public String mName = null;
    public int mPageSum = 0;
    public ConfRoomUtils.DocType mDocType;
    public String mCreatorJid ;

    @Override
    public String toString() {
        return "WebDocInfo{" +
                "mJid='" + mJid + '\'' +
                ", mName='" + mName + '\'' +
                ", mDocType=" + mDocType +
                '}';
    }

    public WebDocInfo() {
        super();
        mJid = null;
        mUrl = null;
    }

    public WebDocInfo(String strJid) {
        super();
        mJid = strJid;
        mUrl = null;
    }

    public WebDocInfo(String strJid, String strUrl) {
        super();
        mJid = strJid;
        mUrl = strUrl;
    }

    public WebDocInfo(String strJid, String strUrl, String strName) {
        super();
        mJid = strJid;
        mUrl = strUrl;
        mName = strName;
    }

    public WebDocInfo(String strJid, String strUrl, String strName, int iPageSum) {
        super();
        mJid = strJid;
        mUrl = strUrl;
        mName = strName;
        mPageSum = iPageSum;
    }

    public WebDocInfo(String strJid, String strUrl, String strName,
                      int iPageSum, ConfRoomUtils.DocType docType) {
        super();
        mJid = strJid;
        mUrl = strUrl;
        mName = strName;
        mPageSum = iPageSum;
        mDocType = docType;
    }

    public WebDocInfo(String strJid, String strUrl, String strName,
                      int iPageSum, ConfRoomUtils.DocType docType, String creatorJid) {
        super();
        mJid = strJid;
        mUrl = strUrl;
        mName = strName;
        mPageSum = iPageSum;
        mDocType = docType;
        mCreatorJid = creatorJid;
    }

    @Override
    public boolean equals(Object o) {
        // Two records are equal when their mJid values are both null or are equal strings; every
        // other field is ignored.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WebDocInfo that = (WebDocInfo) o;

        if ((mJid == null) && (that.mJid == null)) {
            return true;
        }

        return !((mJid != null) ? (!mJid.equals(that.mJid)) : (that.mJid != null));
    }

    // Copies every attribute except mJid from info2.
    public void replaceInfo(WebDocInfo info2) {
        if (info2 == null) {
            return;
        }

        // mCreatorJid is also left unchanged.
        mUrl = info2.mUrl;

        mName = info2.mName;
        mPageSum = info2.mPageSum;
        mDocType = info2.mDocType;
    }

    // Copies every attribute except mJid and mUrl from info2.
    public void replaceInfoWithoutUrl(WebDocInfo info2) {
        if (info2 == null) {
            return;
        }

        // mCreatorJid is also left unchanged here.
        mName = info2.mName;
        mPageSum = info2.mPageSum;
        mDocType = info2.mDocType;
    }

}
